/*
 * Holds one dated reminder that may point at an account, saving, loan, lend or borrow record, and
 * turns it into display text and date parts. Name, details and link id come from the first linked
 * record found, checked in the order account, saving, loan, lend, borrow, with the reminder's own
 * fields as fallback. The date string is parsed into a Calendar on first use and the day count is
 * computed once, and both are kept in fields for later calls. The type-specific getters can plant
 * an "Unknown" placeholder record, and that changes what the display methods return afterwards.
 */
package com.evvatro.vmoneytracker.models;

import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

import java.util.Calendar;

public class ReminderDetails extends BaseDetails {
    String type;
    String date;
    /**
     * Any value above zero makes isRecurring true, and zero or a negative value means a one-off
     * reminder.
     */
    int recurring_frequency;
    String recurring_end_date;
    /**
     * Stored as an int flag; isAlertsEnabled is true only for exactly 1, so 2 or -1 both count as
     * off.
     */
    int alerts;

    /**
     * When more than one of these links is set, getFormattedName, getFormattedDetails and getLink
     * use whichever comes first in this field order.
     */
    AccountDetails accountDetails;
    SavingDetails savingDetails;
    LoanDetails loanDetails;
    LendDetails lendDetails;
    BorrowDetails borrowDetails;

    TransactionDetails transactionDetails;

    public ReminderDetails(String id){
        this.id = id;
    }

    public ReminderDetails(String id, String createdDate,int status,int editable, String type, String date, String name, String details, int recurring_frequency, String recurring_end_date, int alerts){
        this.id = id;
        this.created_date = createdDate;
        this.status = status;
        this.editable = editable;
        this.type = type;
        this.date = date;
        this.name = name;
        this.details = details;
        this.recurring_frequency = recurring_frequency;
        this.recurring_end_date = recurring_end_date;
        this.alerts = alerts;
    }

    public String getType() {
        // A null type is replaced and written back, so the typed getters below compare against a
        // non-null string.
        if(type == null){
            type = "GENERAL";
        }
        return type;
    }

    public ReminderDetails setType(String type) {
        this.type = type;
        return this;
    }

    public String getDate() {
        return date;
    }

    public ReminderDetails setDate(String date) {
        this.date = date;
        return this;
    }

    public String getFormattedName() {
        // Falls back to the reminder's own name only when none of the five links is set.
        return accountDetails != null ? accountDetails.getName() :
                savingDetails != null ? savingDetails.getName() :
                loanDetails != null ? loanDetails.getName() :
                lendDetails != null ? lendDetails.getName() :
                borrowDetails != null ? borrowDetails.getName() : getName();
    }

    public String getFormattedDetails(vMoneyTrackerToolBarActivity vMoneyTrackerToolBarActivity){
        // A null activity passes a null application on, and the overload below then returns the
        // plain details.
        vMoneyTrackerApplication vMoneyTrackerApplication = vMoneyTrackerToolBarActivity != null ? vMoneyTrackerToolBarActivity.getMoneyTrackerApplication() : null;
        return getFormattedDetails(vMoneyTrackerApplication);
    }

    public String getFormattedDetails(vMoneyTrackerApplication vMoneyTrackerApplication){
        if(vMoneyTrackerApplication != null){
            // An account link gives fixed text, and saving and loan links show their installment
            // amount formatted through the application in their own currency. Lend and borrow
            // links check the interest value type without regard to case: "Percent" gives the
            // formatted number plus "%", so a value of 5 becomes "Receive " + formatted 5 + "%
            // Interest". Any other type shows a currency amount.
            if(accountDetails != null) return "Pay bill";
            else if(savingDetails != null) return "Pay " + vMoneyTrackerApplication.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(savingDetails.getInstallmentAmount(), savingDetails.getCurrency()) + " Installment";
            else if(loanDetails != null) return "Pay " + vMoneyTrackerApplication.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(loanDetails.getInstallmentAmount(), loanDetails.getCurrency()) + " Installment";
            else if(lendDetails != null) return "Receive " + (lendDetails.getInterestValueType().equalsIgnoreCase("Percent") ? vMoneyTrackerApplication.getNumberInSelectedFormat(lendDetails.getInteresetValue()) + "%" : vMoneyTrackerApplication.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(lendDetails.getInteresetValue(), lendDetails.getCurrency())) + " Interest";
            else if(borrowDetails != null) return "Pay " + (borrowDetails.getInterestValueType().equalsIgnoreCase("Percent") ? vMoneyTrackerApplication.getNumberInSelectedFormat(borrowDetails.getInteresetValue()) + "%" : vMoneyTrackerApplication.getAmountInSelectedCurrencyFromBaseCurrencyWithSymbol(borrowDetails.getInteresetValue(), borrowDetails.getCurrency())) + " Interest";
        }
        // Reached when the application is null or when no link is set.
        return getDetails();
    }

    public boolean isRecurring() {
        return recurring_frequency > 0;
    }

    public int getRecurringFrequency() {
        return recurring_frequency;
    }

    public ReminderDetails setRecurringFrequency(int recurring_frequency) {
        this.recurring_frequency = recurring_frequency;
        return this;
    }

    public String getRecurringEndDate() {
        return recurring_end_date;
    }

    public ReminderDetails setRecurringEndDate(String recurring_end_date) {
        this.recurring_end_date = recurring_end_date;
        return this;
    }

    public boolean isAlertsEnabled() {
        return alerts == 1;
    }

    public ReminderDetails setAlerts(int alerts) {
        this.alerts = alerts;
        return this;
    }

    public String getLink(){
        // Returns the id of the first link that is set, in the same order as getFormattedName, or
        // null when the reminder has no link.
        return accountDetails != null ? accountDetails.getID() :
                savingDetails != null ? savingDetails.getID() :
                loanDetails != null ? loanDetails.getID() :
                lendDetails != null ? lendDetails.getID() :
                borrowDetails != null ? borrowDetails.getID() : null;
    }

    public ReminderDetails setAccountDetails(AccountDetails accountDetails) {
        this.accountDetails = accountDetails;
        return this;
    }

    public AccountDetails getAccountDetails() {
        // For a CREDIT_CARD reminder with no account set, a placeholder named "Unknown" is created
        // and kept, so later getFormattedName and getLink calls see it instead of falling back.
        if(accountDetails == null && getType().equalsIgnoreCase("CREDIT_CARD")){
            accountDetails = new AccountDetails("Unknown", "Unknown");
        }
        return accountDetails;
    }

    public ReminderDetails setSavingDetails(SavingDetails savingDetails) {
        this.savingDetails = savingDetails;
        return this;
    }

    public SavingDetails getSavingDetails(){
        // Same rule keyed on SAVING; the placeholder has installment amount 0 and a null currency,
        // and getFormattedDetails formats those values.
        if(savingDetails == null && getType().equalsIgnoreCase("SAVING")){
            savingDetails = new SavingDetails("Unknown", "Unknown");
        }
        return savingDetails;
    }

    public ReminderDetails setLoanDetails(LoanDetails loanDetails) {
        this.loanDetails = loanDetails;
        return this;
    }

    public LoanDetails getLoanDetails(){
        // Same placeholder rule, keyed on LOAN.
        if(loanDetails == null && getType().equalsIgnoreCase("LOAN")){
            loanDetails = new LoanDetails("Unknown", "Unknown");
        }
        return loanDetails;
    }

    public ReminderDetails setLendDetails(LendDetails lendDetails) {
        this.lendDetails = lendDetails;
        return this;
    }

    public LendDetails getLendDetails(){
        // Same placeholder rule, keyed on LEND.
        if(lendDetails == null && getType().equalsIgnoreCase("LEND")){
            lendDetails = new LendDetails("Unknown", "Unknown");
        }
        return lendDetails;
    }

    public ReminderDetails setBorrowDetails(BorrowDetails borrowDetails) {
        this.borrowDetails = borrowDetails;
        return this;
    }

    public BorrowDetails getBorrowDetails(){
        // Same placeholder rule, keyed on BORROW.
        if(borrowDetails == null && getType().equalsIgnoreCase("BORROW")){
            borrowDetails = new BorrowDetails("Unknown", "Unknown");
        }
        return borrowDetails;
    }

    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }

    public ReminderDetails setTransactionDetails(TransactionDetails transactionDetails) {
        this.transactionDetails = transactionDetails;
        return this;
    }

    /**
     * Filled from date by getCalendar; if parsing yields null, each call tries again and the date
     * getters return their fallbacks.
     */
    private Calendar calendar;

    private Calendar getCalendar(){
        if(calendar == null) {
            calendar = vDateMethods.getCalendarFromDate(date);
        }
        return calendar;
    }

    public int getDay(){
        return getCalendar() != null ? getCalendar().get(Calendar.DAY_OF_MONTH) : 0;
    }

    public int getMonth(){
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January to 12 for December; -1
        // means no calendar.
        return getCalendar() != null ? getCalendar().get(Calendar.MONTH) + 1 : -1;
    }

    public String getMonthName(){
        final String[] months = {"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        // Indexed with the zero-based month directly, so MONTH 2 maps to "MAR"; an empty string
        // means no calendar.
        return getCalendar() != null ? months[getCalendar().get(Calendar.MONTH)] : "";
    }

    public int getYear(){
        return getCalendar() != null ? getCalendar().get(Calendar.YEAR) : -1;
    }

    // -10000 marks the value as not computed yet
    private long daysLeft = -10000;
    public long getDaysLeft(){
        if(daysLeft == -10000) {
            // The difference keeps its sign, and getDaysLeftString reads positive values as days
            // to go and negative ones as days ago.
            long diff = vDateMethods.getDifferenceBetweenDatesInMilliSecondsWithSign(date, vDateMethods.getCurrentDate());
            // Integer division by 86,400,000 ms truncates toward zero: 36 hours (129,600,000 ms)
            // gives 1 and -36 hours gives -1, so any gap under a full day gives 0.
            daysLeft = diff / (24 * 60 * 60 * 1000);
        }
        return daysLeft;
    }

    public String getDaysLeftString(){
        long daysLeft = getDaysLeft();
        // Checks run in order: 0 gives "Today", -1 gives "Yesterday" and 1 gives "Tomorrow"; 5
        // gives "5d to go", and -3 gives "3d ago" through Math.abs. The -10000 marker gives an
        // empty string.
        return daysLeft != -10000 ? (daysLeft == 0 ? "Today" : (daysLeft == -1 ? "Yesterday" : (daysLeft == 1 ? "Tomorrow" : (daysLeft > 0 ? daysLeft + "d to go" : Math.abs(daysLeft) + "d ago")))) : "";
    }
}
