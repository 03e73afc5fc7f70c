package com.syratia.syratia.model;

/**
 * One row of a server table (location, course, batch, ...) as the pickers list it: an id and a
 * name.
 */
public class DynamicClass {
    private int id;
    private String name;

    public DynamicClass(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
