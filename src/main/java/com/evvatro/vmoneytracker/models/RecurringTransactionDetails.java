/*
 * Holds the schedule of a recurring transaction: its id, start and end dates, frequency, approval
 * flag and last creation date. Only the last creation date can change after construction.
 */
package com.evvatro.vmoneytracker.models;

public class RecurringTransactionDetails {
    String id;
    String start_date;
    String end_date;
    int frequency;
    /**
     * Kept as an int; only 1 makes isApprovalRequired return true.
     */
    int approval;
    String last_creation_date;

    public RecurringTransactionDetails(String id, String start_date, String end_date, int frequency, int approval, String last_creation_date) {
        this.id = id;
        this.start_date = start_date;
        this.end_date = end_date;
        this.frequency = frequency;
        this.approval = approval;
        this.last_creation_date = last_creation_date;
    }

    public String getID() {
        return id;
    }

    public String getStartDate() {
        return start_date;
    }

    public String getEndDate() {
        return end_date;
    }

    public int getFrequency() {
        return frequency;
    }

    public boolean isApprovalRequired() {
        // Any value other than 1, such as 0 or 2, means no approval is required.
        return (approval == 1);
    }

    public RecurringTransactionDetails setLastCreationDate(String last_creation_date) {
        this.last_creation_date = last_creation_date;
        return this;
    }

    public String getLastCreationDate() {
        // Falls back to the start date when no creation date is recorded, i.e. when it is null or
        // empty. A record never created yet therefore reports its start date.
        return (last_creation_date == null || last_creation_date.length() <= 0) ? getStartDate() : last_creation_date;
    }
}
