/*
 * Wraps one list item that can carry header text, a tag, an ad marker, or any of several record
 * types such as an account, a category, a transaction or a note. Each setter stores its value and
 * returns the same object, so an item can be built in one chained call. Nothing here checks which
 * or how many record fields are filled, so each getter returns null for any record that was not
 * set.
 */
package com.evvatro.vmoneytracker.models;

public class GlobalItemDetails
{
    /**
     * Null until setHeader is called, as are the tag and every record field below.
     */
    String header;
    String tag;
    /**
     * False by default; setAsAd only turns it on, and no method turns it off.
     */
    boolean ad;
    AccountDetails accountDetails;
    CategoryDetails categoryDetails;
    MerchantDetails merchantDetails;
    AssetDetails assetDetails;
    SavingDetails savingDetails;
    LoanDetails loanDetails;
    LendDetails lendDetails;
    BorrowDetails borrowDetails;
    TransactionDetails transactionDetails;
    ReminderDetails reminderDetails;
    NoteDetails noteDetails;

    public GlobalItemDetails setAsAd() {
        this.ad = true;
        return this;
    }

    public boolean isForAd() {
        return ad;
    }

    public GlobalItemDetails setHeader(String header) {
        this.header = header;
        return this;
    }

    public String getHeader() {
        return header;
    }

    /**
     * Each record setter replaces whatever record of that kind was stored before, and passing null
     * clears it.
     */
    public GlobalItemDetails setAccountDetails(AccountDetails accountDetails)
    {
        this.accountDetails = accountDetails;
        return this;
    }

    public AccountDetails getAccountDetails() {
        return accountDetails;
    }

    public GlobalItemDetails setCategoryDetails(CategoryDetails categoryDetails)
    {
        this.categoryDetails = categoryDetails;
        return this;
    }

    public CategoryDetails getCategoryDetails()
    {
        return categoryDetails;
    }

    public GlobalItemDetails setMerchantDetails(MerchantDetails merchantDetails)
    {
        this.merchantDetails = merchantDetails;
        return this;
    }

    public MerchantDetails getMerchantDetails() {
        return merchantDetails;
    }

    public GlobalItemDetails setAssetDetails(AssetDetails assetDetails)
    {
        this.assetDetails = assetDetails;
        return this;
    }

    public AssetDetails getAssetDetails() {
        return assetDetails;
    }

    public GlobalItemDetails setSavingDetails(SavingDetails savingDetails)
    {
        this.savingDetails = savingDetails;
        return this;
    }

    public SavingDetails getSavingDetails() {
        return savingDetails;
    }

    public GlobalItemDetails setLoanDetails(LoanDetails loanDetails)
    {
        this.loanDetails = loanDetails;
        return this;
    }

    public LoanDetails getLoanDetails() {
        return loanDetails;
    }

    public GlobalItemDetails setLendDetails(LendDetails lendDetails)
    {
        this.lendDetails = lendDetails;
        return this;
    }

    public LendDetails getLendDetails() {
        return lendDetails;
    }

    public GlobalItemDetails setBorrowDetails(BorrowDetails borrowDetails)
    {
        this.borrowDetails = borrowDetails;
        return this;
    }

    public BorrowDetails getBorrowDetails() {
        return borrowDetails;
    }

    /**
     * The tag is stored as given and is not read by any other method here.
     */
    public GlobalItemDetails setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    /**
     * A transaction can sit here together with any other record, because setting one field leaves
     * the others unchanged.
     */
    public GlobalItemDetails setTransactionDetails(TransactionDetails transactionDetails)
    {
        this.transactionDetails = transactionDetails;
        return this;
    }

    public TransactionDetails getTransactionDetails() {
        return transactionDetails;
    }

    public GlobalItemDetails setReminderDetails(ReminderDetails reminderDetails)
    {
        this.reminderDetails = reminderDetails;
        return this;
    }

    public ReminderDetails getReminderDetails() {
        return reminderDetails;
    }

    public GlobalItemDetails setNoteDetails(NoteDetails noteDetails)
    {
        this.noteDetails = noteDetails;
        return this;
    }

    public NoteDetails getNoteDetails() {
        return noteDetails;
    }
}
