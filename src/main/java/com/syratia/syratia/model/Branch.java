/*
 * Carries every field of one branch as passed in: several contact numbers, a contact person,
 * coordinates and an attachment. Of these, only the name has a getter. The other fields travel
 * with the object when it is serialized into a bundle.
 */
package com.syratia.syratia.model;

import java.io.Serializable;

/**
 * A branch office of a location, as get_branch.php sends it. Serializable so that it can travel
 * in an intent's bundle.
 */
public class Branch implements Serializable {
    private int id;
    private String name, mobile, location, description, email, fax, address;
    /**
     * Latitude and longitude are primitives, so a missing coordinate cannot be null and holds
     * whatever number the caller passed.
     */
    private double latitude, longitude;
    private String office_number, office_number1, office_number2;
    private String contact_person_name, contact_person_mobile, contact_person_email, attachment;

    public Branch(int id, String name, String mobile, String location, String description, String email, String fax, String address, double latitude, double longitude, String office_number, String office_number1, String office_number2, String contact_person_name, String contact_person_mobile, String contact_person_email, String attachment) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
        this.location = location;
        this.description = description;
        this.email = email;
        this.fax = fax;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.office_number = office_number;
        this.office_number1 = office_number1;
        this.office_number2 = office_number2;
        this.contact_person_name = contact_person_name;
        this.contact_person_mobile = contact_person_mobile;
        this.contact_person_email = contact_person_email;
        this.attachment = attachment;
    }

    public String getName() {
        return name;
    }
}
