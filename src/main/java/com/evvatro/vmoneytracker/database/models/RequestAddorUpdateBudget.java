/*
 * Standalone request object for a budget that does not extend the shared base. It holds an id,
 * type, start and end dates, an amount, and four next-X counts in days, weeks, months and years
 * that chained setters fill after construction. getNextXReferentialIntervals collapses those
 * counts into one number, and getType stores an empty string in place of null on first read.
 */
package com.evvatro.vmoneytracker.database.models;

public class RequestAddorUpdateBudget{
    String id;
    String type,startDate, endDate;
    double amount;
    /**
     * All four counts default to 0, which getNextXReferentialIntervals treats as unset.
     */
    int nextXReferentialDays,nextXReferentialWeeks,nextXReferentialMonths,nextXReferentialYears;

    public RequestAddorUpdateBudget(String id, String type, String startDate, String endDate, double amount){
        this.id = id;
        this.type = type;
        this.startDate = startDate;
        this.endDate = endDate;
        this.amount = amount;
    }

    public String getID(){return this.id;}
    public String getType(){
        if(this.type == null) this.type = "";
        return this.type;
    }
    public String getStartDate(){return this.startDate;}
    public String getEndDate(){return this.endDate;}
    public double getAmount(){return this.amount;}
    /**
     * Checks days, weeks, months and years in that order and returns the first positive count. For
     * example, days 0, weeks 3 and months 2 give 3, and all zero or negative gives -1. The unit is
     * not returned, so callers read the individual getters to learn which one applied.
     */
    public int getNextXReferentialIntervals(){
        return  this.nextXReferentialDays > 0 ? this.nextXReferentialDays :
                this.nextXReferentialWeeks > 0 ? this.nextXReferentialWeeks :
                this.nextXReferentialMonths > 0 ? this.nextXReferentialMonths :
                this.nextXReferentialYears > 0 ? this.nextXReferentialYears : -1;
    }

    public RequestAddorUpdateBudget setNextXReferentialDays(int days){
        this.nextXReferentialDays = days;
        return this;
    }
    public int getNextXReferentialDays(){ return this.nextXReferentialDays; }
    public RequestAddorUpdateBudget setNextXReferentialWeeks(int weeks){
        this.nextXReferentialWeeks = weeks;
        return this;
    }
    public int getNextXReferentialWeeks(){ return this.nextXReferentialWeeks; }
    public RequestAddorUpdateBudget setNextXReferentialMonths(int months){
        this.nextXReferentialMonths = months;
        return this;
    }
    public int getNextXReferentialMonths(){ return this.nextXReferentialMonths; }
    public RequestAddorUpdateBudget setNextXReferentialYears(int years){
        this.nextXReferentialYears = years;
        return this;
    }
    public int getNextXReferentialYears(){ return this.nextXReferentialYears; }
}
