/*
 * Standalone request object for a recurring transaction. It holds an id, start and end dates, a
 * frequency, an approval flag stored as 1 or 0, and the date of the last creation. Both public
 * constructors feed a private one: the details-based one copies the stored last creation date,
 * while the five-argument one seeds it with the start date.
 */
package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.RecurringTransactionDetails;

public class RequestAddorUpdateRecurringTransaction{
    String id;
    String start_date, last_creation_date, end_date;
    int frequency,approval;

    /**
     * Reads every value from the given details object, so a null argument throws
     * NullPointerException.
     */
    public RequestAddorUpdateRecurringTransaction(RecurringTransactionDetails RecurringTransactionDetails){
        this(RecurringTransactionDetails.getID(), RecurringTransactionDetails.getStartDate(), RecurringTransactionDetails.getEndDate(), RecurringTransactionDetails.getFrequency(), RecurringTransactionDetails.isApprovalRequired(), RecurringTransactionDetails.getLastCreationDate());
    }
    public RequestAddorUpdateRecurringTransaction(String id, String start_date, String end_date, int frequency, boolean approval){
        this(id, start_date, end_date, frequency, approval, start_date);
    }

    private RequestAddorUpdateRecurringTransaction(String id, String start_date, String end_date, int frequency, boolean approval, String lastCreationDate){
        this.id = id;
        this.start_date = start_date;
        this.end_date = end_date;
        this.frequency = frequency;
        this.approval = approval ? 1 : 0;
        this.last_creation_date = lastCreationDate;
    }

    public String getID(){return this.id;}
    public String getStartDate(){return this.start_date;}
    public String getEndDate(){return this.end_date;}
    public int getFrequency(){return this.frequency;}
    public int isApprovalRequired(){return this.approval;}

    public RequestAddorUpdateRecurringTransaction setLastCreationDate(String date){
        this.last_creation_date = date;
        return this;
    }
    /**
     * Falls back to the start date when the field is null or empty without storing it; for
     * example, after setLastCreationDate("") it returns getStartDate().
     */
    public String getLastCreationDate(){return this.last_creation_date != null && this.last_creation_date.length() > 0 ? this.last_creation_date : getStartDate();}
}
