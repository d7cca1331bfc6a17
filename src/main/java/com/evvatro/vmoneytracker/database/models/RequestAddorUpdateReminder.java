/*
 * Request object for adding or updating a reminder. It adds type, date, recurring frequency and
 * end date, a link and an alerts flag to the shared base fields. One constructor copies all of
 * these from an existing reminder details object, and the other takes them one by one. Both store
 * status, editable and alerts as 1 or 0, and neither sets image or color, so those base getters
 * return empty strings.
 */
package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.ReminderDetails;

public class RequestAddorUpdateReminder extends BaseRequestAddorUpdate{
    String type;
    String date;
    int recurring_frequency;
    String recurring_end_date;
    String link;
    int alerts;

    /**
     * Delegates to the full constructor, so a null argument throws NullPointerException before any
     * field is set.
     */
    public RequestAddorUpdateReminder(ReminderDetails ReminderDetails){
        this(ReminderDetails.getStatus(),ReminderDetails.isEditable(),ReminderDetails.getType(), ReminderDetails.getDate(),ReminderDetails.getName(), ReminderDetails.getDetails(), ReminderDetails.getRecurringFrequency(), ReminderDetails.getRecurringEndDate(), ReminderDetails.getLink(), ReminderDetails.isAlertsEnabled());
    }

    public RequestAddorUpdateReminder(boolean status, boolean editable, String type, String date, String name, String details, int recurring_frequency, String recurring_end_date, String link, boolean alerts){
        super.status = status ? 1 : 0;
        super.editable = editable ? 1 : 0;

        this.type = type;
        this.date = date;
        this.name = name;
        this.details = details;
        this.recurring_frequency = recurring_frequency;
        this.recurring_end_date = recurring_end_date;
        this.link = link;
        this.alerts = alerts ? 1 : 0;
    }
    /**
     * Unlike the other requests, type, date, recurring end date and link are returned exactly as
     * stored, null included.
     */
    public String getType(){
        return this.type;
    }
    public RequestAddorUpdateReminder setDate(String date){
        this.date = date;
        return this;
    }
    public String getDate(){
        return this.date;
    }
    public RequestAddorUpdateReminder setRecurringFrequency(int frequency){
        this.recurring_frequency = frequency;
        return this;
    }
    public int getRecurringFrequency(){
        return this.recurring_frequency;
    }
    public RequestAddorUpdateReminder setRecurringEndDate(String date){
        this.recurring_end_date = date;
        return this;
    }
    public String getRecurringEndDate(){
        return this.recurring_end_date;
    }
    /**
     * Returns the int flag: 1 when alerts were on at construction, otherwise 0.
     */
    public int isAlertsEnabled(){return this.alerts;}

    public String getLink(){
        return this.link;
    }
}
