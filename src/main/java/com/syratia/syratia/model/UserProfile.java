/*
 * Holds one student's profile: numeric ids for student, location, branch, course and
 * specialization, along with their names, contact details, study year, collage name, the fcm_token
 * and logintokenval strings, and dp_url. Every field starts at 0 or an empty string, so an object
 * made by the no-argument constructor has no nulls. The seventeen-argument constructor overwrites
 * all fields with whatever is passed, null included. Setters store values as given without checks,
 * and toString prints every field.
 */
package com.syratia.syratia.model;

public class UserProfile{

    /**
     * Ids use 0 as the unset value and strings use the empty string, so an unset field can be
     * tested without a null check as long as no null is stored.
     */
    private int student_id = 0;
    private String name = "";
    private String email = "";
    private String mobile = "";
    /**
     * Location, branch, course and specialization each have an id field and a name field; nothing
     * here keeps the two in step, so setting one leaves the other unchanged.
     */
    private int location_id = 0;
    private int branch_id = 0;
    private String branch_name = "";
    private String study_year = "";
    private String collage_name = "";
    private String course_name = "";
    private String location_name = "";
    private String specialization_name = "";
    private int course_id = 0;
    private int specialization_id = 0;
    /**
     * The token strings are stored and printed like any other field.
     */
    private String fcm_token = "";
    private String logintokenval = "";
    private String dp_url = "";

    /**
     * Leaves every field at its declared default: 0 for ids and empty strings elsewhere.
     */
    public UserProfile() {
    }


    /**
     * Arguments are assigned in declaration order; ids and names arrive as separate parameters, so
     * a mismatched pair is stored as given.
     */
    public UserProfile(int student_id, String name, String email, String mobile, int location_id, int branch_id, String branch_name, String study_year, String collage_name, String course_name, String location_name, String specialization_name, int course_id, int specialization_id, String fcm_token, String logintokenval, String dp_url) {
        this.student_id = student_id;
        this.name = name;
        this.email = email;
        this.mobile = mobile;
        this.location_id = location_id;
        this.branch_id = branch_id;
        this.branch_name = branch_name;
        this.study_year = study_year;
        this.collage_name = collage_name;
        this.course_name = course_name;
        this.location_name = location_name;
        this.specialization_name = specialization_name;
        this.course_id = course_id;
        this.specialization_id = specialization_id;
        this.fcm_token = fcm_token;
        this.logintokenval = logintokenval;
        this.dp_url = dp_url;
    }

    /**
     * Getters return the stored reference and setters replace it with no validation; a null set
     * here replaces the empty default and later prints as null in toString.
     */
    public String getBranch_name() {
        return branch_name;
    }

    public void setBranch_name(String branch_name) {
        this.branch_name = branch_name;
    }

    public String getStudy_year() {
        return study_year;
    }

    public void setStudy_year(String study_year) {
        this.study_year = study_year;
    }

    public String getCollage_name() {
        return collage_name;
    }

    public void setCollage_name(String collage_name) {
        this.collage_name = collage_name;
    }

    public String getCourse_name() {
        return course_name;
    }

    public void setCourse_name(String course_name) {
        this.course_name = course_name;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getSpecialization_name() {
        return specialization_name;
    }

    public void setSpecialization_name(String specialization_name) {
        this.specialization_name = specialization_name;
    }

    public int getStudent_id() {
        return student_id;
    }

    public void setStudent_id(int student_id) {
        this.student_id = student_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getBranch_id() {
        return branch_id;
    }

    public void setBranch_id(int branch_id) {
        this.branch_id = branch_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getSpecialization_id() {
        return specialization_id;
    }

    public void setSpecialization_id(int specialization_id) {
        this.specialization_id = specialization_id;
    }

    public String getFcm_token() {
        return fcm_token;
    }

    public void setFcm_token(String fcm_token) {
        this.fcm_token = fcm_token;
    }

    public String getLogintokenval() {
        return logintokenval;
    }

    public void setLogintokenval(String logintokenval) {
        this.logintokenval = logintokenval;
    }

    public String getDp_url() {
        return dp_url;
    }

    public void setDp_url(String dp_url) {
        this.dp_url = dp_url;
    }


    /**
     * Strings are wrapped in single quotes and ints are not; for example, a default object starts
     * UserProfile{student_id=0, name='', email='' and ends dp_url=''}.
     */
    @Override
    public String toString() {
        // String concatenation turns a null field into the text null, so this does not throw on
        // null fields.
        return "UserProfile{" +
                "student_id=" + student_id +
                ", name='" + name + '\'' +
                ", email='" + email + '\'' +
                ", mobile='" + mobile + '\'' +
                ", location_id=" + location_id +
                ", branch_id=" + branch_id +
                ", branch_name='" + branch_name + '\'' +
                ", study_year='" + study_year + '\'' +
                ", collage_name='" + collage_name + '\'' +
                ", course_name='" + course_name + '\'' +
                ", location_name='" + location_name + '\'' +
                ", specialization_name='" + specialization_name + '\'' +
                ", course_id=" + course_id +
                ", specialization_id=" + specialization_id +
                ", fcm_token='" + fcm_token + '\'' +
                ", logintokenval='" + logintokenval + '\'' +
                ", dp_url='" + dp_url + '\'' +
                '}';
    }
}
