/*
 * Holds one account's settings and running totals on top of the shared BaseDetails fields, with
 * setters that return the same instance for chaining. The addTo methods add a delta to balance,
 * transaction count and the credit, debit and savings totals, while the set methods overwrite
 * them. Callers therefore choose between recomputing a total and applying an increment. A missing
 * type reads as "GENERAL", and the int exclude_from_summaries reads back as a boolean that is true
 * only for 1.
 */
package com.evvatro.vmoneytracker.models;

public class AccountDetails extends BaseDetails {
    String type;
    double balance;
    double credit_limit;
    int payment_day;
    int paymnet_duration;
    long no_of_transactions;
    double total_credit_amount;
    double total_debit_amount;
    double total_savings_amount;
    double minimum_limit;
    /**
     * No constructor fills this, so it stays null until setReminder is called.
     */
    ReminderDetails reminder;
    /**
     * The short constructors leave this null, so getCurrency returns null for those accounts until
     * setCurrency runs.
     */
    String currency;
    /**
     * No constructor sets this flag, so it starts at 0 and excludeFromSummaries returns false.
     */
    int exclude_from_summaries;

    /**
     * Leaves type null, which getType later turns into GENERAL. Status and editable keep the
     * BaseDetails defaults of 1.
     */
    public AccountDetails() {
        super();
    }

    /**
     * Fixes the type at GENERAL. All numbers stay 0, and status and editable keep the defaults of
     * 1.
     */
    public AccountDetails(String id, String name) {
        this.id = id;
        this.type = "GENERAL";
        this.name = name;
    }

    public AccountDetails(String id, String name, String image, String color) {
        this.id = id;
        this.type = "GENERAL";
        this.name = name;
        this.image = image;
        this.color = color;
    }

    /**
     * Sets every stored column except the reminder and the exclude flag. Status and editable
     * arrive as ints and are stored as given, so any value other than 1 reads as false through
     * getStatus and isEditable.
     */
    public AccountDetails(String id, String created_date, int status, int editable, String type, String name, String image, String color, String details, double balance, double credit_limit, int payment_day, int paymnet_duration, long no_of_transactions, double total_credit_amount, double total_debit_amount, double total_savings_amount, double minimum_limit, String currency) {
        this.id = id;
        this.created_date = created_date;
        this.status = status;
        this.editable = editable;
        this.type = type;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.balance = balance;
        this.credit_limit = credit_limit;
        this.payment_day = payment_day;
        this.paymnet_duration = paymnet_duration;
        this.no_of_transactions = no_of_transactions;
        this.total_credit_amount = total_credit_amount;
        this.total_debit_amount = total_debit_amount;
        this.total_savings_amount = total_savings_amount;
        this.minimum_limit = minimum_limit;
        this.currency = currency;
    }

    public AccountDetails setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * The default is written back into the field, so a null or empty type becomes "GENERAL" on
     * first read and stays that way.
     */
    public String getType() {
        if(type == null || type.length() == 0) {
            type = "GENERAL";
        }

        return type;
    }

    public double getBalance() {
        return balance;
    }

    public AccountDetails setBalance(double balance) {
        this.balance = balance;
        return this;
    }

    /**
     * Adds a signed delta: passing -50 to a balance of 200 leaves 150. Negative values are not
     * rejected, so the same call also debits.
     */
    public AccountDetails addToBalance(double balance) {
        this.balance += balance;
        return this;
    }

    public double getCreditLimit() {
        return credit_limit;
    }

    public AccountDetails setCreditLimit(double credit_limit) {
        this.credit_limit = credit_limit;
        return this;
    }

    public int getPaymentDay() {
        return payment_day;
    }

    public AccountDetails setPaymentDay(int payment_day) {
        this.payment_day = payment_day;
        return this;
    }

    public int getPaymnetDuration() {
        return paymnet_duration;
    }

    public AccountDetails setPaymnetDuration(int paymnet_duration) {
        this.paymnet_duration = paymnet_duration;
        return this;
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public AccountDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    /**
     * Same increment pattern as the balance. The credit, debit and savings counterparts below work
     * the same way, all accumulating into the stored total.
     */
    public AccountDetails addToNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions += no_of_transactions;
        return this;
    }

    public double getTotalCreditAmount() {
        return total_credit_amount;
    }

    public AccountDetails setTotalCreditAmount(double total_credit_amount) {
        this.total_credit_amount = total_credit_amount;
        return this;
    }

    public AccountDetails addToCreditAmount(double total_credit_amount) {
        this.total_credit_amount += total_credit_amount;
        return this;
    }

    public double getTotalDebitAmount() {
        return total_debit_amount;
    }

    public AccountDetails setTotalDebitAmount(double total_debit_amount) {
        this.total_debit_amount = total_debit_amount;
        return this;
    }

    public AccountDetails addToDebitAmount(double total_debit_amount) {
        this.total_debit_amount += total_debit_amount;
        return this;
    }

    public double getTotalSavingsAmount() {
        return total_savings_amount;
    }

    public AccountDetails setTotalSavingsAmount(double total_savings_amount) {
        this.total_savings_amount = total_savings_amount;
        return this;
    }

    public AccountDetails addToSavingsAmount(double total_savings_amount) {
        this.total_savings_amount += total_savings_amount;
        return this;
    }

    public double getMinimumLimit() {
        return minimum_limit;
    }

    public AccountDetails setMinimumLimit(double minimum_limit) {
        this.minimum_limit = minimum_limit;
        return this;
    }

    public ReminderDetails getReminder() {
        return reminder;
    }

    public AccountDetails setReminder(ReminderDetails reminder) {
        this.reminder = reminder;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public AccountDetails setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Any value other than 1, such as 0, 2 or -1, counts as not excluded.
     */
    public boolean excludeFromSummaries() {
        return exclude_from_summaries == 1;
    }

    public AccountDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }
}
