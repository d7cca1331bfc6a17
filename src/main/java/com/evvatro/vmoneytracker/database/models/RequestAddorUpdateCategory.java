/*
 * Request object for adding or updating a category. It adds type, currency, a savings-category
 * flag and a summary-exclusion flag to the shared base fields. The short constructor delegates
 * with status and editable set to true. Both flags are set afterwards through chained setters and
 * stored as 1 or 0, and getType and getCurrency store their defaults in the field on first read.
 */
package com.evvatro.vmoneytracker.database.models;

public class RequestAddorUpdateCategory extends BaseRequestAddorUpdate{
    String type;
    /**
     * Stays 0 unless setIsSavingsCategory(true) is called.
     */
    int is_savings_category;
    String currency;
    int exclude_from_summaries;

    public RequestAddorUpdateCategory(String type, String name, String image, String color, String details, String currency){
        this(true,true,type,name,image,color,details ,currency);
    }

    public RequestAddorUpdateCategory(boolean status, boolean editable, String type, String name, String image, String color, String details, String currency){
        super.status = status ? 1 : 0;
        super.editable = editable ? 1 : 0;

        this.type = type;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.currency = currency;
    }
    public String getType(){
        // A null or empty type becomes INCOME_OR_EXPENSE and is kept in the field.
        if(this.type == null || this.type.length() == 0) this.type = "INCOME_OR_EXPENSE";
        return this.type;
    }
    public int isSavingsCategory(){return this.is_savings_category;}
    public RequestAddorUpdateCategory setIsSavingsCategory(boolean is_savings_category){
        if(is_savings_category) this.is_savings_category = 1;
        else this.is_savings_category = 0;
        return this;
    }
    public String getCurrency(){
        if(currency == null) currency = "";
        return this.currency;
    }

    public int excludeFromSummaries(){
        return this.exclude_from_summaries;
    }
    public RequestAddorUpdateCategory setExcludeFromSummaries(boolean exclude_from_summaries){
        this.exclude_from_summaries = exclude_from_summaries ? 1 : 0;
        return this;
    }
}
