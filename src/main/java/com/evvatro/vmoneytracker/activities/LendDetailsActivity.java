/*
 * Shows one lend: the base details activity calls load, delete, displayRow and updateStatus, and
 * each one here sends its work to the lends database for the current itemID, so nothing is held
 * between calls.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.LendViewHolder;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * A lend's details, opened from the lends list and the global search (request 49).
 */
public class LendDetailsActivity extends BaseDetailsActivity<LendDetails> {

    public LendDetailsActivity() {
        // Gives the base class the lend key, model class, title, row layout and edit screen.
        super("LEND", LendDetails.class, R.string.lend, R.layout.view_lend, AddOrEditLendActivity.class, 48);
    }

    @Override
    void load(vItemCallback<LendDetails> callback) {
        getDataBaseController().getLendsDatabase().getLendDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getLendsDatabase().deleteLend(itemID, callback);
    }

    @Override
    void displayRow(View row, LendDetails details) {
        // A new holder is built for every call and not kept.
        new LendViewHolder(this, row).display(details, null);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        getDataBaseController().getLendsDatabase().updateLendStatus(itemID, status, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        // Builds search criteria keyed only by this lend's itemID.
        return new SearchDetails().setLend(itemID);
    }
}
