/*
 * Models a loan taken: its type, principal, installment type and amount, start and end dates, and
 * running counts of transactions and amount paid, plus a currency, a linked transaction, a
 * reminder and a summary-exclusion flag. Shared fields such as id, name, image, color, status and
 * details come from BaseDetails. Setters return the same object for chaining. The addTo methods
 * add to the stored totals rather than overwrite them.
 */
package com.evvatro.vmoneytracker.models;

public class LoanDetails extends BaseDetails {
    /**
     * May be null or empty when stored; getType substitutes a default on read.
     */
    String type;
    double sum_amount;
    String installment_type;
    /**
     * Stored as given; nothing here checks it against sum_amount or derives a count of
     * installments from it.
     */
    double installment_amount;
    String start_date;
    String end_date;

    long no_of_transactions;
    /**
     * Running total kept separately from sum_amount. It rises through addToTotalAmountPaid and is
     * never subtracted from the principal here.
     */
    double total_amount_paid;

    String currency;
    TransactionDetails linked_transaction;
    int exclude_from_summaries;
    ReminderDetails reminder;

    /**
     * Leaves every field at its default, so getType on a fresh object returns "GENERAL".
     */
    public LoanDetails() {
    }

    /**
     * Delegates to the four-argument constructor with name, image and color null.
     */
    public LoanDetails(String id) {
        this(id, null, null, null);
    }

    public LoanDetails(String id, String name) {
        this(id, name, null, null);
    }

    public LoanDetails(String id, String name, String image, String color) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
    }

    /**
     * Sets the stored fields in one call; linked transaction, reminder and exclusion flag keep
     * their defaults of null, null and 0.
     */
    public LoanDetails(String id, String created_date, int status, String type, String name, String image, String color, String details, double sum_amount, String installment_type, double installment_amount, String start_date, String end_date, long no_of_transactions, double total_amount_paid, String currency) {
        this.id = id;
        this.created_date = created_date;
        this.status = status;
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
        this.no_of_transactions = no_of_transactions;
        this.total_amount_paid = total_amount_paid;
        this.currency = currency;
    }

    public LoanDetails setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        // A null or empty type is replaced by "GENERAL" and written back to the field. A type of "
        // " is not empty, so it is returned unchanged.
        return type = (type == null || type.length() == 0) ? "GENERAL" : type;
    }

    public LoanDetails setSumAmount(double sum_amount) {
        this.sum_amount = sum_amount;
        return this;
    }

    public double getSumAmount() {
        return sum_amount;
    }

    public LoanDetails setInstallmentType(String installment_type) {
        this.installment_type = installment_type;
        return this;
    }

    public String getInstallmentType() {
        return installment_type;
    }

    public LoanDetails setInstallmentAmount(double installment_amount) {
        this.installment_amount = installment_amount;
        return this;
    }

    public double getInstallmentAmount() {
        return installment_amount;
    }

    public LoanDetails setStartDate(String start_date) {
        this.start_date = start_date;
        return this;
    }

    public String getStartDate() {
        return start_date;
    }

    public LoanDetails setEndDate(String end_date) {
        this.end_date = end_date;
        return this;
    }

    public String getEndDate() {
        return end_date;
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public LoanDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    /**
     * Accumulates into the count: adding 1 to a count of 4 gives 5.
     */
    public LoanDetails addToNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions += no_of_transactions;
        return this;
    }

    public LoanDetails setTotalAmountPaid(double total_amount_paid) {
        this.total_amount_paid = total_amount_paid;
        return this;
    }

    public double getTotalAmountPaid() {
        return total_amount_paid;
    }

    /**
     * Adding 250.5 raises the total by 250.5.
     */
    public LoanDetails addToTotalAmountPaid(double total_amount_paid) {
        this.total_amount_paid += total_amount_paid;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public LoanDetails setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Keeps the given reference, not a copy, so changes to the linked object show through here.
     */
    public LoanDetails setLinkedTransaction(TransactionDetails linked_transaction) {
        this.linked_transaction = linked_transaction;
        return this;
    }

    public TransactionDetails getLinkedTransaction() {
        return linked_transaction;
    }

    public ReminderDetails getReminder() {
        return reminder;
    }

    public LoanDetails setReminder(ReminderDetails reminder) {
        this.reminder = reminder;
        return this;
    }

    public boolean excludeFromSummaries() {
        // Only an int of exactly 1 counts as excluded.
        return (exclude_from_summaries == 1);
    }

    public LoanDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }
}
