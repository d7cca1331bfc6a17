package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.MerchantViewHolder;
import com.evvatro.vmoneytracker.flows.MergeFlow;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * A merchant's or source's details, opened from the merchants list and the global search (request 36).
 */
public class MerchantDetailsActivity extends BaseDetailsActivity<MerchantDetails> {

    public MerchantDetailsActivity() {
        super("MERCHANT", MerchantDetails.class, R.string.merchant_or_source, R.layout.view_merchant, AddOrEditMerchantActivity.class, 35);
    }

    @Override
    void load(vItemCallback<MerchantDetails> callback) {
        getDataBaseController().getMerchantsDatabase().getMerchantDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getMerchantsDatabase().deleteMerchant(itemID, callback);
    }

    @Override
    void displayRow(View row, MerchantDetails details) {
        new MerchantViewHolder(this, row).display(details, null);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        getDataBaseController().getMerchantsDatabase().updateMerchantStatus(itemID, status, callback);
    }

    @Override
    boolean hasMerge() {
        return true;
    }

    @Override
    void merge(vItemCallback<MerchantDetails> callback) {
        new MergeFlow(this).mergeMerchant(itemDetails, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        return new SearchDetails().setMerchant(itemID);
    }
}
