/*
 * Request object for adding or updating an account. It adds type, balance, credit and minimum
 * limits, payment day and duration, currency, an alerts flag and a summary-exclusion flag to the
 * shared base fields. The two shorter constructors delegate to the full one: the first fixes type
 * to GENERAL and zeroes the credit limit, payment day and duration, and the second forces status
 * and editable to true. Flags are kept as 1 or 0 ints, except alerts, which stays a boolean.
 */
package com.evvatro.vmoneytracker.database.models;

public class RequestAddorUpdateAccount extends BaseRequestAddorUpdate{
    String type;
    double balance,credit_limit,minimum_limit;
    int payment_day,paymnet_duration,exclude_from_summaries;
    String currency;
    boolean alerts;

    /**
     * Example: balance 500 and minimum_limit 50 yield type GENERAL, credit_limit 0.0, payment_day
     * 0, duration 0, balance 500 and minimum_limit 50.
     */
    public RequestAddorUpdateAccount(boolean status, boolean editable, String name, String image, String color, String details, double balance, double minimum_limit, String currency, boolean alerts){
        this(status,editable,"GENERAL",name,image,color,details,balance,0,0,0,minimum_limit,currency,alerts);
    }

    public RequestAddorUpdateAccount(String type, String name, String image, String color, String details, double balance, double credit_limit, int payment_day, int paymnet_duration, double minimum_limit, String currency, boolean alerts){
        this(true,true,type,name,image,color,details,balance,credit_limit,payment_day,paymnet_duration,minimum_limit,currency,alerts);
    }

    public RequestAddorUpdateAccount(boolean status, boolean editable, String type, String name, String image, String color, String details, double balance, double credit_limit, int payment_day, int paymnet_duration, double minimum_limit, String currency, boolean alerts){
        // The base fields are assigned directly because the base class has no constructor taking
        // them. The summary-exclusion flag stays 0 until setExcludeFromSummaries is called.
        super.status = status ? 1 : 0;
        super.editable = editable ? 1 : 0;

        this.type = type;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.balance = balance;
        this.credit_limit = credit_limit;
        this.payment_day = payment_day;
        this.paymnet_duration = paymnet_duration;
        this.minimum_limit = minimum_limit;
        this.currency = currency;
        this.alerts = alerts;
    }

    public String getType(){
        // A null or empty type becomes GENERAL and is written back to the field, so later reads
        // skip this check.
        if(this.type == null || this.type.length() == 0) this.type = "GENERAL";
        return this.type;
    }
    public double getBalance(){
        return this.balance;
    }
    public double getMinimumLimit(){
        return this.minimum_limit;
    }
    public double getCreditLimit(){
        return this.credit_limit;
    }
    public int getPaymentDay(){
        return this.payment_day;
    }
    public int getPaymentDuration(){
        return this.paymnet_duration;
    }
    public String getCurrency(){
        // A null currency is replaced by an empty string in the field itself, not just in the
        // returned value.
        if(currency == null) currency = "";
        return this.currency;
    }
    public boolean isAlertsEnabled(){return alerts;}

    public int excludeFromSummaries(){
        return this.exclude_from_summaries;
    }
    public RequestAddorUpdateAccount setExcludeFromSummaries(boolean exclude_from_summaries){
        this.exclude_from_summaries = exclude_from_summaries ? 1 : 0;
        return this;
    }
}
