/*
 * Holds one savings plan: its target sum, installment settings, date range, currency and running
 * totals of transactions and of amounts paid and received. Totals can be set outright or grown by
 * the add methods, which add the signed argument to the stored value. A saving can carry a linked
 * transaction and a reminder. ReminderDetails shows this object's installment amount and currency
 * when the saving is linked there.
 */
package com.evvatro.vmoneytracker.models;

public class SavingDetails extends BaseDetails{
    String type;
    double sum_amount;
    String installment_type;
    double installment_amount;
    String start_date;
    String end_date;
    long no_of_transactions;
    double total_amount_paid;
    double total_amount_received;
    String currency;
    /**
     * No constructor sets the linked transaction, the reminder or the summary flag, so they start
     * as null, null and 0 until their setters run.
     */
    TransactionDetails linked_transaction;

    ReminderDetails reminder;

    /**
     * Read by excludeFromSummaries, which is true only for the value 1.
     */
    int exclude_from_summaries;

    /**
     * Leaves every field at its Java default: null strings and zero amounts and counts.
     */
    public SavingDetails(){}

    public SavingDetails(String id){
        // The shorter constructors pass nulls for the missing name, image and color to the
        // four-argument one.
        this(id, null, null, null);
    }

    public SavingDetails(String id, String name){
        this(id, name, null, null);
    }

    public SavingDetails(String id, String name, String image, String color){
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
    }

    /**
     * Arguments are stored as given, with no checks; a null or empty type still reads as GENERAL
     * through getType.
     */
    public SavingDetails(String id, String created_date, int status, String type, String name, String image, String color, String details, double sum_amount, String installment_type, double installment_amount, String start_date, String end_date, long no_of_transactions, double total_amount_paid, double total_amount_received, String currency){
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
        this.total_amount_received = total_amount_received;
        this.currency = currency;
    }

    public SavingDetails setType(String type){
        this.type = type;
        return this;
    }

    public String getType() {
        // Unlike ReminderDetails.getType, an empty string is also replaced by GENERAL, and the
        // default is written back into the field.
        if (type == null || type.length() == 0) {
            type = "GENERAL";
        }
        return type;
    }

    public SavingDetails setSumAmount(double sum_amount){
        this.sum_amount = sum_amount;
        return this;
    }

    public double getSumAmount() {
        return sum_amount;
    }

    public SavingDetails setInstallmentType(String installment_type){
        this.installment_type = installment_type;
        return this;
    }

    public String getInstallmentType() {
        return installment_type;
    }

    public SavingDetails setInstallmentAmount(double installment_amount){
        this.installment_amount = installment_amount;
        return this;
    }

    public double getInstallmentAmount() {
        return installment_amount;
    }

    public SavingDetails setStartDate(String start_date){
        this.start_date = start_date;
        return this;
    }

    public String getStartDate() {
        return start_date;
    }

    public SavingDetails setEndDate(String end_date){
        this.end_date = end_date;
        return this;
    }

    public String getEndDate() {
        return end_date;
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public SavingDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    public SavingDetails addToNoOfTransactions(long no_of_transactions) {
        // Adds the argument as a delta: a count of 4 plus 3 becomes 7, and a negative argument
        // lowers the count.
        this.no_of_transactions += no_of_transactions;
        return this;
    }

    public SavingDetails setTotalAmountPaid(double total_amount_paid){
        this.total_amount_paid = total_amount_paid;
        return this;
    }

    public double getTotalAmountPaid() {
        return total_amount_paid;
    }

    /**
     * Adds the amount, fraction included, to the stored total.
     */
    public SavingDetails addToTotalAmountPaid(double total_amount_paid) {
        // A negative amount lowers the total; for example, 100.0 plus -25.5 leaves 74.5.
        this.total_amount_paid += total_amount_paid;
        return this;
    }

    public SavingDetails setTotalAmountReceived(double total_amount_received){
        this.total_amount_received = total_amount_received;
        return this;
    }

    public double getTotalAmountReceived() {
        return total_amount_received;
    }

    /**
     * Like addToTotalAmountPaid, the amount adds to the existing total.
     */
    public SavingDetails addToTotalAmountReceived(double total_amount_received) {
        this.total_amount_received += total_amount_received;
        return this;
    }

    /**
     * Returned as stored and may be null, for example for placeholders built with the two-argument
     * constructor.
     */
    public String getCurrency() {
        return currency;
    }

    public SavingDetails setCurrency(String currency){
        this.currency = currency;
        return this;
    }

    public SavingDetails setLinkedTransaction(TransactionDetails linked_transaction){
        this.linked_transaction = linked_transaction;
        return this;
    }

    public TransactionDetails getLinkedTransaction() {
        return linked_transaction;
    }

    public ReminderDetails getReminder() {
        return reminder;
    }

    public SavingDetails setReminder(ReminderDetails reminder) {
        this.reminder = reminder;
        return this;
    }

    public boolean excludeFromSummaries() {
        return exclude_from_summaries == 1;
    }

    public SavingDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }
}
