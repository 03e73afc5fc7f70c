/*
 * Creates the local SQLite file with one table of student profile columns and inserts a profile
 * row from a UserProfile. The schema lives in onCreate, which runs only when the file is first
 * made. The helper is built with version 1; raising that number runs onUpgrade, which drops and
 * rebuilds the table. Each insert opens the writable database through the helper.
 */
package com.syratia.syratia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syratia.syratia.model.UserProfile;

/**
 * The app's SQLite database: the signed-in student's profile.
 */
public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "syratia.db";
    public static final String TABLE_USER_PROFILE = "user_profile";

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // These column names must match the keys put in insertUsrPrf, spelled the same way, such
        // as collage_name and logintokenval.
        db.execSQL("CREATE TABLE " + TABLE_USER_PROFILE + " (student_id INTEGER PRIMARY KEY, name TEXT, email TEXT, mobile TEXT, "
                + "location_id INTEGER, branch_id INTEGER, branch_name TEXT, study_year TEXT, collage_name TEXT, course_name TEXT, "
                + "location_name TEXT, specialization_name TEXT, course_id INTEGER, specialization_id INTEGER, fcm_token TEXT, "
                + "logintokenval TEXT, dp_url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table deletes the stored profile, so after an upgrade there is no row until
        // one is inserted again.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER_PROFILE);
        onCreate(db);
    }

    /**
     * Stores the profile. Returns the new row's id, or -1 when the insert fails.
     */
    public long insertUsrPrf(UserProfile user) {
        ContentValues values = new ContentValues();
        values.put("student_id", user.getStudent_id());
        values.put("name", user.getName());
        values.put("email", user.getEmail());
        values.put("mobile", user.getMobile());
        values.put("location_id", user.getLocation_id());
        values.put("branch_id", user.getBranch_id());
        values.put("branch_name", user.getBranch_name());
        values.put("study_year", user.getStudy_year());
        values.put("collage_name", user.getCollage_name());
        values.put("course_name", user.getCourse_name());
        values.put("location_name", user.getLocation_name());
        values.put("specialization_name", user.getSpecialization_name());
        values.put("course_id", user.getCourse_id());
        values.put("specialization_id", user.getSpecialization_id());
        values.put("fcm_token", user.getFcm_token());
        values.put("logintokenval", user.getLogintokenval());
        values.put("dp_url", user.getDp_url());
        // student_id is the primary key, so inserting a second profile with the same id fails and
        // returns -1 rather than replacing the row.
        return getWritableDatabase().insert(TABLE_USER_PROFILE, null, values);
    }
}
