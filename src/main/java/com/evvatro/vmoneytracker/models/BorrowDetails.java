/*
 * Holds one borrowing record: the amount taken, interest settings, start and end dates, a running
 * count of repayments, and totals of sum and interest paid. It can also link to a transaction and
 * a reminder. Constructors fill the identity fields inherited from the base type, and the shorter
 * ones chain to the four-argument form, leaving every other field null or zero. Setters return the
 * same object so calls can be chained, and the addTo methods grow the running totals in place
 * rather than replacing them.
 */
package com.evvatro.vmoneytracker.models;

public class BorrowDetails extends BaseDetails
{
    /**
     * Principal amount; like every numeric field here it starts at 0 when a constructor does not
     * set it.
     */
    double sum_amount;
    String interest_type;
    String interest_value_type;
    double intereset_value;
    String start_date;
    String end_date;
    /**
     * Running repayment count; set outright by setNoOfTransactions or grown by
     * addToNoOfTransactions.
     */
    long no_of_transactions;
    double total_sum_paid;
    double total_interest_paid;
    String currency;

    /**
     * No constructor sets this link or the reminder below, so both stay null until
     * setLinkedTransaction or setReminder is called.
     */
    TransactionDetails linked_transaction;
    ReminderDetails reminder;

    /**
     * Stored as an int flag; excludeFromSummaries reads only the value 1 as true, so 0, 2 or -1
     * all count as included.
     */
    int exclude_from_summaries;

    public BorrowDetails()
    {

    }

    /**
     * Passes null for name, image and color, so the record carries only its id.
     */
    public BorrowDetails(String id) {
        this(id, null, null, null);
    }

    public BorrowDetails(String id, String name) {
        this(id, name, null, null);
    }

    public BorrowDetails(String id, String name, String image, String color) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
    }

    /**
     * Full form used to rebuild a whole record; it sets everything except the linked transaction,
     * the reminder and the exclusion flag, which keep null and 0.
     */
    public BorrowDetails(String id, String created_date, int status, String name, String image, String color, String details,
                         double sum_amount, String interest_type, String interest_value_type, double intereset_value, String start_date, String end_date, long no_of_transactions,
                         double total_sum_paid, double total_interest_paid, String currency)
    {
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
        this.total_sum_paid = total_sum_paid;
        this.total_interest_paid = total_interest_paid;
        this.currency = currency;
    }

    public BorrowDetails setSumAmount(double sum_amount)
    {
        this.sum_amount = sum_amount;
        return this;
    }

    public double getSumAmount() {
        return sum_amount;
    }

    public BorrowDetails setInterestType(String interest_type)
    {
        this.interest_type = interest_type;
        return this;
    }

    public String getInterestType() {
        return interest_type;
    }

    public BorrowDetails setInterestValueType(String interest_value_type)
    {
        this.interest_value_type = interest_value_type;
        return this;
    }

    public String getInterestValueType() {
        return interest_value_type;
    }

    public BorrowDetails setInteresetValue(double intereset_value)
    {
        this.intereset_value = intereset_value;
        return this;
    }

    public double getInteresetValue()
    {
        return intereset_value;
    }

    public BorrowDetails setStartDate(String start_date)
    {
        this.start_date = start_date;
        return this;
    }

    public String getStartDate()
    {
        // A missing start date is replaced by an empty string and stored, so callers can compare
        // or format it without a null check; the end date getter does the same.
        if(start_date == null)
        {
            start_date = "";
        }

        return start_date;
    }

    public BorrowDetails setEndDate(String end_date)
    {
        this.end_date = end_date;
        return this;
    }

    public String getEndDate()
    {
        if(end_date == null)
        {
            end_date = "";
        }

        return end_date;
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public BorrowDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    /**
     * Adds to the count instead of replacing it: a count of 3 followed by addToNoOfTransactions(2)
     * gives 5, and a negative count lowers it.
     */
    public BorrowDetails addToNoOfTransactions(long count) {
        this.no_of_transactions += count;
        return this;
    }

    public BorrowDetails setTotalSumPaid(double total_sum_paid) {
        this.total_sum_paid = total_sum_paid;
        return this;
    }

    public double getTotalSumPaid() {
        return total_sum_paid;
    }

    /**
     * Adds the payment, fraction included, to the stored total.
     */
    public BorrowDetails addToTotalSumPaid(double sum) {
        this.total_sum_paid += sum;
        return this;
    }

    public BorrowDetails setTotalInterestPaid(double total_interest_paid) {
        this.total_interest_paid = total_interest_paid;
        return this;
    }

    public double getTotalInterestPaid() {
        return total_interest_paid;
    }

    /**
     * Adds the interest, fraction included, to the stored total.
     */
    public BorrowDetails addToTotalInterestPaid(double interest) {
        this.total_interest_paid += interest;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public BorrowDetails setCurrency(String currency)
    {
        this.currency = currency;
        return this;
    }

    public BorrowDetails setLinkedTransaction(TransactionDetails linked_transaction)
    {
        this.linked_transaction = linked_transaction;
        return this;
    }

    public TransactionDetails getLinkedTransaction()
    {
        return linked_transaction;
    }

    public ReminderDetails getReminder() {
        return reminder;
    }

    public BorrowDetails setReminder(ReminderDetails reminder) {
        this.reminder = reminder;
        return this;
    }

    public boolean excludeFromSummaries() {
        return exclude_from_summaries == 1;
    }

    public BorrowDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }
}
