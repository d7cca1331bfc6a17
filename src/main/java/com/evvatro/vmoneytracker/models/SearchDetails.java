/*
 * Holds the criteria for one search as strings, numbers and flags, set through chained setters
 * that each return the same object. An unset text criterion is null or blank and an unset numeric
 * one is -1; isSearchable checks for these markers to decide whether any criterion is set. A list
 * of base fields names criteria that the excluding variants of isSearchable and getSearchString
 * skip, so a search can be tested or shown apart from filters that are always applied.
 * overrideSearchDetails merges a second object into this one, the copy constructor clones one, and
 * getSearchString renders the criteria as a comma-separated summary with HTML bold tags.
 */
package com.evvatro.vmoneytracker.models;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;

import java.util.ArrayList;
import java.util.List;

public class SearchDetails {
    /**
     * Text criteria. Each counts as unset when null or empty, and for most of them also when only
     * whitespace. The id-style fields (account, category, merchant and so on) sit beside the
     * matching *Name fields. The summary string displays only the names, while isSearchable looks
     * at both.
     */
    String id, name, exactName, status, type,subType, action, actionName, date, fromDate, toDate, month, year,
            account, accountName, fromAccount, fromAccountName, toAccount, toAccountName, category, categoryName,
            merchant, merchantName, asset, assetName, saving, savingName, loan, loanName, lend, lendName, borrow,
            borrowName, note, noteName, currency, discountType;
    /**
     * -1 marks "not set" for this and the numeric criteria below. Setting any of them to exactly
     * -1 makes it read as absent, while 0 counts as a real criterion.
     */
    long minTransactions = -1;
    /**
     * setAmount writes the same value into minAmount and maxAmount, which turns the range into an
     * exact match.
     */
    double minAmount = -1, maxAmount = -1, quantity = -1, discount = -1;
    String[] tags;
    String details, recurringType, templateType;

    /**
     * Three states: -1 means no filter, 1 means excluded and 0 means included.
     * setExcludedFromSummaries only ever writes 0 or 1.
     */
    int excludedFromSummaries = -1;
    List<String> ignoreExcludedEntitiesInSummaries;

    /**
     * When true, the search is a single free-text term spread over many fields (see
     * setConsiderAtleastOneMatch(String)), and getSearchString shows only that term.
     */
    boolean considerAtleastOneMatch;
    /**
     * Upper-case keys such as "STATUS", "TYPE" or "TAGS". These are matched by exact string
     * equality in isSearchable and getSearchString. The list starts empty, and getBaseFields
     * recreates it if it is ever null.
     */
    List<String> baseFields = new ArrayList<>();

    /**
     * Only stored and returned here. It plays no part in isSearchable or getSearchString.
     */
    String sortType;

    public SearchDetails(){}

    /**
     * Copies every field except sortType, so the copy starts with sortType null. tags and
     * ignoreExcludedEntitiesInSummaries are assigned by reference, so both objects share the same
     * array and list. baseFields gets its own ArrayList, so adding or removing base fields on the
     * copy leaves the source alone.
     */
    public SearchDetails(SearchDetails existingSearchDetails){
        this.id = existingSearchDetails.id;
        this.name = existingSearchDetails.name;
        this.exactName = existingSearchDetails.exactName;
        this.status = existingSearchDetails.status;
        this.type = existingSearchDetails.type;
        this.subType =  existingSearchDetails.subType;
        this.action = existingSearchDetails.action;
        this.actionName = existingSearchDetails.actionName;
        this.date = existingSearchDetails.date;
        this.fromDate = existingSearchDetails.fromDate;
        this.toDate = existingSearchDetails.toDate;
        this.month = existingSearchDetails.month;
        this.year = existingSearchDetails.year;
        this.account = existingSearchDetails.account;
        this.accountName = existingSearchDetails.accountName;
        this.fromAccount = existingSearchDetails.fromAccount;
        this.fromAccountName = existingSearchDetails.fromAccountName;
        this.toAccount = existingSearchDetails.toAccount;
        this.toAccountName = existingSearchDetails.toAccountName;
        this.category = existingSearchDetails.category;
        this.categoryName = existingSearchDetails.categoryName;
        this.merchant = existingSearchDetails.merchant;
        this.merchantName = existingSearchDetails.merchantName;
        this.asset = existingSearchDetails.asset;
        this.assetName = existingSearchDetails.assetName;
        this.saving = existingSearchDetails.saving;
        this.savingName = existingSearchDetails.savingName;
        this.loan = existingSearchDetails.loan;
        this.loanName = existingSearchDetails.loanName;
        this.lend =  existingSearchDetails.lend;
        this.lendName = existingSearchDetails.lendName;
        this.borrow = existingSearchDetails.borrow;
        this.borrowName = existingSearchDetails.borrowName;
        this.note = existingSearchDetails.note;
        this.noteName = existingSearchDetails.noteName;
        this.currency = existingSearchDetails.currency;
        this.minTransactions = existingSearchDetails.minTransactions;
        this.minAmount = existingSearchDetails.minAmount;
        this.maxAmount = existingSearchDetails.maxAmount;
        this.quantity = existingSearchDetails.quantity;
        this.discount = existingSearchDetails.discount;
        this.discountType = existingSearchDetails.discountType;
        this.tags = existingSearchDetails.tags;
        this.details = existingSearchDetails.details;
        this.recurringType = existingSearchDetails.recurringType;
        this.templateType = existingSearchDetails.templateType;
        this.excludedFromSummaries = existingSearchDetails.excludedFromSummaries;
        this.ignoreExcludedEntitiesInSummaries = existingSearchDetails.ignoreExcludedEntitiesInSummaries;

        this.considerAtleastOneMatch = existingSearchDetails.considerAtleastOneMatch;
        // If the source list is null, the copy keeps the empty list that this object's field
        // initializer already created.
        if(existingSearchDetails.baseFields != null) {
            this.baseFields = new ArrayList<>(existingSearchDetails.baseFields);
        }
    }

    // Overrides fields with the non-null values of the given SearchDetails
    public SearchDetails overrideSearchDetails(SearchDetails newSearchDetails){
        // status and tags are overridden only when they are non-empty. The other fields are
        // overridden by any non-null value, including "".
        if(newSearchDetails.getStatus() != null && newSearchDetails.getStatus().length() > 0) {
            this.status = newSearchDetails.getStatus();
        }

        if(newSearchDetails.getType() != null) {
            this.type = newSearchDetails.getType();
        }
        if(newSearchDetails.getSubType() != null) {
            this.subType = newSearchDetails.getSubType();
        }

        if(newSearchDetails.getAction() != null) {
            this.action = newSearchDetails.getAction();
        }
        if(newSearchDetails.getActionName() != null) {
            this.actionName = newSearchDetails.getActionName();
        }

        if(newSearchDetails.getFromDate() != null) {
            this.fromDate = newSearchDetails.getFromDate();
        }
        if(newSearchDetails.getToDate() != null) {
            this.toDate = newSearchDetails.getToDate();
        }

        if(newSearchDetails.getAccount() != null) {
            this.account = newSearchDetails.getAccount();
        }
        if(newSearchDetails.getAccountName() != null) {
            this.accountName = newSearchDetails.getAccountName();
        }

        if(newSearchDetails.getFromAccount() != null) {
            this.fromAccount = newSearchDetails.getFromAccount();
        }
        if(newSearchDetails.getFromAccountName() != null) {
            this.fromAccountName = newSearchDetails.getFromAccountName();
        }

        if(newSearchDetails.getToAccount() != null) {
            this.toAccount = newSearchDetails.getToAccount();
        }
        if(newSearchDetails.getToAccountName() != null) {
            this.toAccountName = newSearchDetails.getToAccountName();
        }

        if(newSearchDetails.getCategory() != null) {
            this.category = newSearchDetails.getCategory();
        }
        if(newSearchDetails.getCategoryName() != null) {
            this.categoryName = newSearchDetails.getCategoryName();
        }

        if(newSearchDetails.getMerchant() != null) {
            this.merchant = newSearchDetails.getMerchant();
        }
        if(newSearchDetails.getMerchantName() != null){
            this.merchantName = newSearchDetails.getMerchantName();
        }

        if(newSearchDetails.getAsset() != null) {
            this.asset = newSearchDetails.getAsset();
        }
        if(newSearchDetails.getAssetName() != null){
            this.assetName = newSearchDetails.getAssetName();
        }

        if(newSearchDetails.getSaving() != null) {
            this.saving = newSearchDetails.getSaving();
        }
        if(newSearchDetails.getSavingName() != null){
            this.savingName = newSearchDetails.getSavingName();
        }

        if(newSearchDetails.getLoan() != null) {
            this.loan = newSearchDetails.getLoan();
        }
        if(newSearchDetails.getLoanName() != null){
            this.loanName = newSearchDetails.getLoanName();
        }

        if(newSearchDetails.getLend() != null) {
            this.lend = newSearchDetails.getLend();
        }
        if(newSearchDetails.getLendName() != null){
            this.lendName = newSearchDetails.getLendName();
        }

        if(newSearchDetails.getBorrow() != null) {
            this.borrow = newSearchDetails.getBorrow();
        }
        if(newSearchDetails.getBorrowName() != null){
            this.borrowName = newSearchDetails.getBorrowName();
        }
        if(newSearchDetails.getTags() != null && newSearchDetails.getTags().length > 0) {
            this.tags = newSearchDetails.getTags();
        }
        if(newSearchDetails.getNote() != null) {
            this.note = newSearchDetails.getNote();
        }
        if(newSearchDetails.getNoteName() != null){
            this.noteName = newSearchDetails.getNoteName();
        }
        if(newSearchDetails.getCurrency() != null) {
            this.currency = newSearchDetails.getCurrency();
        }
        if(newSearchDetails.getRecurringType() != null) {
            this.recurringType = newSearchDetails.getRecurringType();
        }
        if(newSearchDetails.getTemplateType() != null) {
            this.templateType = newSearchDetails.getTemplateType();
        }

        // getBaseFields never returns null (it creates an empty list on demand), so this check
        // always passes. This object always ends up sharing the other object's list, even when
        // that list is empty.
        if(newSearchDetails.getBaseFields() != null){
            this.baseFields = newSearchDetails.getBaseFields();
        }

        return this;
    }

    /**
     * Wraps the single key in an array and goes through the varargs overload, which converts it to
     * a list.
     */
    public SearchDetails setBaseFields(String baseField){
        return setBaseFields(new String[]{baseField});
    }

    public SearchDetails setBaseFields(String... baseFields){
        return setBaseFields(vCommonMethods.getStringListFromStringArray(baseFields));
    }

    /**
     * A null or empty list is ignored, so this cannot be used to clear the base fields. The
     * caller's list is stored as-is, not copied, so later changes through this object are visible
     * to the caller.
     */
    public SearchDetails setBaseFields(List<String> baseFields){
        if(baseFields != null && baseFields.size() > 0) {
            this.baseFields = baseFields;
        }
        return this;
    }

    /**
     * The result of the array overload is discarded and this is returned directly. Both refer to
     * the same object.
     */
    public SearchDetails addToBaseFields(String baseField){
        addToBaseFields(new String[]{baseField});
        return this;
    }

    public SearchDetails addToBaseFields(String[] baseFields){
        return addToBaseFields(vCommonMethods.getStringListFromStringArray(baseFields));
    }

    /**
     * Appends each key that is not already present and keeps insertion order, so duplicates in the
     * input or against existing keys are dropped. For example, ["TYPE"] plus ["TYPE","TAGS"] gives
     * ["TYPE","TAGS"].
     */
    public SearchDetails addToBaseFields(List<String> baseFields){
        if(this.baseFields == null) {
            this.baseFields = new ArrayList<String>();
        }

        if(baseFields != null && baseFields.size() > 0){
            for(int i = 0 ; i < baseFields.size() ; i++){
                if(!this.baseFields.contains(baseFields.get(i))) {
                    this.baseFields.add(baseFields.get(i));
                }
            }
        }

        return this;
    }

    /**
     * List.remove(Object) drops only the first matching entry. An absent key leaves the list
     * unchanged.
     */
    public SearchDetails removeFromBaseFields(String baseField){
        if(baseFields != null) {
            baseFields.remove(baseField);
        }
        return this;
    }

    /**
     * Creates the list lazily so callers can add to the result without a null check. The live list
     * is returned, not a copy.
     */
    public List<String> getBaseFields(){
        if(this.baseFields == null){
            this.baseFields = new ArrayList<String>();
        }
        return this.baseFields;
    }

    // Sort
    public SearchDetails setSortType(String sortType){
        this.sortType = sortType;
        return this;
    }

    public String getSortType(){
        return sortType;
    }

    /**
     * Counts every criterion, including those named in baseFields.
     */
    public boolean isSearchable(){
        return isSearchable(false);
    }

    /**
     * Ignores the criteria whose keys are in baseFields. This answers whether the user added
     * anything beyond the fixed filters.
     */
    public boolean isSearchableAfterExcludingFields(){
        return isSearchable(true);
    }

    // True if at least one criterion is set; base fields are skipped when excludeBaseFields is set
    private boolean isSearchable(boolean excludeBaseFields){
        // A single OR chain that stops at the first set criterion. The base-field guard applies
        // only to status, type, subType, action, the two date bounds, the id-style fields, tags,
        // recurringType and templateType. The *Name fields, name, date, month, year and the
        // numeric criteria always count. Example: baseFields ["STATUS"] with only status "ACTIVE"
        // set gives true from isSearchable() and false from isSearchableAfterExcludingFields().
        // Several name checks use length without trim, so a single space counts as set there but
        // not in the trimmed checks.
        return  ((!excludeBaseFields || !baseFields.contains("STATUS")) && status != null && status.trim().length() > 0) ||
                (id != null && id.trim().length() > 0) ||
                ((!excludeBaseFields || !baseFields.contains("TYPE")) && type != null && type.trim().length() > 0) ||
                ((!excludeBaseFields || !baseFields.contains("SUB_TYPE")) && subType != null && subType.trim().length() > 0) ||
                ((!excludeBaseFields || !baseFields.contains("ACTION")) && action != null && action.trim().length() > 0) ||
                (actionName != null && actionName.length() > 0) ||

                (name != null && name.trim().length() > 0) ||
                (exactName != null && exactName.trim().length() > 0) ||

                (date != null && date.trim().length() > 0) ||
                ((!excludeBaseFields || !baseFields.contains("FROM_DATE")) && fromDate != null && fromDate.trim().length() > 0) ||
                ((!excludeBaseFields || !baseFields.contains("TO_DATE")) && toDate != null && toDate.trim().length() > 0) ||

                (month != null && month.trim().length() > 0) ||
                (year != null && year.trim().length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("ACCOUNT")) && account != null && account.trim().length() > 0) ||
                (accountName != null && accountName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("FROM_ACCOUNT")) && fromAccount != null && fromAccount.trim().length() > 0) ||
                (fromAccountName != null && fromAccountName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("TO_ACCOUNT")) && toAccount != null && toAccount.trim().length() > 0) ||
                (toAccountName != null && toAccountName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("CATEGORY")) && category != null && category.trim().length() > 0) ||
                (categoryName != null && categoryName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("MERCHANT")) && merchant != null && merchant.trim().length() > 0) ||
                (merchantName != null && merchantName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("ASSET")) && asset != null && asset.trim().length() > 0) ||
                (assetName != null && assetName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("SAVING")) && saving != null && saving.trim().length() > 0) ||
                (savingName != null && savingName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("LOAN")) && loan != null && loan.trim().length() > 0) ||
                (loanName != null && loanName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("LEND")) && lend != null && lend.trim().length() > 0) ||
                (lendName != null && lendName.length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("BORROW")) && borrow != null && borrow.trim().length() > 0) ||
                (borrowName != null && borrowName.length() > 0) ||

                (note != null && note.length() > 0) ||
                (noteName != null && noteName.length() > 0) ||

                (currency != null && currency.length() > 0) ||

                (minTransactions != -1) ||
                (minAmount != -1) ||
                (maxAmount != -1) ||
                (quantity != -1) ||
                (discount != -1) ||
                (discountType != null && discountType.trim().length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("TAGS")) && tags != null && tags.length > 0) ||

                (details != null && details.trim().length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("RECURRING")) && recurringType != null && recurringType.trim().length() > 0) ||

                ((!excludeBaseFields || !baseFields.contains("TEMPLATE")) && templateType != null && templateType.trim().length() > 0) ||

                (excludedFromSummaries != -1) ||

                (ignoreExcludedEntitiesInSummaries != null && ignoreExcludedEntitiesInSummaries.size() > 0);
    }

    /**
     * Reports the match mode set by the setters below. It is false until one of the "at least one"
     * setters is called.
     */
    public boolean considerAtleastOneMatch(){
        return considerAtleastOneMatch;
    }

    public SearchDetails setConsiderAtleastOneMatch(){
        this.considerAtleastOneMatch = true;
        return this;
    }

    /**
     * Switches back to requiring every criterion but leaves any values written by
     * setConsiderAtleastOneMatch(String) in place.
     */
    public SearchDetails setConsiderAllMatches(){
        this.considerAtleastOneMatch = false;
        return this;
    }

    /**
     * Puts one free-text term into name, every *Name field except fromAccountName and
     * toAccountName, tags and details. The search can then match on any of them. These tags bypass
     * setTags, so single quotes in the term are kept.
     */
    public SearchDetails setConsiderAtleastOneMatch(String details){
        this.considerAtleastOneMatch = true;
        name = details;
        actionName = details;
        accountName = details;
        categoryName = details;
        merchantName = details;
        assetName = details;
        savingName = details;
        loanName = details;
        lendName = details;
        borrowName = details;
        noteName = details;
        // A fresh one-element array, so the tag criterion is never empty while this mode is on.
        tags = new String[] {details};
        this.details = details;
        return this;
    }

    /**
     * Includes criteria named in baseFields.
     */
    public String getSearchString(){
        return getSearchString(false);
    }

    /**
     * Leaves out the base-field criteria so the summary shows only what was added on top of the
     * fixed filters.
     */
    public String getSearchStringWithoutBaseFields(){
        return getSearchString(true);
    }

    /**
     * Each set criterion appends a label and a bold value, with ", " placed before it once the
     * string is non-empty. This keeps separators only between segments. Example: name "Rent" and
     * minAmount 100 give "Name: <b>Rent</b>, Min. Amt: <b>100.0</b>", since a double concatenates
     * with its decimal. exactName, month, year, action, the id-style fields, minTransactions,
     * quantity, discount and templateType are never shown. An object with nothing set returns "".
     */
    private String getSearchString(boolean excludeBaseFields){
        String string = "";
        // In free-text mode the term is the whole summary, even if other fields are also set.
        if(considerAtleastOneMatch) {
            string = "<b>" + details + "</b>";
        }
        else{
            if(id != null && id.trim().length() > 0){
                string = "ID: <b>" + id.trim() + "</b>";
            }

            if(name != null && name.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Name: " + "<b>" + name.trim() + "</b>";
            }

            if((!excludeBaseFields || !baseFields.contains("STATUS")) && status != null && status.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                // The status, type, subType and recurringType values are passed through
                // capitalizeStringWords for display. Names and ids are shown trimmed but otherwise
                // unchanged.
                string += "Status: " + "<b>" + vCommonMethods.capitalizeStringWords(status.trim()) + "</b>";
            }

            if((!excludeBaseFields || !baseFields.contains("TYPE")) && type != null && type.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Type: " + "<b>" + vCommonMethods.capitalizeStringWords(type.trim()) + "</b>";
            }

            if((!excludeBaseFields || !baseFields.contains("SUB_TYPE")) && subType != null && subType.trim().length() > 0){
                if(string.length() > 0) {
                    string += ", ";
                }
                string += "SubType: <b>" + vCommonMethods.capitalizeStringWords(subType.trim()) + "</b>";
            }

            if(actionName != null && actionName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Action: " + "<b>" + actionName.trim() + "</b>";
            }


            if((!excludeBaseFields || !baseFields.contains("FROM_DATE")) && fromDate != null && fromDate.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                // The stored string is passed with the display pattern "MMM dd, yyyy". The
                // incoming format it must have is whatever vDateMethods.getDateInFormat accepts.
                string += "From: " + "<b>" + vDateMethods.getDateInFormat(fromDate, "MMM dd, yyyy") + "</b>";
            }

            if((!excludeBaseFields || !baseFields.contains("TO_DATE")) && toDate != null && toDate.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "To: " + "<b>" + vDateMethods.getDateInFormat(toDate, "MMM dd, yyyy") + "</b>";
            }

            if(date != null && date.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Date: " + "<b>" + vDateMethods.getDateInFormat(date, "MMM dd, yyyy") + "</b>";
            }

            if(accountName != null && accountName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Account: " + "<b>" + accountName.trim() + "</b>";
            }

            if(fromAccountName != null && fromAccountName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "From account: " + "<b>" + fromAccountName.trim() + "</b>";
            }

            if(toAccountName != null && toAccountName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "To account: " + "<b>" + toAccountName.trim() + "</b>";
            }

            if(categoryName != null && categoryName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Category: " + "<b>" + categoryName.trim() + "</b>";
            }

            if(merchantName != null && merchantName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Merchant: " + "<b>" + merchantName.trim() + "</b>";
            }

            if(assetName != null && assetName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Asset: " + "<b>" + assetName.trim() + "</b>";
            }

            if(savingName != null && savingName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Saving: " + "<b>" + savingName.trim() + "</b>";
            }

            if(loanName != null && loanName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Loan: " + "<b>" + loanName.trim() + "</b>";
            }

            if(lendName != null && lendName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Lend: " + "<b>" + lendName.trim() + "</b>";
            }

            if(borrowName != null && borrowName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Borrow: " + "<b>" + borrowName.trim() + "</b>";
            }

            if(noteName != null && noteName.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Note: " + "<b>" + noteName.trim() + "</b>";
            }

            if(currency != null && currency.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Currency: " + "<b>" + currency.trim() + "</b>";
            }

            if(minAmount != -1){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Min. Amt: " + "<b>" + minAmount + "</b>";
            }

            if(maxAmount != -1){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "Max. Amt: " + "<b>" + maxAmount + "</b>";
            }

            if(discountType != null && discountType.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                // Shown without a label, only the bold value.
                string += "<b>" + discountType.trim() + "</b>";
            }

            // Tags are joined into their own comma list first. Null or blank entries are skipped,
            // and kept entries are appended untrimmed. If every entry is blank, no "Tags" segment
            // or extra separator is added.
            if((!excludeBaseFields || !baseFields.contains("TAGS")) && tags != null && tags.length > 0){
                String tagString = "";
                for(int i = 0 ; i < tags.length ; i++){
                    if(tags[i] != null && tags[i].trim().length() > 0){
                        if(tagString.length() > 0){
                            tagString += ", ";
                        }
                        tagString += tags[i];
                    }
                }

                if(tagString.length() > 0){
                    if(string.length() > 0){
                        string += ", ";
                    }
                    string += "Tags: " + "<b>" + tagString + "</b>";
                }
            }

            if(details != null && details.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                // The details text is lower-cased as well as trimmed, unlike every other value.
                string += "<b>" + details.toLowerCase().trim() + "</b>";
            }

            if((!excludeBaseFields || !baseFields.contains("RECURRING")) && recurringType != null && recurringType.trim().length() > 0){
                if(string.length() > 0){
                    string += ", ";
                }
                string += "<b>" + vCommonMethods.capitalizeStringWords(recurringType.trim()) + "</b>";
            }

            if(excludedFromSummaries != -1){
                if(string.length() > 0){
                    string += ", ";
                }
                // Unlike the other segments, this one has no bold tags. Any value other than 1 (in
                // practice 0) reads as "Included in summaries".
                string += excludedFromSummaries == 1 ? "Excluded from summaries" : "Included in summaries";
            }
        }

        return string;
    }

    public SearchDetails setID(String id){
        this.id = id;
        return this;
    }

    public String getID(){
        return this.id;
    }

    public SearchDetails setName(String name){
        this.name = name;
        return this;
    }

    public String getName(){
        return this.name;
    }

    public SearchDetails setExactName(String exactName){
        this.exactName = exactName;
        return this;
    }

    public String getExactName(){
        return this.exactName;
    }

    public SearchDetails setType(String type){
        this.type = type;
        return this;
    }

    public String getType(){
        return this.type;
    }

    public SearchDetails setSubType(String subType){
        this.subType = subType;
        return this;
    }

    public String getSubType(){
        return this.subType;
    }

    public SearchDetails setAction(String action){
        this.action = action;
        return this;
    }

    public String getAction(){
        return this.action;
    }

    public SearchDetails setActionName(String action){
        this.actionName = action;
        return this;
    }

    public String getActionName(){
        return this.actionName;
    }

    public SearchDetails setStatus(String status){
        this.status = status;
        return this;
    }

    public String getStatus(){
        return this.status;
    }

    public SearchDetails setDate(String date){
        this.date = date;
        return this;
    }

    public String getDate(){
        return this.date;
    }

    public SearchDetails setFromDate(String fromDate){
        this.fromDate = fromDate;
        return this;
    }

    public String getFromDate(){
        return this.fromDate;
    }

    public SearchDetails setToDate(String toDate){
        this.toDate = toDate;
        return this;
    }

    public String getToDate(){
        return this.toDate;
    }

    public SearchDetails setMonth(String month){
        this.month = month;
        return this;
    }

    public String getMonth(){
        return this.month;
    }

    public SearchDetails setYear(String year){
        this.year = year;
        return this;
    }

    public String getYear(){
        return this.year;
    }

    public SearchDetails setAccount(String account){
        this.account = account;
        return this;
    }

    public String getAccount(){
        return this.account;
    }

    public SearchDetails setAccountName(String account){
        this.accountName = account;
        return this;
    }

    public String getAccountName(){
        return this.accountName;
    }

    public SearchDetails setFromAccount(String fromAccount){
        this.fromAccount = fromAccount;
        return this;
    }

    public String getFromAccount(){
        return this.fromAccount;
    }

    public SearchDetails setFromAccountName(String account){
        this.fromAccountName = account;
        return this;
    }

    public String getFromAccountName(){
        return this.fromAccountName;
    }

    public SearchDetails setToAccount(String toAccount){
        this.toAccount = toAccount;
        return this;
    }

    public String getToAccount(){
        return this.toAccount;
    }

    public SearchDetails setToAccountName(String toAccount){
        this.toAccountName = toAccount;
        return this;
    }

    public String getToAccountName(){
        return this.toAccountName;
    }

    public SearchDetails setCategory(String category){
        this.category = category;
        return this;
    }

    public String getCategory(){
        return this.category;
    }

    public SearchDetails setCategoryName(String category){
        this.categoryName = category;
        return this;
    }

    public String getCategoryName(){
        return this.categoryName;
    }

    public SearchDetails setMerchant(String merchant){
        this.merchant = merchant;
        return this;
    }

    public String getMerchant(){
        return this.merchant;
    }

    public SearchDetails setMerchantName(String merchant){
        this.merchantName = merchant;
        return this;
    }

    public String getMerchantName(){
        return this.merchantName;
    }

    public SearchDetails setAsset(String asset){
        this.asset = asset;
        return this;
    }

    public String getAsset(){
        return this.asset;
    }

    public SearchDetails setAssetName(String asset){
        this.assetName = asset;
        return this;
    }

    public String getAssetName(){
        return this.assetName;
    }

    public SearchDetails setSaving(String saving){
        this.saving = saving;
        return this;
    }

    public String getSaving(){
        return this.saving;
    }

    public SearchDetails setSavingName(String saving){
        this.savingName = saving;
        return this;
    }

    public String getSavingName(){
        return this.savingName;
    }

    public SearchDetails setLoan(String loan){
        this.loan = loan;
        return this;
    }

    public String getLoan(){
        return this.loan;
    }

    public SearchDetails setLoanName(String loan){
        this.loanName = loan;
        return this;
    }

    public String getLoanName(){
        return this.loanName;
    }

    public SearchDetails setLend(String lend){
        this.lend = lend;
        return this;
    }

    public String getLend(){
        return this.lend;
    }

    public SearchDetails setLendName(String lend){
        this.lendName = lend;
        return this;
    }

    public String getLendName(){
        return this.lendName;
    }

    public SearchDetails setBorrow(String borrow){
        this.borrow = borrow;
        return this;
    }

    public String getBorrow(){
        return this.borrow;
    }

    public SearchDetails setBorrowName(String borrow){
        this.borrowName = borrow;
        return this;
    }

    public String getBorrowName(){
        return this.borrowName;
    }

    public SearchDetails setNote(String note){
        this.note = note;
        return this;
    }

    public String getNote(){
        return this.note;
    }

    public SearchDetails setNoteName(String note){
        this.noteName = note;
        return this;
    }

    public String getNoteName(){
        return this.noteName;
    }

    public SearchDetails setCurrency(String currency){
        this.currency = currency;
        return this;
    }

    public String getCurrency(){
        return this.currency;
    }

    public SearchDetails setMinTransactions(long minTransactions){
        this.minTransactions = minTransactions;
        return this;
    }

    public long getMinTransactions(){
        return this.minTransactions;
    }

    /**
     * Sets both bounds to the same value. For example, setAmount(25) gives minAmount = maxAmount =
     * 25, which is an exact-amount filter.
     */
    public SearchDetails setAmount(double amount){
        this.minAmount = amount;
        this.maxAmount = amount;
        return this;
    }

    public SearchDetails setMinAmount(double minAmount){
        this.minAmount = minAmount;
        return this;
    }

    public double getMinAmount(){
        return this.minAmount;
    }

    public SearchDetails setMaxAmount(double maxAmount){
        this.maxAmount = maxAmount;
        return this;
    }

    public double getMaxAmount(){
        return this.maxAmount;
    }

    public SearchDetails setQuantity(double quantity){
        this.quantity = quantity;
        return this;
    }

    public double getQuantity(){
        return this.quantity;
    }

    public SearchDetails setDiscount(double discount){
        this.discount = discount;
        return this;
    }

    public double getDiscount(){
        return this.discount;
    }

    public SearchDetails setDiscountType(String discountType){
        this.discountType = discountType;
        return this;
    }

    public String getDiscountType(){
        return this.discountType;
    }

    public SearchDetails setRecurringType(String recurringType){
        this.recurringType = recurringType;
        return this;
    }

    public String getRecurringType(){
        return this.recurringType;
    }

    /**
     * Converts the list to an array with vCommonMethods and then takes the array path, so quote
     * stripping applies here too.
     */
    public SearchDetails setTags(List<String> tags){
        return setTags(vCommonMethods.getStringArrayFromStringList(tags));
    }

    /**
     * Changes the caller's array in place and keeps a reference to it, so the caller sees the
     * stripped values. For example, "Bob's" becomes "Bobs". Null entries are left as they are, and
     * a null array clears the tag criterion.
     */
    public SearchDetails setTags(String[] tags){
        if(tags != null){
            // Strip single quotes from the tags
            for(int i = 0 ; i < tags.length ; i++){
                if(tags[i] != null){
                    // replaceAll takes a regex, but a lone single quote has no special meaning in
                    // one, so every quote character is removed.
                    tags[i] = tags[i].replaceAll("'", "");
                }
            }
        }

        this.tags = tags;
        return this;
    }

    public String[] getTags(){
        return this.tags;
    }

    public SearchDetails setDetails(String details){
        this.details = details;
        return this;
    }

    public String getDetails(){
        return this.details;
    }

    public SearchDetails setTemplateType(String templateType){
        this.templateType = templateType;
        return this;
    }

    public String getTemplateType(){
        return this.templateType;
    }

    /**
     * Returns the raw tri-state value: -1 unset, 1 excluded, 0 included.
     */
    public int excludedFromSummaries(){
        return excludedFromSummaries;
    }

    public SearchDetails setExcludedFromSummaries(boolean excludedFromSummaries){
        // Maps true to 1 and false to 0. Once this is called, the criterion counts as set in
        // isSearchable and appears in the summary.
        this.excludedFromSummaries = excludedFromSummaries ? 1 : 0;
        return this;
    }

    public SearchDetails setIgnoreExcludedEntitiesInSummaries(String[] ignoreExcludedEntitiesInSummaries){
        return setIgnoreExcludedEntitiesInSummaries(vCommonMethods.getListFromArray(ignoreExcludedEntitiesInSummaries));
    }

    /**
     * The list is stored by reference. A non-empty list makes isSearchable true by itself,
     * although getSearchString never shows it.
     */
    public SearchDetails setIgnoreExcludedEntitiesInSummaries(List<String> ignoreExcludedEntitiesInSummaries){
        this.ignoreExcludedEntitiesInSummaries = ignoreExcludedEntitiesInSummaries;
        return this;
    }

    public List<String> getIgnoreExcludedEntitiesInSummaries(){
        return this.ignoreExcludedEntitiesInSummaries;
    }

    //**********Clean/Reset methods

    public SearchDetails clearNames(){
        accountName = null;
        categoryName = null;
        actionName = null;
        merchantName = null;
        assetName = null;
        savingName = null;
        loanName = null;
        lendName = null;
        borrowName = null;
        return this;
    }

}
