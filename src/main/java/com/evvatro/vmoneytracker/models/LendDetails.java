/*
 * Models money lent out: the principal, interest settings, start and end dates, and running counts
 * of transactions, sums received and interest received, plus a currency, a linked transaction, a
 * reminder and a summary-exclusion flag. Common fields such as id, name, image, color,
 * created_date, status and details are assigned here but declared in BaseDetails. Every setter
 * returns the same object so updates can be chained. The addTo methods accumulate into the running
 * totals instead of replacing them.
 */
package com.evvatro.vmoneytracker.models;

public class LendDetails extends BaseDetails {
    /**
     * The principal lent, stored as given. Only its setter and the full constructor change it;
     * received amounts are tracked separately and never subtracted from it.
     */
    double sum_amount;
    String interest_type;
    String interest_value_type;
    /**
     * Stored as given alongside interest_type and interest_value_type; no method here validates or
     * combines the three.
     */
    double intereset_value;
    String start_date;
    String end_date;

    /**
     * Running totals that start at zero. They grow through the addTo methods, or are replaced
     * through the setters and the full constructor.
     */
    long no_of_transactions;
    double total_sum_received;
    double total_interest_received;

    String currency;
    TransactionDetails linked_transaction;
    /**
     * Kept as an int flag; only the value 1 makes excludeFromSummaries return true.
     */
    int exclude_from_summaries;
    ReminderDetails reminder;

    /**
     * Leaves every field at its default: null references, zero amounts and counts, and an
     * exclusion flag of 0.
     */
    public LendDetails() {
    }

    /**
     * Delegates to the four-argument constructor with name, image and color left null.
     */
    public LendDetails(String id) {
        this(id, null, null, null);
    }

    public LendDetails(String id, String name) {
        this(id, name, null, null);
    }

    public LendDetails(String id, String name, String image, String color) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
    }

    /**
     * Fills the stored fields in one call. The linked transaction, reminder and exclusion flag are
     * not parameters, so they keep their defaults of null, null and 0.
     */
    public LendDetails(String id, String created_date, int status, String name, String image, String color, String details, double sum_amount, String interest_type, String interest_value_type, double intereset_value, String start_date, String end_date, long no_of_transactions, double total_sum_received, double total_interest_received, String currency) {
        this.id = id;
        this.created_date = created_date;
        this.status = status;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.sum_amount = sum_amount;
        this.interest_type = interest_type;
        this.interest_value_type = interest_value_type;
        this.intereset_value = intereset_value;
        this.start_date = start_date;
        this.end_date = end_date;
        this.no_of_transactions = no_of_transactions;
        this.total_sum_received = total_sum_received;
        this.total_interest_received = total_interest_received;
        this.currency = currency;
    }

    /**
     * Like every setter here, returns this so calls can be chained, e.g. new
     * LendDetails(id).setSumAmount(500).setCurrency(code).
     */
    public LendDetails setSumAmount(double sum_amount) {
        this.sum_amount = sum_amount;
        return this;
    }

    public double getSumAmount() {
        return sum_amount;
    }

    public LendDetails setInterestType(String interest_type) {
        this.interest_type = interest_type;
        return this;
    }

    public String getInterestType() {
        return interest_type;
    }

    public LendDetails setInterestValueType(String interest_value_type) {
        this.interest_value_type = interest_value_type;
        return this;
    }

    public String getInterestValueType() {
        return interest_value_type;
    }

    public LendDetails setInteresetValue(double intereset_value) {
        this.intereset_value = intereset_value;
        return this;
    }

    public double getInteresetValue() {
        return intereset_value;
    }

    public LendDetails setStartDate(String start_date) {
        this.start_date = start_date;
        return this;
    }

    public String getStartDate() {
        return start_date;
    }

    public LendDetails setEndDate(String end_date) {
        this.end_date = end_date;
        return this;
    }

    public String getEndDate() {
        return end_date;
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public LendDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    /**
     * Adds the argument to the current count: passing 3 to a count of 2 leaves 5, and a negative
     * argument lowers it.
     */
    public LendDetails addToNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions += no_of_transactions;
        return this;
    }

    public LendDetails setTotalSumReceived(double total_sum_received) {
        this.total_sum_received = total_sum_received;
        return this;
    }

    public double getTotalSumReceived() {
        return total_sum_received;
    }

    /**
     * Adds to the stored total rather than replacing it; fractions such as cents are kept.
     */
    public LendDetails addToTotalSumReceived(double total_sum_received) {
        this.total_sum_received += total_sum_received;
        return this;
    }

    public LendDetails setTotalInterestReceived(double total_interest_received) {
        this.total_interest_received = total_interest_received;
        return this;
    }

    public double getTotalInterestReceived() {
        return total_interest_received;
    }

    /**
     * Adds to the stored interest total, like addToTotalSumReceived.
     */
    public LendDetails addToTotalInterestReceived(double total_interest_received) {
        this.total_interest_received += total_interest_received;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public LendDetails setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * Stores the reference as given, so later changes made to that TransactionDetails object are
     * visible through this one.
     */
    public LendDetails setLinkedTransaction(TransactionDetails linked_transaction) {
        this.linked_transaction = linked_transaction;
        return this;
    }

    public TransactionDetails getLinkedTransaction() {
        return linked_transaction;
    }

    public ReminderDetails getReminder() {
        return reminder;
    }

    public LendDetails setReminder(ReminderDetails reminder) {
        this.reminder = reminder;
        return this;
    }

    /**
     * True only for exactly 1; values such as 0, 2 or -1 all read as not excluded.
     */
    public boolean excludeFromSummaries() {
        return (exclude_from_summaries == 1);
    }

    public LendDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }
}
