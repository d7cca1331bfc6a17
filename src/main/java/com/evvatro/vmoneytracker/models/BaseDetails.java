/*
 * Shared base for named records such as the account and asset models, holding id, creation date,
 * status and editable flags, name, image, colour and details. Status and editable are stored as
 * ints that start at 1 and are exposed as booleans, true only for 1. The setters here return
 * BaseDetails, so a chain that calls one of them can no longer reach subclass setters.
 */
package com.evvatro.vmoneytracker.models;

public class BaseDetails {
    String id;
    String created_date;
    int status = 1;
    int editable = 1;
    String name;
    String image;
    String color;
    String details;

    public BaseDetails() {
    }

    /**
     * A null id becomes an empty string and is written back, so it is never null after the first
     * read.
     */
    public String getID() {
        if(id == null) {
            id = "";
        }

        return id;
    }

    public BaseDetails setID(String id) {
        this.id = id;
        return this;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public BaseDetails setCreatedDate(String created_date) {
        this.created_date = created_date;
        return this;
    }

    public boolean getStatus() {
        return status == 1;
    }

    /**
     * Maps true to 1 and false to 0, matching the int that getStatus compares against.
     */
    public BaseDetails setStatus(boolean status) {
        this.status = status ? 1 : 0;
        return this;
    }

    public boolean isEditable() {
        return editable == 1;
    }

    public BaseDetails setEditable(boolean editable) {
        this.editable = editable ? 1: 0;
        return this;
    }

    public String getName() {
        return name != null ? name : "Unknown";
    }

    public BaseDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getImage() {
        return image;
    }

    public BaseDetails setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * A null colour becomes the grey "#AAAAAA" and is stored, so every later read returns that
     * value.
     */
    public String getColor() {
        if(color == null) {
            color = "#AAAAAA";
        }

        return color;
    }

    public BaseDetails setColor(String color) {
        this.color = color;
        return this;
    }

    public String getDetails() {
        return details;
    }

    public BaseDetails setDetails(String details) {
        this.details = details;
        return this;
    }
}
