/*
 * Carries one analytics entry: labels, a set of amounts and counts, and the search filters behind
 * it, with setters that return this for chaining. The debit, credit and savings counts and amounts
 * start at -1 while every other number starts at 0. The class stores type and filterUIType as
 * plain strings and does not interpret them.
 */
package com.evvatro.vmoneytracker.models;

public class AnalyticsDetails {
    String type;
    String title;
    String message;
    long count;
    double amount;
    double balance;
    double outstanding;
    double budget;
    /**
     * These six fields start at -1 instead of 0, so a reader checking for -1 can tell that the
     * matching setter never ran. An explicit setter call with 0 stores a real zero.
     */
    long debitsCount = -1;
    double debitedAmount = -1;
    long creditsCount = -1;
    double creditedAmount = -1;
    long savingsCount = -1;
    double savingsAmount = -1;
    /**
     * These fields have no initializer and start at 0, so an unset value here cannot be told apart
     * from a real zero.
     */
    double amountPaid;
    double amountReceived;
    double sumReceived;
    double sumPaid;
    double interestReceived;
    double interestPaid;
    String pageTitle;
    /**
     * Two separate SearchDetails references. The setters store the objects they are given, so
     * later changes to those objects show through here.
     */
    SearchDetails baseSearchDetails;
    SearchDetails searchDetails;

    String filterUIType;

    /**
     * No setter validates its value, so negative amounts and counts are stored as given.
     */
    public AnalyticsDetails setType(String type) {
        this.type = type;
        return this;
    }

    public String getType() {
        return type;
    }

    public AnalyticsDetails setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The missing-title fallback "Unknown" is returned without being written back, so the field
     * itself stays null.
     */
    public String getTitle() {
        return title != null ? title : "Unknown";
    }

    public AnalyticsDetails setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Returns null when unset. Unlike getTitle, there is no fallback here, and the same holds for
     * pageTitle and filterUIType.
     */
    public String getMessage() {
        return message;
    }

    public AnalyticsDetails setCount(long count) {
        this.count = count;
        return this;
    }

    public long getCount() {
        return count;
    }

    public AnalyticsDetails setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public AnalyticsDetails setBalance(double balance) {
        this.balance = balance;
        return this;
    }

    public double getBalance() {
        return balance;
    }

    public AnalyticsDetails setOutstanding(double outstanding) {
        this.outstanding = outstanding;
        return this;
    }

    public double getOutstanding() {
        return outstanding;
    }

    public AnalyticsDetails setBudget(double budget) {
        this.budget = budget;
        return this;
    }

    public double getBudget() {
        return budget;
    }

    public AnalyticsDetails setCreditsCount(long creditsCount) {
        this.creditsCount = creditsCount;
        return this;
    }

    public long getCreditsCount() {
        return creditsCount;
    }

    public AnalyticsDetails setCreditedAmount(double creditedAmount) {
        this.creditedAmount = creditedAmount;
        return this;
    }

    public double getCreditedAmount() {
        return creditedAmount;
    }

    public AnalyticsDetails setDebitsCount(long debitsCount) {
        this.debitsCount = debitsCount;
        return this;
    }

    public long getDebitsCount() {
        return debitsCount;
    }

    public AnalyticsDetails setDebitedAmount(double debitedAmount) {
        this.debitedAmount = debitedAmount;
        return this;
    }

    public double getDebitedAmount() {
        return debitedAmount;
    }

    public AnalyticsDetails setSavingsCount(long savingsCount) {
        this.savingsCount = savingsCount;
        return this;
    }

    public long getSavingsCount() {
        return savingsCount;
    }

    public AnalyticsDetails setSavingsAmount(double savingsAmount) {
        this.savingsAmount = savingsAmount;
        return this;
    }

    public double getSavingsAmount() {
        return savingsAmount;
    }

    public AnalyticsDetails setAmountPaid(double amountPaid) {
        this.amountPaid = amountPaid;
        return this;
    }

    public double getAmountPaid() {
        return amountPaid;
    }

    public AnalyticsDetails setAmountReceived(double amountReceived) {
        this.amountReceived = amountReceived;
        return this;
    }

    public double getAmountReceived() {
        return amountReceived;
    }

    public AnalyticsDetails setSumReceived(double sumReceived) {
        this.sumReceived = sumReceived;
        return this;
    }

    public double getSumReceived() {
        return sumReceived;
    }

    public AnalyticsDetails setSumPaid(double sumPaid) {
        this.sumPaid = sumPaid;
        return this;
    }

    public double getSumPaid() {
        return sumPaid;
    }

    public AnalyticsDetails setInterestReceived(double interestReceived) {
        this.interestReceived = interestReceived;
        return this;
    }

    public double getInterestReceived() {
        return interestReceived;
    }

    public AnalyticsDetails setInterestPaid(double interestPaid) {
        this.interestPaid = interestPaid;
        return this;
    }

    public double getInterestPaid() {
        return interestPaid;
    }

    public AnalyticsDetails setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public AnalyticsDetails setBaseSearchDetails(SearchDetails baseSearchDetails) {
        this.baseSearchDetails = baseSearchDetails;
        return this;
    }

    public SearchDetails getBaseSearchDetails() {
        return baseSearchDetails;
    }

    public AnalyticsDetails setSearchDetails(SearchDetails searchDetails) {
        this.searchDetails = searchDetails;
        return this;
    }

    public SearchDetails getSearchDetails() {
        return searchDetails;
    }

    public AnalyticsDetails setFilterUIType(String filterUIType) {
        this.filterUIType = filterUIType;
        return this;
    }

    public String getFilterUIType() {
        return filterUIType;
    }
}
