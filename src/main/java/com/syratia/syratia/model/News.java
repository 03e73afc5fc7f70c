/*
 * Holds a news item's title, description, date and banner URL as given. The date is plain text,
 * and an empty image makes the news lists show their default picture.
 */
package com.syratia.syratia.model;

/**
 * A news item. The image is the URL of its banner.
 */
public class News {
    private String title;
    private String description;
    private String date;
    private String image;

    public News(String title, String description, String date, String image) {
        this.title = title;
        this.description = description;
        this.date = date;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getImage() {
        return image;
    }
}
