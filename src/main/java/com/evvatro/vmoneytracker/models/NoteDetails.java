/*
 * Holds a note's id, creation date, name, color and details, with chainable setters and getters
 * that return each field as stored.
 */
package com.evvatro.vmoneytracker.models;

public class NoteDetails {
    String id;
    String created_date;
    String name;
    String color;
    String details;

    public NoteDetails() {
    }

    /**
     * Sets all five fields at once. Each is stored as given, so null is kept and later returned by
     * the getter.
     */
    public NoteDetails(String id, String created_date, String name, String color, String details) {
        this.id = id;
        this.created_date = created_date;
        this.name = name;
        this.color = color;
        this.details = details;
    }

    public NoteDetails setID(String id) {
        this.id = id;
        return this;
    }

    /**
     * Returns the id as stored, which may be null; unlike LanguageDetails.getID, no "" fallback is
     * applied.
     */
    public String getID() {
        return id;
    }

    public NoteDetails setCreatedDate(String created_date) {
        this.created_date = created_date;
        return this;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public NoteDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getName() {
        return name;
    }

    public NoteDetails setColor(String color) {
        this.color = color;
        return this;
    }

    public String getColor() {
        return color;
    }

    public NoteDetails setDetails(String details) {
        this.details = details;
        return this;
    }

    public String getDetails() {
        return details;
    }
}
