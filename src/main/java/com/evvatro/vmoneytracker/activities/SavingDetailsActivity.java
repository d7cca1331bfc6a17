package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.SavingViewHolder;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * A saving's details, opened from the savings list and the global search (request 45).
 */
public class SavingDetailsActivity extends BaseDetailsActivity<SavingDetails> {

    public SavingDetailsActivity() {
        super("SAVING", SavingDetails.class, R.string.saving, R.layout.view_saving, AddOrEditSavingActivity.class, 44);
    }

    @Override
    void load(vItemCallback<SavingDetails> callback) {
        getDataBaseController().getSavingsDatabase().getSavingDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getSavingsDatabase().deleteSaving(itemID, callback);
    }

    @Override
    void displayRow(View row, SavingDetails details) {
        new SavingViewHolder(this, row).display(details, null);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        getDataBaseController().getSavingsDatabase().updateSavingStatus(itemID, status, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        return new SearchDetails().setSaving(itemID);
    }
}
