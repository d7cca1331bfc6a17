package com.evvatro.vmoneytracker.activities;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.viewholders.AssetViewHolder;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

/**
 * An asset's details, opened from the assets list and the global search (request 41).
 */
public class AssetDetailsActivity extends BaseDetailsActivity<AssetDetails> {

    public AssetDetailsActivity() {
        super("ASSET", AssetDetails.class, R.string.asset, R.layout.view_asset, AddOrEditAssetActivity.class, 40);
    }

    @Override
    void load(vItemCallback<AssetDetails> callback) {
        getDataBaseController().getAssetsDatabase().getAssetDetails(itemID, callback);
    }

    @Override
    void delete(vStatusCallback callback) {
        getDataBaseController().getAssetsDatabase().deleteAsset(itemID, callback);
    }

    @Override
    void displayRow(View row, AssetDetails details) {
        new AssetViewHolder(this, row).display(details, null);
    }

    @Override
    void updateStatus(boolean status, vStatusCallback callback) {
        getDataBaseController().getAssetsDatabase().updateAssetStatus(itemID, status, callback);
    }

    @Override
    SearchDetails getStatementSearchDetails() {
        return new SearchDetails().setAsset(itemID);
    }
}
