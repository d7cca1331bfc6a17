/*
 * Request object for adding or updating a merchant: type and currency plus a summary-exclusion
 * flag over the shared base fields. The short constructor delegates with status and editable set
 * to true. The exclusion flag is set through a chained setter and stored as 1 or 0.
 */
package com.evvatro.vmoneytracker.database.models;

public class RequestAddorUpdateMerchant extends BaseRequestAddorUpdate{
    String type;
    String currency;
    int exclude_from_summaries;

    public RequestAddorUpdateMerchant(String type, String name, String image, String color, String details, String currency){
        this(true,true,type,name,image,color,details ,currency);
    }

    public RequestAddorUpdateMerchant(boolean status, boolean editable, String type, String name, String image, String color, String details, String currency){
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
        // A null or empty type becomes INCOME_OR_EXPENSE and is stored. A null currency likewise
        // becomes an empty string in the next getter.
        if(this.type == null || this.type.length() == 0) this.type = "INCOME_OR_EXPENSE";
        return this.type;
    }
    public String getCurrency(){
        if(currency == null) currency = "";
        return this.currency;
    }

    public int excludeFromSummaries(){
        return this.exclude_from_summaries;
    }
    public RequestAddorUpdateMerchant setExcludeFromSummaries(boolean exclude_from_summaries){
        this.exclude_from_summaries = exclude_from_summaries ? 1 : 0;
        return this;
    }
}
