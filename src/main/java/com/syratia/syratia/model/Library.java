package com.syratia.syratia.model;

/**
 * A library item: its name and the URL of its cover image.
 */
public class Library {
    private String name;
    private String image;

    public Library(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
