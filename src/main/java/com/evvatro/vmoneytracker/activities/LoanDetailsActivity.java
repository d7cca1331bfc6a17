/*
 * Supplies the loan-specific parts of the generic details screen, with each database call keyed by
 * the inherited itemID. Loading, deleting and status changes go to the loans database, and
 * statements are filtered to this loan.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.LoanViewHolder;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * A loan's details, opened from the loans list and the global search (request 47).
 */
public class LoanDetailsActivity extends BaseDetailsActivity<LoanDetails> {

    public LoanDetailsActivity() {
        // Hands the base screen a type key, model class, title string, row layout and edit screen;
        // the base class decides how each is used.
        super("LOAN", LoanDetails.class, R.string.loan, R.layout.view_loan, AddOrEditLoanActivity.class, 46);
    }

    @Override
    void load(vItemCallback<LoanDetails> callback) {
        getDataBaseController().getLoansDatabase().getLoanDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getLoansDatabase().deleteLoan(itemID, callback);
    }

    @Override
    void displayRow(View row, LoanDetails details) {
        // Reuses the adapter's view holder to fill the row, passing null as its second argument.
        new LoanViewHolder(this, row).display(details, null);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        // Forwards the requested status unchanged; the callback reports the outcome.
        getDataBaseController().getLoansDatabase().updateLoanStatus(itemID, status, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        // The chained setter returns the same SearchDetails, so statements are limited to this
        // loan.
        return new SearchDetails().setLoan(itemID);
    }
}
