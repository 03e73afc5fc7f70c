/*
 * Holds one batch's fields exactly as the constructor receives them, with no checks or parsing, so
 * days, timings and the batch date stay in the server's text form. Getters expose the name, date,
 * days, duration, venue and timings.
 */
package com.syratia.syratia.model;

import java.io.Serializable;

/**
 * A batch of a location, as batches.php sends it. Serializable so that a list of them can travel
 * in an intent's bundle.
 */
public class Batch implements Serializable {
    private int batch_id;
    private String name;
    private int location_id;
    private String location_name, days, timings, duration, venue, batch_date;

    public Batch(int batch_id, String name, int location_id, String location_name, String days, String timings, String duration, String venue, String batch_date) {
        this.batch_id = batch_id;
        this.name = name;
        this.location_id = location_id;
        this.location_name = location_name;
        this.days = days;
        this.timings = timings;
        this.duration = duration;
        this.venue = venue;
        this.batch_date = batch_date;
    }

    public String getName() {
        return name;
    }

    public String getBatch_date() {
        return batch_date;
    }

    public String getDays() {
        return days;
    }

    /**
     * Named getTime but returns the timings field.
     */
    public String getTime() {
        return timings;
    }

    public String getDuration() {
        return duration;
    }

    public String getVenue() {
        return venue;
    }
}
