/*
 * A program known only by its name, as program rows show it.
 */
package com.syratia.syratia.model;

public class Program {
    private String name;

    public Program(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
