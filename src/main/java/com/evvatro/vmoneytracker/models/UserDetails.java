/*
 * Holds a user's profile plus install, device and stats strings as a mutable record, mostly with
 * chained setters. Each constructor fills only the nine profile fields, and the shorter ones pass
 * through to the nine-argument one. The install, device, stats and info fields are set only
 * through their setters. getName is the one getter that fills a gap, storing "Guest User" when no
 * name is set.
 */
package com.evvatro.vmoneytracker.models;

public class UserDetails {

    /**
     * Profile fields filled by the constructors; any not passed in stay null.
     */
    String id, email, mobile_code, mobile, name, image, birthday, gender, country;

    /**
     * No constructor touches these, so they stay null until set one by one.
     */
    String created_date, install_type, install_medium, license_type, active_date;
    String app_version, device, device_id, analytics_id, fcm_id;
    String stats, transactions_stats;

    String info;

    public UserDetails() {
    }

    /**
     * Passes null for every profile field except id and name, so email, mobile and the rest read
     * null.
     */
    public UserDetails(String id, String name) {
        this(id, null, null, null, name, null, null, null, null);
    }

    /**
     * Same as the full constructor, with country left null.
     */
    public UserDetails(String id, String email, String mobile_code, String mobile, String name, String image, String birthday, String gender) {
        this(id, email, mobile_code, mobile, name, image, birthday, gender, null);
    }

    public UserDetails(String id, String email, String mobile_code, String mobile, String name, String image, String birthday, String gender, String country) {
        this.id = id;
        this.email = email;
        this.mobile_code = mobile_code;
        this.mobile = mobile;
        this.name = name;
        this.image = image;
        this.birthday = birthday;
        this.gender = gender;
        this.country = country;
    }

    public String getID() {
        return this.id;
    }

    public UserDetails setID(String id) {
        this.id = id;
        return this;
    }

    public String getEmail() {
        return this.email;
    }

    public UserDetails setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getMobile_code() {
        return mobile_code;
    }

    public UserDetails setMobile_code(String mobile_code) {
        this.mobile_code = mobile_code;
        return this;
    }

    public String getMobile() {
        return this.mobile;
    }

    public UserDetails setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    /**
     * Stores the fallback, so the field stops being null after the first read; a later
     * setName(null) brings the fallback back on the next call.
     */
    public String getName() {
        if (name == null) {
            name = "Guest User";
        }
        return this.name;
    }

    public UserDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getImage() {
        return this.image;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit inside a setter chain.
     */
    public void setImage(String image) {
        this.image = image;
    }

    public UserDetails setBirthday(String birthday) {
        this.birthday = birthday;
        return this;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getGender() {
        return gender;
    }

    public UserDetails setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public UserDetails setCountry(String country) {
        this.country = country;
        return this;
    }

    public UserDetails setCreated_date(String created_date) {
        this.created_date = created_date;
        return this;
    }

    public String getCreated_date() {
        return created_date;
    }

    public UserDetails setInstall_type(String install_type) {
        this.install_type = install_type;
        return this;
    }

    public String getInstall_type() {
        return install_type;
    }

    public UserDetails setInstall_medium(String install_medium) {
        this.install_medium = install_medium;
        return this;
    }

    public String getInstall_medium() {
        return install_medium;
    }

    public UserDetails setLicense_type(String license_type) {
        this.license_type = license_type;
        return this;
    }

    public String getLicense_type() {
        return license_type;
    }

    public UserDetails setActive_date(String active_date) {
        this.active_date = active_date;
        return this;
    }

    public String getActive_date() {
        return active_date;
    }

    public UserDetails setApp_version(String app_version) {
        this.app_version = app_version;
        return this;
    }

    public String getApp_version() {
        return app_version;
    }

    public UserDetails setDevice(String device) {
        this.device = device;
        return this;
    }

    public String getDevice() {
        return device;
    }

    public UserDetails setDevice_id(String device_id) {
        this.device_id = device_id;
        return this;
    }

    public String getDevice_id() {
        return device_id;
    }

    public UserDetails setAnalytics_id(String analytics_id) {
        this.analytics_id = analytics_id;
        return this;
    }

    public String getAnalytics_id() {
        return analytics_id;
    }

    public UserDetails setFcm_id(String fcm_id) {
        this.fcm_id = fcm_id;
        return this;
    }

    public String getFcm_id() {
        return fcm_id;
    }

    public UserDetails setStats(String stats) {
        this.stats = stats;
        return this;
    }

    public String getStats() {
        return stats;
    }

    public UserDetails setTransactions_stats(String transactions_stats) {
        this.transactions_stats = transactions_stats;
        return this;
    }

    public String getTransactions_stats() {
        return transactions_stats;
    }

    public UserDetails setInfo(String info) {
        this.info = info;
        return this;
    }

    public String getInfo() {
        return info;
    }

}
