/*
 * Holds one owned asset's purchase and sale figures on top of BaseDetails, with chainable setters
 * except setSoldAmount and setSoldQuantity, which return void. Both formatted-quantity getters go
 * through one private helper. It prints the number with vCommonMethods.getInDecimalFormat using 5
 * as its second argument, appends the unit (default "unit") and adds "s" unless the quantity is
 * exactly 1. A TransactionDetails can be linked, and exclude_from_summaries is an int flag that
 * reads true only when it is 1.
 */
package com.evvatro.vmoneytracker.models;

import com.evvatro.libs.vcommonlib.methods.vCommonMethods;

public class AssetDetails extends BaseDetails {
    String bought_date;
    double amount;
    double quantity;
    String quantity_unit;
    long no_of_transactions;
    double sold_amount;
    double sold_quantity;
    String currency;
    TransactionDetails linked_transaction;
    int exclude_from_summaries;

    public AssetDetails() {
    }

    /**
     * The one- and two-argument constructors chain to the four-argument one, passing null for
     * missing fields. Numbers stay 0, and status and editable keep the BaseDetails defaults of 1.
     */
    public AssetDetails(String id) {
        this(id, null, null, null);
    }

    public AssetDetails(String id, String name) {
        this(id, name, null, null);
    }

    public AssetDetails(String id, String name, String image, String color) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.color = color;
    }

    public AssetDetails(String id, String created_date, int status, String name, String image, String color, String details, String bought_date, double amount, double quantity, String quantity_unit, long no_of_transactions, double sold_amount, double sold_quantity, String currency) {
        this.id = id;
        this.created_date = created_date;
        this.status = status;
        this.name = name;
        this.image = image;
        this.color = color;
        this.details = details;
        this.bought_date = bought_date;
        this.amount = amount;
        this.quantity = quantity;
        this.quantity_unit = quantity_unit;
        this.no_of_transactions = no_of_transactions;
        this.sold_amount = sold_amount;
        this.sold_quantity = sold_quantity;
        this.currency = currency;
    }

    public String getBoughtDate() {
        return bought_date;
    }

    public AssetDetails setBoughtDate(String bought_date) {
        this.bought_date = bought_date;
        return this;
    }

    public double getAmount() {
        return amount;
    }

    public AssetDetails setAmount(double amount) {
        this.amount = amount;
        return this;
    }

    public double getQuantity() {
        return quantity;
    }

    public AssetDetails setQuantity(double quantity) {
        this.quantity = quantity;
        return this;
    }

    /**
     * A null, empty or whitespace-only unit becomes "unit", and that default is stored back into
     * the field.
     */
    public String getQuantityUnit() {
        if(quantity_unit == null || quantity_unit.trim().length() == 0) {
            quantity_unit = "unit";
        }

        return quantity_unit;
    }

    public AssetDetails setQuantityUnit(String quantity_unit) {
        this.quantity_unit = quantity_unit;
        return this;
    }

    /**
     * Passes the raw quantity_unit field, so the helper's own null-or-empty default applies rather
     * than getQuantityUnit's.
     */
    public String getFormattedQuantityWithUnit() {
        return getFormattedQuantityWithUnit(quantity, quantity_unit);
    }

    public long getNoOfTransactions() {
        return no_of_transactions;
    }

    public AssetDetails setNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions = no_of_transactions;
        return this;
    }

    public AssetDetails addToNoOfTransactions(long no_of_transactions) {
        this.no_of_transactions += no_of_transactions;
        return this;
    }

    public double getSoldAmount() {
        return sold_amount;
    }

    /**
     * Returns void unlike the other setters, so it cannot take part in a chain; setSoldQuantity is
     * the same.
     */
    public void setSoldAmount(double sold_amount) {
        this.sold_amount = sold_amount;
    }

    public double getSoldQuantity() {
        return sold_quantity;
    }

    public void setSoldQuantity(double sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    /**
     * Uses the purchase unit, since sold quantities carry no separate unit.
     */
    public String getFormattedSoldQuantityWithUnit() {
        return getFormattedQuantityWithUnit(sold_quantity, quantity_unit);
    }

    public String getCurrency() {
        return currency;
    }

    public AssetDetails setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public AssetDetails setLinkedTransaction(TransactionDetails transactionDetails) {
        linked_transaction = transactionDetails;
        return this;
    }

    public TransactionDetails getLinkedTransaction() {
        return linked_transaction;
    }

    public boolean excludeFromSummaries() {
        return exclude_from_summaries == 1;
    }

    public AssetDetails setExcludeFromSummaries(int exclude_from_summaries) {
        this.exclude_from_summaries = exclude_from_summaries;
        return this;
    }

    /**
     * Example: quantity 2.5 with unit "gram" gives the getInDecimalFormat output followed by "
     * grams", while quantity 1 with a null unit gives the number followed by " unit". The plural
     * test is exact equality on a double, so 1.0 is singular but 0 and 0.5 take the "s".
     */
    private String getFormattedQuantityWithUnit(double quantity, String quantity_unit) {
        String unit = quantity_unit == null || quantity_unit.length() == 0 ? "unit" : quantity_unit;
        return vCommonMethods.getInDecimalFormat(quantity, 5) + " " + unit + (quantity == 1 ? "" : "s");
    }
}
