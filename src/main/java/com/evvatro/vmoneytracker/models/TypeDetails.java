/*
 * Holds the three values given to the constructor, which cannot change later; name and details are
 * read back through getters.
 */
package com.evvatro.vmoneytracker.models;

/**
 * One row of the type selector: an id with the name and details shown for it.
 */
public class TypeDetails {
    String id;
    String name;
    String details;

    public TypeDetails(String id, String name, String details) {
        this.id = id;
        this.name = name;
        this.details = details;
    }

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }
}
