/*
 * Request object for adding or updating a loan. It adds type, principal, installment type and
 * amount, start and end dates, total paid, currency, alerts, an optional account and a
 * summary-exclusion flag to the shared base fields. The no-argument constructor leaves everything
 * at Java defaults, and the shorter full constructor forwards with status true. getType,
 * getInstallmentType, the date getters and getCurrency store their defaults back into the field on
 * first read, so later direct field access sees the default too.
 */
package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.AccountDetails;

public class RequestAddorUpdateLoan extends BaseRequestAddorUpdate{
    AccountDetails account;
    String type;
    double sum_amount;
    String installment_type;
    double installment_amount;
    String start_date, end_date;
    double total_amount_paid;
    String currency;
    int exclude_from_summaries;
    boolean alerts;

    /**
     * With no fields set, getType returns GENERAL and getInstallmentType returns Monthly
     * installment through their defaults.
     */
    public RequestAddorUpdateLoan(){}

    public RequestAddorUpdateLoan(String type, String name, String image, String color, String details, double sum_amount, String installment_type, double installment_amount, String start_date, String end_date, double total_amount_paid, String currency, boolean alerts){
        this(true,type,name,image,color,details,sum_amount,installment_type,installment_amount,start_date,end_date,total_amount_paid,currency,alerts);
    }
    public RequestAddorUpdateLoan(boolean status, String type, String name, String image, String color, String details, double sum_amount, String installment_type, double installment_amount, String start_date, String end_date, double total_amount_paid, String currency, boolean alerts){
        // Editable keeps the base default of 1, and the account and exclusion flag remain unset
        // until their setters run.
        super.status = status ? 1 : 0;
        this.type = type;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.sum_amount = sum_amount;
        this.installment_type = installment_type;
        this.installment_amount = installment_amount;
        this.start_date = start_date;
        this.end_date = end_date;
        this.total_amount_paid = total_amount_paid;
        this.currency = currency;
        this.alerts = alerts;
    }

    public String getType(){
        // A null or empty type becomes GENERAL and is stored.
        if(this.type == null || this.type.length() == 0) this.type = "GENERAL";
        return this.type;
    }
    public double getSumAmount(){
        return this.sum_amount;
    }
    public String getInstallmentType(){
        // Null or empty becomes Monthly installment, but a string of spaces is kept as is because
        // only the length is checked.
        if(installment_type == null || installment_type.length() == 0) installment_type = "Monthly installment";
        return this.installment_type;
    }
    public double getInstallmentAmount(){
        return this.installment_amount;
    }
    public RequestAddorUpdateLoan setStartDate(String date){
        this.start_date = date;
        return this;
    }
    public String getStartDate(){
        // A null start date is stored as an empty string; the end date getter works the same way.
        if(this.start_date == null) this.start_date = "";
        return this.start_date;
    }
    public String getEndDate(){
        if(this.end_date == null) this.end_date = "";
        return this.end_date;
    }
    public double getTotalAmountPaid(){
        return this.total_amount_paid;
    }
    public String getCurrency(){
        if(currency == null) currency = "";
        return this.currency;
    }

    public RequestAddorUpdateLoan setAccount(AccountDetails account){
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
    public RequestAddorUpdateLoan setExcludeFromSummaries(boolean exclude_from_summaries){
        this.exclude_from_summaries = exclude_from_summaries ? 1 : 0;
        return this;
    }
}
