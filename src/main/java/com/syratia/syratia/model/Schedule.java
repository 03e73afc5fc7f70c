/*
 * Keeps all ten columns of one schedule row as strings, in constructor order. Only the day, batch,
 * specialization and timings have getters. The schedule list joins the first three on separate
 * lines and shows the timings apart, as in "Monday\nBatch A\nJava" with "10-12".
 */
package com.syratia.syratia.model;

import java.io.Serializable;

/**
 * One row of a schedule search. Serializable so that the results can be handed to
 * ScheduleFragment as an argument.
 */
public class Schedule implements Serializable {
    private String city, batch, branch, course, specialization, subject, shedule_date, timings, shedule_day, venue;

    /**
     * All ten parameters are Strings, so arguments passed in the wrong order still compile.
     */
    public Schedule(String city, String batch, String branch, String course, String specialization, String subject, String shedule_date, String timings, String shedule_day, String venue) {
        this.city = city;
        this.batch = batch;
        this.branch = branch;
        this.course = course;
        this.specialization = specialization;
        this.subject = subject;
        this.shedule_date = shedule_date;
        this.timings = timings;
        this.shedule_day = shedule_day;
        this.venue = venue;
    }

    public String getShedule_day() {
        return shedule_day;
    }

    public String getBatch() {
        return batch;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getTimings() {
        return timings;
    }
}
