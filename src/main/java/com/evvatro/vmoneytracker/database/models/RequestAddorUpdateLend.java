/*
 * Request object for adding or updating a lent sum. It holds the principal, interest type, value
 * type and value, start and end dates, totals of principal and interest received, currency,
 * alerts, an optional account and a summary-exclusion flag. The shorter constructor forwards to
 * the full one with status true. Editable is never set and stays at the base default of 1, and the
 * account and exclusion flag come later through chained setters. The interest and date getters
 * substitute defaults only in the returned value, while the currency getter writes its default
 * back.
 */
package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.AccountDetails;

public class RequestAddorUpdateLend extends BaseRequestAddorUpdate{
    AccountDetails account;
    double sum_amount,interest_value;
    String interest_type,interest_value_type,start_date, end_date;
    double total_sum_received,total_interest_received;
    String currency;
    int exclude_from_summaries;
    boolean alerts;

    public RequestAddorUpdateLend(String name, String image, String color, String details, double sum_amount, String interest_type, String interest_value_type, double interest_value, String start_date, String end_date, double total_sum_received, double total_interest_received, String currency, boolean alerts){
        this(true,name,image,color,details,sum_amount,interest_type,interest_value_type,interest_value,start_date,end_date,total_sum_received,total_interest_received,currency,alerts);
    }
    public RequestAddorUpdateLend(boolean status, String name, String image, String color, String details, double sum_amount, String interest_type, String interest_value_type, double interest_value, String start_date, String end_date, double total_sum_received, double total_interest_received, String currency, boolean alerts){
        // Status becomes 1 or 0, and every other argument is stored as given, with no check on
        // dates or amounts.
        super.status = status ? 1 : 0;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.sum_amount = sum_amount;
        this.interest_type = interest_type;
        this.interest_value_type = interest_value_type;
        this.interest_value = interest_value;
        this.start_date = start_date;
        this.end_date = end_date;
        this.total_sum_received = total_sum_received;
        this.total_interest_received = total_interest_received;
        this.currency = currency;
        this.alerts = alerts;
    }

    public double getSumAmount(){
        return this.sum_amount;
    }
    public String getInterestType(){
        // A null interest type reads as No interest, and a null value type reads as AMOUNT in the
        // next getter; neither default is written back.
        return this.interest_type != null ? this.interest_type : "No interest";
    }
    public String getInterestValueType(){
        return this.interest_value_type != null ? this.interest_value_type : "AMOUNT";
    }
    public double getInteresetValue(){
        return this.interest_value;
    }
    public RequestAddorUpdateLend setStartDate(String date){
        this.start_date = date;
        return this;
    }
    public String getStartDate(){
        // Returns an empty string for null without changing the field; the end date getter below
        // does the same.
        return this.start_date != null ? this.start_date : "";
    }
    public String getEndDate(){
        return this.end_date != null ? this.end_date : "";
    }
    public double getTotalSumReceived(){
        return this.total_sum_received;
    }
    public double getTotalInterestReceived(){
        return this.total_interest_received;
    }
    public String getCurrency(){
        // Currency, by contrast, is written back as an empty string when null, so the field
        // changes on first read.
        if(currency == null) currency = "";
        return this.currency;
    }

    public RequestAddorUpdateLend setAccount(AccountDetails account){
        this.account = account;
        return this;
    }
    public AccountDetails getAccount(){
        return this.account;
    }
    public boolean isAlertsEnabled(){return alerts;}
    public int excludeFromSummaries(){
        return this.exclude_from_summaries;
    }
    public RequestAddorUpdateLend setExcludeFromSummaries(boolean exclude_from_summaries){
        this.exclude_from_summaries = exclude_from_summaries ? 1 : 0;
        return this;
    }
}
