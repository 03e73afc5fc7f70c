/*
 * A course known only by its name, as course rows show it.
 */
package com.syratia.syratia.model;

public class Course {
    private String name;

    public Course(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
