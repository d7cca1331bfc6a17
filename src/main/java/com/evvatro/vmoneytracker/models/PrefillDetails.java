/*
 * Bundles the lists of accounts, categories, merchants, actions, assets, savings, loans, lends,
 * borrows, tags and exchange rates used to prefill data. Every list starts as an empty ArrayList.
 * The copy constructor shares the same list objects rather than copying their contents. Some
 * getters replace a null list with a new empty one, while the others return the field as stored.
 */
package com.evvatro.vmoneytracker.models;

import java.util.ArrayList;
import java.util.List;

public class PrefillDetails {
    /**
     * Each list begins empty, so a fresh object returns empty lists even from the getters that
     * have no null fallback.
     */
    List<AccountDetails> accountsList = new ArrayList<AccountDetails>();
    List<CategoryDetails> categoriesList = new ArrayList<CategoryDetails>();
    List<MerchantDetails> merchantsList = new ArrayList<MerchantDetails>();
    List<ActionDetails> actionsList = new ArrayList<ActionDetails>();
    List<AssetDetails> assetsList = new ArrayList<AssetDetails>();
    List<SavingDetails> savingsList = new ArrayList<SavingDetails>();
    List<LoanDetails> loansList = new ArrayList<LoanDetails>();
    List<LendDetails> lendsList = new ArrayList<LendDetails>();
    List<BorrowDetails> borrowsList = new ArrayList<BorrowDetails>();
    List<String> tagsList = new ArrayList<String>();
    List<ExchangeRateDetails> exchangeRatesList = new ArrayList<ExchangeRateDetails>();

    public PrefillDetails() {
    }

    /**
     * Copies list references, not contents: adding to a list through either object changes both. A
     * null argument leaves all lists empty.
     */
    public PrefillDetails(PrefillDetails prefill) {
        if (prefill != null) {
            this.accountsList = prefill.accountsList;
            this.categoriesList = prefill.categoriesList;
            this.merchantsList = prefill.merchantsList;
            this.actionsList = prefill.actionsList;
            this.assetsList = prefill.assetsList;
            this.savingsList = prefill.savingsList;
            this.loansList = prefill.loansList;
            this.lendsList = prefill.lendsList;
            this.borrowsList = prefill.borrowsList;
            this.tagsList = prefill.tagsList;
            this.exchangeRatesList = prefill.exchangeRatesList;
        }
    }

    public PrefillDetails setAccountsList(List<AccountDetails> accountsList) {
        this.accountsList = accountsList;
        return this;
    }

    public List<AccountDetails> getAccountsList() {
        // A null list, e.g. after setAccountsList(null), is replaced by a new empty ArrayList and
        // stored back, so later calls return that same list.
        return accountsList = (accountsList == null) ? new ArrayList<AccountDetails>() : accountsList;
    }

    public PrefillDetails setCategoriesList(List<CategoryDetails> categoriesList) {
        this.categoriesList = categoriesList;
        return this;
    }

    public List<CategoryDetails> getCategoriesList() {
        return categoriesList = (categoriesList == null) ? new ArrayList<CategoryDetails>() : categoriesList;
    }

    public PrefillDetails setMerchantsList(List<MerchantDetails> merchantsList) {
        this.merchantsList = merchantsList;
        return this;
    }

    public List<MerchantDetails> getMerchantsList() {
        return merchantsList = (merchantsList == null) ? new ArrayList<MerchantDetails>() : merchantsList;
    }

    public PrefillDetails setActionsList(List<ActionDetails> actionsList) {
        this.actionsList = actionsList;
        return this;
    }

    public List<ActionDetails> getActionsList() {
        return actionsList = (actionsList == null) ? new ArrayList<ActionDetails>() : actionsList;
    }

    public PrefillDetails setAssetsList(List<AssetDetails> assetsList) {
        this.assetsList = assetsList;
        return this;
    }

    public List<AssetDetails> getAssetsList() {
        // Returns the field as stored with no null fallback, so it gives null after
        // setAssetsList(null); the savings, loans and lends getters behave the same way.
        return assetsList;
    }

    public PrefillDetails setSavingsList(List<SavingDetails> savingsList) {
        this.savingsList = savingsList;
        return this;
    }

    public List<SavingDetails> getSavingsList() {
        return savingsList;
    }

    public PrefillDetails setLoansList(List<LoanDetails> loansList) {
        this.loansList = loansList;
        return this;
    }

    public List<LoanDetails> getLoansList() {
        return loansList;
    }

    public PrefillDetails setLendsList(List<LendDetails> lendsList) {
        this.lendsList = lendsList;
        return this;
    }

    public List<LendDetails> getLendsList() {
        return lendsList;
    }

    public PrefillDetails setBorrowsList(List<BorrowDetails> borrowsList) {
        this.borrowsList = borrowsList;
        return this;
    }

    public List<BorrowDetails> getBorrowsList() {
        // Like getAccountsList, swaps a null list for a stored empty one; the tags and
        // exchange-rate getters do the same.
        return borrowsList = (borrowsList == null) ? new ArrayList<BorrowDetails>() : borrowsList;
    }

    public PrefillDetails setTagsList(List<String> tagsList) {
        this.tagsList = tagsList;
        return this;
    }

    public List<String> getTagsList() {
        return tagsList = (tagsList == null) ? new ArrayList<String>() : tagsList;
    }

    public PrefillDetails setExchangeRatesList(List<ExchangeRateDetails> exchangeRatesList) {
        this.exchangeRatesList = exchangeRatesList;
        return this;
    }

    public List<ExchangeRateDetails> getExchangeRatesList() {
        return exchangeRatesList = (exchangeRatesList == null) ? new ArrayList<ExchangeRateDetails>() : exchangeRatesList;
    }
}
