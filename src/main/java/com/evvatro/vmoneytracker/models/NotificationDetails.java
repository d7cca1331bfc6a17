/*
 * Holds the fields of one notification, with getters and no setters or constructor, so any field
 * absent from the JSON stays null.
 */
package com.evvatro.vmoneytracker.models;

/**
 * Notification shown by NotificationDetailsActivity, read from JSON: texts, image and icon, and an
 * optional url opened by the action button labelled with action.
 */
public class NotificationDetails {
    String name;
    String details;
    String image;
    String icon;
    String action;
    String url;

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getAction() {
        return action;
    }

    /**
     * The getter is named getURL for the url field.
     */
    public String getURL() {
        return url;
    }
}
