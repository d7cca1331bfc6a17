/*
 * Holds one feedback or rating entry together with the sender's profile and device details. The
 * short constructor reads the profile fields from a UserDetails and passes them to the full
 * constructor. The full constructor keeps only values that are present, so a blank or missing
 * input leaves its field null, or leaves rating at 0. The ID and creation date are the only fields
 * with setters, and those setters return the object so calls can be chained.
 */
package com.evvatro.vmoneytracker.firebase.models;

import com.evvatro.vmoneytracker.models.UserDetails;

public class RequestFeedback {

    String id, created_date;
    String type;
    String sub_type;
    float rating;
    String details;
    String userImage;
    String userName;
    String userEmail;
    String userMobileCode;
    String userMobile;
    String platform, version, device;

    public RequestFeedback(String type, String sub_type, float rating, String details, UserDetails userDetails, String platform, String version, String device) {
        // The id is the user's ID only when type is exactly "Rating" (a case-sensitive match); any
        // other type gets a null id. A null type or null userDetails throws a NullPointerException
        // here, before the other constructor runs.
        this(type.equals("Rating") ? userDetails.getID() : null, type, sub_type, rating, details, userDetails.getImage(), userDetails.getName(), userDetails.getEmail(), userDetails.getMobile_code(), userDetails.getMobile(), platform, version, device);
    }

    public RequestFeedback(String id, String type, String sub_type, float rating, String details, String userImage, String userName, String userEmail, String userMobileCode, String userMobile, String platform, String version, String device) {
        this.id = id;
        this.type = type;
        // sub_type, details and userName are trimmed before they are stored. For example, "  slow
        // sync " is stored as "slow sync", and "   " leaves the field null.
        if (sub_type != null && sub_type.trim().length() > 0) {
            this.sub_type = sub_type.trim();
        }
        // A rating of 0 or below leaves the field at its default of 0.
        if (rating > 0) {
            this.rating = rating;
        }
        if (details != null && details.trim().length() > 0) {
            this.details = details.trim();
        }
        // userImage must be non-blank after trimming, but the untrimmed value is the one stored.
        if (userImage != null && userImage.trim().length() > 0) {
            this.userImage = userImage;
        }
        if (userName != null && userName.trim().length() > 0) {
            this.userName = userName.trim();
        }
        // The remaining fields only reject null or empty values, so a value of spaces such as "  "
        // is kept as given.
        if (userEmail != null && userEmail.length() > 0) {
            this.userEmail = userEmail;
        }
        if (userMobileCode != null && userMobileCode.length() > 0) {
            this.userMobileCode = userMobileCode;
        }
        if (userMobile != null && userMobile.length() > 0) {
            this.userMobile = userMobile;
        }

        if (platform != null && platform.length() > 0) {
            this.platform = platform;
        }
        if (version != null && version.length() > 0) {
            this.version = version;
        }
        if (device != null && device.length() > 0) {
            this.device = device;
        }
    }

    public String getID() {
        return id;
    }

    /**
     * Returns this so the ID and creation date can be set in one chained call.
     */
    public RequestFeedback setID(String id) {
        this.id = id;
        return this;
    }

    public RequestFeedback setCreated_date(String created_date) {
        this.created_date = created_date;
        return this;
    }

    public String getCreated_date() {
        return created_date;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return sub_type;
    }

    public float getRating() {
        return rating;
    }

    public String getDetails() {
        return details;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getUserMobileCode() {
        return userMobileCode;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getPlatform() {
        return platform;
    }

    public String getVersion() {
        return version;
    }

    public String getDevice() {
        return device;
    }
}
