/*
 * Holds a transaction category with running totals of credit, debit and savings amounts, a
 * transaction count, a currency and a savings flag. The identity fields come from the base type.
 * The long constructor rebuilds a full record, while the short ones set only id and name, plus
 * image and color in the four-argument form. Setters and addTo methods return the same object so
 * updates chain, and the addTo methods increase the totals in place.
 */
package com.evvatro.vmoneytracker.models;

public class CategoryDetails extends BaseDetails
{
    String type;
    int is_savings_category;
    long no_of_transactions;
    double total_credit_amount;
    double total_debit_amount;
    double total_savings_amount;
    String currency;

    /**
     * No constructor sets this, so it starts at 0 and excludeFromSummaries returns false until
     * setExcludeFromSummaries(1) is called.
     */
    int exclude_from_summaries;

    public CategoryDetails()
    {

    }

    public CategoryDetails(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public CategoryDetails(String id, String name, String image, String color) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
    }

    /**
     * Stores is_savings_category exactly as passed, without the 0 or 1 mapping the setter applies,
     * so isSavingsCategory is true only if the caller passed 1.
     */
    public CategoryDetails(String id, String created_date, int status, int editable, String type, String name, String image, String color, String details, int is_savings_category,
                           long no_of_transactions, double total_credit_amount, double total_debit_amount, double total_savings_amount, String currency)
    {
        this.id = id;
        this.created_date = created_date;
        this.status = status;
        this.editable = editable;
        this.type = type;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.is_savings_category = is_savings_category;
        this.no_of_transactions = no_of_transactions;
        this.total_credit_amount = total_credit_amount;
        this.total_debit_amount = total_debit_amount;
        this.total_savings_amount = total_savings_amount;
        this.currency = currency;
    }

    public String getType()
    {
        // A null or empty type is replaced by INCOME_OR_EXPENSE and written back, so every later
        // call returns that value.
        if(type == null || type.length() == 0)
        {
            type = "INCOME_OR_EXPENSE";
        }

        return type;
    }

    public CategoryDetails setType(String type)
    {
        this.type = type;
        return this;
    }

    public boolean isSavingsCategory() {
        return is_savings_category == 1;
    }

    /**
     * Only the value 1 means true; any other int, such as 2 or -1, is stored as 0, which keeps the
     * field limited to 0 or 1.
     */
    public CategoryDetails setIsSavingsCategory(int is_savings_category) {

        return setIsSavingsCategory(is_savings_category == 1);
    }

    public CategoryDetails setIsSavingsCategory(boolean is_savings_category) {

        if(is_savings_category) {
            this.is_savings_category = 1;
        }
        else {
            this.is_savings_category = 0;
        }

        return this;
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public CategoryDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    /**
     * The addTo methods accumulate: a debit total of 40 followed by addToDebitAmount(15) gives 55,
     * and a negative amount reduces the total.
     */
    public CategoryDetails addToNoOfTransactions(long count) {
        this.no_of_transactions += count;
        return this;
    }

    public double getTotalCreditAmount() {
        return total_credit_amount;
    }

    public CategoryDetails setTotalCreditAmount(double total_credit_amount) {
        this.total_credit_amount = total_credit_amount;
        return this;
    }

    public CategoryDetails addToCreditAmount(double amount) {
        this.total_credit_amount += amount;
        return this;
    }

    public double getTotalDebitAmount() {
        return total_debit_amount;
    }

    public CategoryDetails setTotalDebitAmount(double total_debit_amount) {
        this.total_debit_amount = total_debit_amount;
        return this;
    }

    public CategoryDetails addToDebitAmount(double amount) {
        this.total_debit_amount += amount;
        return this;
    }

    public double getTotalSavingsAmount() {
        return total_savings_amount;
    }

    public CategoryDetails setTotalSavingsAmount(double total_savings_amount) {
        this.total_savings_amount = total_savings_amount;
        return this;
    }

    public CategoryDetails addToSavingsAmount(double savings) {
        this.total_savings_amount += savings;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public CategoryDetails setCurrency(String currency)
    {
        this.currency = currency;
        return this;
    }

    public boolean excludeFromSummaries() {
        return exclude_from_summaries == 1;
    }

    public CategoryDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }
}
