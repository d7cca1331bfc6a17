/*
 * Holds one money transaction as a mutable record with chained setters, and fills gaps when fields
 * are read. getDate, getType and getSubType turn a null into a stored empty string. The detail
 * getters build and keep "Unknown" placeholder objects when the type or subtype calls for one and
 * none is set. getActionDetails builds on those getters, so a placeholder action's flags depend on
 * which accounts and quantity exist at that moment. isValidTransaction reads the fields directly,
 * never the getters, so it creates no placeholders; it checks the fields each subtype needs and
 * refuses any linked ID equal to "Unknown".
 */
package com.evvatro.vmoneytracker.models;

public class TransactionDetails {

    String id, created_date;
    /**
     * Starts at 1, so a transaction made with the empty constructor reports getStatus() true until
     * setStatus(false) stores 0.
     */
    int status = 1;
    String type, subType;
    /**
     * Stays null unless set; getActionDetails only fills it for the ASSET, SAVING, LOAN, LEND and
     * BORROW subtypes.
     */
    ActionDetails action;
    String date;
    AccountDetails from_account, to_account;
    CategoryDetails category;
    MerchantDetails merchant;
    AssetDetails asset;
    SavingDetails saving;
    LoanDetails loan;
    LendDetails lend;
    BorrowDetails borrow;
    /**
     * discount matters in validation only for EXPENSE, where amount 0 with discount 5 still
     * passes; quantity is checked only for ASSET, and only when the action asks for it.
     */
    double amount, discount, quantity;
    String currency;
    double exchange_rate;
    String tags, details;

    /**
     * A frequency above 0 marks a recurring entry; recurring_approval and template read as true
     * only when they are exactly 1.
     */
    int recurring_frequency;
    String recurring_end_date;
    int recurring_approval;

    int template;
    /**
     * The long constructor does not take this value, so it stays 0 (not excluded) until
     * setExcludeFromSummaries is called.
     */
    int exclude_from_summaries;
    int reimbursement;
    String warranty;

    public TransactionDetails() {
    }

    /**
     * Assigns every field from id through template exactly as given, with no null-to-empty or
     * placeholder handling; exclude_from_summaries, reimbursement and warranty keep their
     * defaults.
     */
    public TransactionDetails(String id, String created_date, int status, String type, String subType, ActionDetails action, String date, AccountDetails from_account, AccountDetails to_account, CategoryDetails category, MerchantDetails merchant, AssetDetails asset, SavingDetails saving, LoanDetails loan, LendDetails lend, BorrowDetails borrow, double amount, double discount, double quantity, String currency, double exchange_rate, String tags, String details, int recurring_frequency, String recurring_end_date, int recurring_approval, int template) {
        this.id = id;
        this.created_date = created_date;
        this.status = status;
        this.type = type;
        this.subType = subType;
        this.action = action;
        this.date = date;
        this.from_account = from_account;
        this.to_account = to_account;
        this.category = category;
        this.merchant = merchant;
        this.asset = asset;
        this.saving = saving;
        this.loan = loan;
        this.lend = lend;
        this.borrow = borrow;
        this.amount = amount;
        this.discount = discount;
        this.quantity = quantity;
        this.currency = currency;
        this.exchange_rate = exchange_rate;
        this.tags = tags;
        this.details = details;
        this.recurring_frequency = recurring_frequency;
        this.recurring_end_date = recurring_end_date;
        this.recurring_approval = recurring_approval;
        this.template = template;
    }

    public String getID() {
        return id;
    }

    public TransactionDetails setID(String id) {
        this.id = id;
        return this;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public TransactionDetails setCreatedDate(String created_date) {
        this.created_date = created_date;
        return this;
    }

    /**
     * True only for 1; any other stored value reads false, such as 0, or 2 passed through the
     * constructor.
     */
    public boolean getStatus() {
        return this.status == 1;
    }

    public TransactionDetails setStatus(boolean status) {
        if (status) {
            this.status = 1;
        } else {
            this.status = 0;
        }
        return this;
    }

    /**
     * Writes "" back into the field, so date is no longer null after one call; isValidTransaction
     * still rejects it because it needs a length above 0.
     */
    public String getDate() {
        if (this.date == null) {
            this.date = "";
        }
        return this.date;
    }

    public TransactionDetails setDate(String date) {
        this.date = date;
        return this;
    }

    /**
     * Same null-to-"" write-back as getDate; the placeholder getters rely on it, so their equals
     * calls never meet a null.
     */
    public String getType() {
        if (type == null) {
            type = "";
        }
        return type;
    }

    public TransactionDetails setType(String type) {
        this.type = type;
        return this;
    }

    public String getSubType() {
        if (subType == null) {
            subType = "";
        }
        return subType;
    }

    public TransactionDetails setSubType(String subType) {
        this.subType = subType;
        return this;
    }

    /**
     * Builds a placeholder only when no action is set and the subtype is ASSET, SAVING, LOAN, LEND
     * or BORROW, matched case-sensitively; other subtypes get null. The account checks call the
     * account getters, which create placeholders themselves. So for type TRANSFER, both
     * hasFromAccountView and hasToAccountView are always called. The placeholder is stored, so
     * later changes to accounts or quantity do not update it.
     */
    public ActionDetails getActionDetails() {
        if (action == null) {
            if (getSubType().equals("ASSET") || getSubType().equals("SAVING") || getSubType().equals("LOAN") || getSubType().equals("LEND") || getSubType().equals("BORROW")) {
                action = new ActionDetails("Unknown", "Unknown", null, null, getType(), getSubType());
                if (getFromAccountDetails() != null) {
                    action.hasFromAccountView();
                }
                if (getToAccountDetails() != null) {
                    action.hasToAccountView();
                }
                // Quantity must be set before the first call; if it is 0 then, this flag stays off
                // because the action is cached.
                if (getQuantity() > 0) {
                    action.hasQuantityView();
                }
            }
        }
        return action;
    }

    /**
     * Reads the field, not getActionDetails, so an unset action gives null rather than a
     * placeholder's ID; the other ID getters below work the same way.
     */
    public String getActionID() {
        return action != null ? action.getID() : null;
    }

    public TransactionDetails setActionDetails(ActionDetails action) {
        this.action = action;
        return this;
    }

    public AccountDetails getFromAccountDetails() {
        // Keys on the type, not the subtype as the category and merchant getters do; for an INCOME
        // type with no from account it returns null.
        if (from_account == null && (getType().equals("EXPENSE") || getType().equals("TRANSFER"))) {
            from_account = new AccountDetails("Unknown", "Unknown From Account");
        }
        return from_account;
    }

    public TransactionDetails setFromAccountDetails(AccountDetails from_account) {
        this.from_account = from_account;
        return this;
    }

    public String getFromAccountID() {
        return from_account != null ? from_account.getID() : null;
    }

    public AccountDetails getToAccountDetails() {
        // Mirror of the from-account rule: INCOME and TRANSFER types get a placeholder, while
        // EXPENSE gets null.
        if (to_account == null && (getType().equals("INCOME") || getType().equals("TRANSFER"))) {
            to_account = new AccountDetails("Unknown", "Unknown To Account");
        }
        return to_account;
    }

    public TransactionDetails setToAccountDetails(AccountDetails to_account) {
        this.to_account = to_account;
        return this;
    }

    public String getToAccountID() {
        return to_account != null ? to_account.getID() : null;
    }

    public CategoryDetails getCategoryDetails() {
        // These checks use equals, so a subtype of "expense" gets no placeholder, while
        // isValidTransaction ignores case and still treats it as EXPENSE.
        if (category == null && (getSubType().equals("INCOME") || getSubType().equals("EXPENSE"))) {
            category = new CategoryDetails("Unknown", "Unknown");
        }
        return category;
    }

    public TransactionDetails setCategoryDetails(CategoryDetails category) {
        this.category = category;
        return this;
    }

    public String getCategoryID() {
        return category != null ? category.getID() : null;
    }

    public MerchantDetails getMerchantDetails() {
        if (merchant == null && (getSubType().equals("INCOME") || getSubType().equals("EXPENSE"))) {
            // The label follows the subtype: INCOME gives "Unknown Source" and EXPENSE gives
            // "Unknown Merchant".
            merchant = new MerchantDetails("Unknown", "Unknown " + (getSubType().equals("INCOME") ? "Source" : "Merchant"));
        }
        return merchant;
    }

    public TransactionDetails setMerchantDetails(MerchantDetails merchant) {
        this.merchant = merchant;
        return this;
    }

    public String getMerchantID() {
        return merchant != null ? merchant.getID() : null;
    }

    public AssetDetails getAssetDetails() {
        // The asset, saving, loan, lend and borrow getters each create a placeholder only for
        // their own subtype and store it, so later calls return the same object.
        if (asset == null && getSubType().equals("ASSET")) {
            asset = new AssetDetails("Unknown", "Unknown Asset");
        }
        return asset;
    }

    public TransactionDetails setAssetDetails(AssetDetails asset) {
        this.asset = asset;
        return this;
    }

    public String getAssetID() {
        return asset != null ? asset.getID() : null;
    }

    public SavingDetails getSavingDetails() {
        if (saving == null && getSubType().equals("SAVING")) {
            saving = new SavingDetails("Unknown", "Unknown Saving");
        }
        return saving;
    }

    public TransactionDetails setSavingDetails(SavingDetails saving) {
        this.saving = saving;
        return this;
    }

    public String getSavingID() {
        return saving != null ? saving.getID() : null;
    }

    public LoanDetails getLoanDetails() {
        if (loan == null && getSubType().equals("LOAN")) {
            loan = new LoanDetails("Unknown", "Unknown Loan");
        }
        return loan;
    }

    public TransactionDetails setLoanDetails(LoanDetails loan) {
        this.loan = loan;
        return this;
    }

    public String getLoanID() {
        return loan != null ? loan.getID() : null;
    }

    public LendDetails getLendDetails() {
        if (lend == null && getSubType().equals("LEND")) {
            lend = new LendDetails("Unknown", "Unknown Lend");
        }
        return lend;
    }

    public TransactionDetails setLendDetails(LendDetails lend) {
        this.lend = lend;
        return this;
    }

    public String getLendID() {
        return lend != null ? lend.getID() : null;
    }

    public BorrowDetails getBorrowDetails() {
        if (borrow == null && getSubType().equals("BORROW")) {
            borrow = new BorrowDetails("Unknown", "Unknown Borrow");
        }
        return borrow;
    }

    public TransactionDetails setBorrowDetails(BorrowDetails borrow) {
        this.borrow = borrow;
        return this;
    }

    public String getBorrowID() {
        return borrow != null ? borrow.getID() : null;
    }

    public double getAmount() {
        return amount;
    }

    public TransactionDetails setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public double getDiscount() {
        return discount;
    }

    public TransactionDetails setDiscount(double discount) {
        this.discount = discount;
        return this;
    }

    public double getQuantity() {
        return quantity;
    }

    public TransactionDetails setQuantity(double quantity) {
        this.quantity = quantity;
        return this;
    }

    public TransactionDetails setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getCurrency() {
        return currency;
    }

    public TransactionDetails setExchangeRate(double exchange_rate) {
        this.exchange_rate = exchange_rate;
        return this;
    }

    public double getExchangeRate() {
        return exchange_rate;
    }

    public String getTags() {
        return tags;
    }

    public TransactionDetails setTags(String tags) {
        this.tags = tags;
        return this;
    }

    public String getDetails() {
        return details;
    }

    public TransactionDetails setDetails(String details) {
        this.details = details;
        return this;
    }

    /**
     * A frequency of 0 or below means not recurring; only the sign of the count is used here.
     */
    public boolean isRecurring() {
        return (recurring_frequency > 0);
    }

    public int getRecurringFrequency() {
        return recurring_frequency;
    }

    public TransactionDetails setRecurringFrequency(int recurring_frequency) {
        this.recurring_frequency = recurring_frequency;
        return this;
    }

    public String getRecurringEndDate() {
        return recurring_end_date;
    }

    public TransactionDetails setRecurringEndDate(String recurring_end_date) {
        this.recurring_end_date = recurring_end_date;
        return this;
    }

    /**
     * Only 1 counts; the setter below always stores 1 or 0.
     */
    public boolean isRecurringApprovalRequired() {
        return (recurring_approval == 1);
    }

    public TransactionDetails setRecurringApprovalRequired(boolean is_recurring_approval) {
        if (is_recurring_approval) {
            recurring_approval = 1;
        } else {
            recurring_approval = 0;
        }
        return this;
    }

    public boolean isTemplate() {
        return template == 1;
    }

    public TransactionDetails setTemplate(boolean is_template) {
        this.template = is_template ? 1 : 0;
        return this;
    }

    /**
     * setExcludeFromSummaries takes the raw int, so a stored 2 reads false here.
     */
    public boolean excludeFromSummaries() {
        return exclude_from_summaries == 1;
    }

    public TransactionDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }

    /**
     * Needs non-null type and subtype and a non-empty date, then one subtype branch, matched
     * ignoring case, must hold; an unknown subtype or "" fails. Each linked object checked needs
     * an ID other than "Unknown" in any case, the same text the getters' placeholders pass as
     * their first constructor argument.
     */
    public boolean isValidTransaction() {
        // EXPENSE needs a from account, category, merchant, and amount or discount above 0. INCOME
        // needs a to account, category, merchant and amount above 0. TRANSFER needs both accounts
        // and amount above 0. The other five subtypes need their matching object, an action and
        // amount above 0. They need an account only when isHasFromAccountView or
        // isHasToAccountView is true. ASSET alone also needs quantity above 0 when
        // isHasQuantityView is true.
        return (type != null && subType != null && date != null && date.length() > 0) &&

                (((subType.equalsIgnoreCase("EXPENSE")) && (from_account != null && from_account.getID() != null && !from_account.getID().equalsIgnoreCase("Unknown"))
                        && (category != null && category.getID() != null && !category.getID().equalsIgnoreCase("Unknown"))
                        && (merchant != null && merchant.getID() != null && !merchant.getID().equalsIgnoreCase("Unknown"))
                        && ((amount > 0) || discount > 0)) ||

                        ((subType.equalsIgnoreCase("INCOME")) && (to_account != null && to_account.getID() != null && !to_account.getID().equalsIgnoreCase("Unknown"))
                                && (category != null && category.getID() != null && !category.getID().equalsIgnoreCase("Unknown"))
                                && (merchant != null && merchant.getID() != null && !merchant.getID().equalsIgnoreCase("Unknown"))
                                && (amount > 0)) ||

                        ((subType.equalsIgnoreCase("TRANSFER")) && (from_account != null && from_account.getID() != null && !from_account.getID().equalsIgnoreCase("Unknown"))
                                && (to_account != null && to_account.getID() != null && !to_account.getID().equalsIgnoreCase("Unknown"))
                                && (amount > 0)) ||

                        ((subType.equalsIgnoreCase("ASSET")) && (asset != null && asset.getID() != null && !asset.getID().equalsIgnoreCase("Unknown"))
                                && (action != null && action.getID() != null && !action.getID().equalsIgnoreCase("Unknown"))
                                && (amount > 0) && (!action.isHasFromAccountView() || (from_account != null && from_account.getID() != null && !from_account.getID().equalsIgnoreCase("Unknown")))
                                && (!action.isHasToAccountView() || (to_account != null && to_account.getID() != null && !to_account.getID().equalsIgnoreCase("Unknown")))
                                && (!action.isHasQuantityView() || (quantity > 0))) ||

                        ((subType.equalsIgnoreCase("SAVING")) && (saving != null && saving.getID() != null && !saving.getID().equalsIgnoreCase("Unknown"))
                                && (action != null && action.getID() != null && !action.getID().equalsIgnoreCase("Unknown"))
                                && (amount > 0) && (!action.isHasFromAccountView() || (from_account != null && from_account.getID() != null && !from_account.getID().equalsIgnoreCase("Unknown")))
                                && (!action.isHasToAccountView() || (to_account != null && to_account.getID() != null && !to_account.getID().equalsIgnoreCase("Unknown")))) ||

                        ((subType.equalsIgnoreCase("LOAN")) && (loan != null && !loan.getID().equalsIgnoreCase("Unknown"))
                                && (action != null && !action.getID().equalsIgnoreCase("Unknown"))
                                && (amount > 0) && (!action.isHasFromAccountView() || (from_account != null && from_account.getID() != null && !from_account.getID().equalsIgnoreCase("Unknown")))
                                && (!action.isHasToAccountView() || (to_account != null && to_account.getID() != null && !to_account.getID().equalsIgnoreCase("Unknown")))) ||

                        ((subType.equalsIgnoreCase("LEND")) && (lend != null && !lend.getID().equalsIgnoreCase("Unknown"))
                                && (action != null && !action.getID().equalsIgnoreCase("Unknown"))
                                && (amount > 0) && (!action.isHasFromAccountView() || (from_account != null && from_account.getID() != null && !from_account.getID().equalsIgnoreCase("Unknown")))
                                && (!action.isHasToAccountView() || (to_account != null && to_account.getID() != null && !to_account.getID().equalsIgnoreCase("Unknown")))) ||

                        ((subType.equalsIgnoreCase("BORROW")) && (borrow != null && !borrow.getID().equalsIgnoreCase("Unknown"))
                                && (action != null && !action.getID().equalsIgnoreCase("Unknown"))
                                && (amount > 0) && (!action.isHasFromAccountView() || (from_account != null && from_account.getID() != null && !from_account.getID().equalsIgnoreCase("Unknown")))
                                && (!action.isHasToAccountView() || (to_account != null && to_account.getID() != null && !to_account.getID().equalsIgnoreCase("Unknown"))))
                );
    }

}
