/*
 * A notification known only by its title, as notification rows show it.
 */
package com.syratia.syratia.utils;

public class Notification {
    private String title;

    public Notification(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
