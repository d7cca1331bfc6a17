/*
 * Pairs an id with a type name, both fixed at construction.
 */
package com.evvatro.vmoneytracker.models;

/**
 * Sub type of a transaction (EXPENSE, INCOME, TRANSFER, ASSET, SAVING, LOAN, LEND, BORROW). The id
 * is stored as the transaction's sub type; the type stands in when no action gives one.
 */
public class SubTypeDetails {
    String id;
    String type;

    /**
     * Uses the id as the type too, so new SubTypeDetails("LOAN") has both id and type LOAN.
     */
    public SubTypeDetails(String id) {
        this(id, id);
    }

    public SubTypeDetails(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String getID() {
        return id;
    }

    public String getType() {
        return type;
    }
}
