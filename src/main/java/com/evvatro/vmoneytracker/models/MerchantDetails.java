/*
 * Models a merchant with a type, a transaction count and separate running totals of credit, debit
 * and savings amounts, plus a currency and a summary-exclusion flag. Id, name, image, color,
 * status, editable and details are declared in BaseDetails and assigned here. Setters return this
 * for chaining. The addTo methods add to each total independently, so one transaction's amount
 * goes to whichever total the caller picks.
 */
package com.evvatro.vmoneytracker.models;

public class MerchantDetails extends BaseDetails {
    String type;
    long no_of_transactions;
    /**
     * Three independent totals; no method here nets credit against debit or savings.
     */
    double total_credit_amount;
    double total_debit_amount;
    double total_savings_amount;

    String currency;
    int exclude_from_summaries;

    /**
     * Leaves all fields at their defaults, so getType returns "INCOME_OR_EXPENSE" until a type is
     * set.
     */
    public MerchantDetails() {
    }

    public MerchantDetails(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public MerchantDetails(String id, String name, String image, String color) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
    }

    /**
     * Unlike the other constructors, this one also sets the inherited editable value; the
     * exclusion flag is not a parameter and stays 0.
     */
    public MerchantDetails(String id, String created_date, int status, int editable, String type, String name, String image, String color, String details, long no_of_transactions, double total_credit_amount, double total_debit_amount, double total_savings_amount, String currency) {
        this.id = id;
        this.created_date = created_date;
        this.status = status;
        this.editable = editable;
        this.type = type;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.no_of_transactions = no_of_transactions;
        this.total_credit_amount = total_credit_amount;
        this.total_debit_amount = total_debit_amount;
        this.total_savings_amount = total_savings_amount;
        this.currency = currency;
    }

    /**
     * Sets identity, appearance, details and type, leaving the count, totals and currency at zero
     * or null.
     */
    public MerchantDetails(String id, String name, String image, String color, String details, String type) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.type = type;
    }

    public String getType() {
        // A null or empty type is replaced by "INCOME_OR_EXPENSE" and stored back. A
        // whitespace-only type is kept as is.
        return type = (type == null || type.length() == 0) ? "INCOME_OR_EXPENSE" : type;
    }

    public MerchantDetails setType(String type) {
        this.type = type;
        return this;
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public MerchantDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    public MerchantDetails addToNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions += no_of_transactions;
        return this;
    }

    public double getTotalCreditAmount() {
        return total_credit_amount;
    }

    public MerchantDetails setTotalCreditAmount(double total_credit_amount) {
        this.total_credit_amount = total_credit_amount;
        return this;
    }

    /**
     * Adds to the running credit total: 100.0 added to 40.5 gives 140.5. A negative amount reduces
     * it.
     */
    public MerchantDetails addToCreditAmount(double credit_amount) {
        this.total_credit_amount += credit_amount;
        return this;
    }

    public double getTotalDebitAmount() {
        return total_debit_amount;
    }

    public MerchantDetails setTotalDebitAmount(double total_debit_amount) {
        this.total_debit_amount = total_debit_amount;
        return this;
    }

    public MerchantDetails addToDebitAmount(double debit_amount) {
        this.total_debit_amount += debit_amount;
        return this;
    }

    public double getTotalSavingsAmount() {
        return total_savings_amount;
    }

    public MerchantDetails setTotalSavingsAmount(double total_savings_amount) {
        this.total_savings_amount = total_savings_amount;
        return this;
    }

    /**
     * Adds to the savings total only, leaving the credit and debit totals untouched.
     */
    public MerchantDetails addToSavingsAmount(double total_savings_amount) {
        this.total_savings_amount += total_savings_amount;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public MerchantDetails setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    /**
     * True only when the flag equals 1.
     */
    public boolean excludeFromSummaries() {
        return (exclude_from_summaries == 1);
    }

    public MerchantDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }
}
