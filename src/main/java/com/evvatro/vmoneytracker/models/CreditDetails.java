/*
 * Holds one credit entry with a title, details text, a link, and an image given either as a
 * resource id or as a URL, depending on which constructor is used.
 */
package com.evvatro.vmoneytracker.models;

public class CreditDetails
{
    String title;
    /**
     * Stays -1 unless the int constructor is used, so -1 means no resource image was given;
     * imageURL likewise stays null unless the URL constructor is used.
     */
    int imageResourceID = -1;
    String imageURL;
    String details;
    String link;

    public CreditDetails(String title, int imageResourceID, String details, String link)
    {
        this.title = title;
        this.imageResourceID = imageResourceID;
        this.details = details;
        this.link = link;
    }

    public CreditDetails(String title, String details, String link)
    {
        this.title = title;
        this.details = details;
        this.link = link;
    }

    public CreditDetails(String title, String imageURL, String details, String link)
    {
        this.title = title;
        this.imageURL = imageURL;
        this.details = details;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public int getImageResourceID() {
        return imageResourceID;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getDetails() {
        return details;
    }

    public String getLink() {
        return link;
    }
}
