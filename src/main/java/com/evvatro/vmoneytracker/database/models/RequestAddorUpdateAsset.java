/*
 * Request object for adding or updating an asset. It adds a bought date, amount, quantity with its
 * unit, currency, an optional linked account and a summary-exclusion flag to the shared base
 * fields. The shorter constructor delegates with status true. Neither constructor sets editable,
 * so it keeps the base default of 1. The account stays null until setAccount attaches it.
 */
package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.AccountDetails;

public class RequestAddorUpdateAsset extends BaseRequestAddorUpdate{
    AccountDetails account;
    String bought_date;
    double amount, quantity;
    String quantity_unit;
    String currency;
    int exclude_from_summaries;

    public RequestAddorUpdateAsset(String name, String image, String color, String details, String bought_date, double amount, double quantity, String quantity_unit, String currency){
        this(true,name,image,color,details,bought_date,amount,quantity,quantity_unit,currency);
    }
    public RequestAddorUpdateAsset(boolean status, String name, String image, String color, String details, String bought_date, double amount, double quantity, String quantity_unit, String currency){
        // Status is converted to 1 or 0. The exclude_from_summaries field stays 0 until its setter
        // is called.
        super.status = status ? 1 : 0;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.bought_date = bought_date;
        this.amount = amount;
        this.quantity = quantity;
        this.quantity_unit = quantity_unit;
        this.currency = currency;
    }

    public RequestAddorUpdateAsset setBoughtDate(String date){
        this.bought_date = date;
        return this;
    }
    /**
     * Unlike most getters here, this returns null unchanged when no date was set.
     */
    public String getBoughtDate(){
        return this.bought_date;
    }
    public double getAmount(){
        return this.amount;
    }
    public double getQuantity(){
        return this.quantity;
    }
    public String getQuantityUnit(){
        // A null, empty or whitespace-only unit, for example "  ", is replaced by "unit" and
        // stored, so the field changes on its first read.
        if(this.quantity_unit == null || this.quantity_unit.trim().length() == 0) this.quantity_unit = "unit";
        return this.quantity_unit;
    }
    public String getCurrency(){
        if(currency == null) currency = "";
        return this.currency;
    }

    public RequestAddorUpdateAsset setAccount(AccountDetails account){
        this.account = account;
        return this;
    }
    public AccountDetails getAccount(){
        return this.account;
    }

    public int excludeFromSummaries(){
        return this.exclude_from_summaries;
    }
    public RequestAddorUpdateAsset setExcludeFromSummaries(boolean exclude_from_summaries){
        this.exclude_from_summaries = exclude_from_summaries ? 1 : 0;
        return this;
    }
}
