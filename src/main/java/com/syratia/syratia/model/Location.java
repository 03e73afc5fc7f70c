package com.syratia.syratia.model;

/**
 * A location (city). The icon is a URL, or empty when the server has none.
 */
public class Location extends DynamicClass {
    private String icon = "";

    public Location(int id, String name) {
        super(id, name);
    }

    public Location(int id, String name, String icon) {
        super(id, name);
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }
}
