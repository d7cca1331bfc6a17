/*
 * Presents a searchable list of assets and reports either a picked asset or a request to add one.
 * BaseItemSelectorDialog provides the views and the show and close steps, and show copies
 * assetsList into the adapter. Adding first asks whether the asset is new or existing, then opens
 * the asset editor with request code 40. onActivityResult reports the result either as a created
 * asset, selected through the adapter's click path, or as a RequestAddorUpdateAsset with no asset.
 * The host has to pass its results to onActivityResult for the add path to reach the callback.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditAssetActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.AssetSelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class AssetSelectorDialog extends BaseItemSelectorDialog {
    /**
     * Full, unfiltered list; show only replaces it with a non-null list, and a newly created asset
     * is put in front.
     */
    List<AssetDetails> assetsList = new ArrayList<>();
    AssetDetails selectedAsset;

    AssetSelectorAdapter assetSelectorAdapter;
    public AssetSelectorDialog(vMoneyTrackerToolBarActivity activity){
        setupUI(activity);
        // A list tap closes the dialog, then reports the asset with no request object.
        assetSelectorAdapter = new AssetSelectorAdapter(activity, new AssetSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                closeDialog();
                if(callback !=null)
                    callback.onSelect(assetSelectorAdapter.getItem(position), null);
            }
        });
        itemsHolder.setAdapter(assetSelectorAdapter);
    }

    /**
     * A recents pick is reported the same way as a list tap, with no request object.
     */
    public void onRecentsItemSelected(BaseDetails item){
        super.onRecentsItemSelected(item);
        if(callback !=null)
            callback.onSelect((AssetDetails)item, null);
    }

    /**
     * Exactly one argument is non-null: an asset for a pick or a creation, or a request when the
     * editor returns REQUEST_OBJECT instead.
     */
    public interface Callback{
        void onSelect(AssetDetails assetDetails, RequestAddorUpdateAsset requestAddorUpdateAsset);
    }

    Callback callback;
    public AssetSelectorDialog show(List<AssetDetails> items, final Callback callback){
        return show(items,null,callback);
    }

    /**
     * Every call overwrites the callback and the selected asset, so one instance can be shown
     * again.
     */
    public AssetSelectorDialog show(List<AssetDetails> items, AssetDetails selectedAsset, final Callback callback){
        this.callback = callback;
        if(items!=null)
            this.assetsList = items;
        this.selectedAsset = selectedAsset;
        // The search box appears only above three assets: four shows it, three hides it.
        searchView.setVisibility(assetsList.size()>3?View.VISIBLE:View.GONE);
        assetSelectorAdapter.setSelectedAsset(selectedAsset);
        // The adapter gets a copy, so filtering rebuilds from the full list.
        assetSelectorAdapter.setItems(new ArrayList<AssetDetails>(assetsList));

        if(assetSelectorAdapter.getItemCount()==0)
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));

        // With more than six assets, the frequently used strip asks for active assets with at
        // least six transactions, most transactions first, using PaginationDetails(3); it fills
        // the strip only on success with two or more items.
        if(assetsList.size()>6) {
            activity.getDataBaseController().getAssetsDatabase().getAssets(new SearchDetails().setStatus("active").setMinTransactions(6l).setSortType("Transactions Descending"), new PaginationDetails(3), new DBItemsListCallback<AssetDetails>() {
                @Override
                public void onComplete(boolean success, int statusCode, String failureMessage, SearchDetails search, PaginationDetails pagination, Long totalItems, List<AssetDetails> items) {
                    if (success && items.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedAsset);
                        frequentlyUsedAdapter.setItems(items);
                    }
                }
            });
        }
        // The dialog opens at once; the frequently used strip can fill in later.
        showDialog();
        return this;
    }

    public AssetSelectorDialog hasAddOption(){
        hasAddButton(activity.getString(R.string.add_asset));
        return this;
    }

    public void onAddNew() {
        super.onAddNew();
        // The shared custom dialog is closed before the new-or-existing prompt appears.
        activity.getDialogs().getCustomDialog().close();
        final NewOrExistingDialog newOrExistingDialog = new NewOrExistingDialog(activity);
        newOrExistingDialog.show(activity.getString(R.string.asset), new NewOrExistingDialog.Callback() {
            @Override
            public void onSelect(String item) {
                Intent i = new Intent(activity, AddOrEditAssetActivity.class);
                // The chosen option is appended to "Add ", so the editor gets "Add " followed by
                // the selected string.
                i.putExtra("ACTION_TYPE", "Add "+item);
                i.putExtra("RUNTIME", true);
                // Request code 40 must match the check in onActivityResult.
                activity.startActivityForResult(i, 40);
            }
        });
    }

    public void onSearch(final String query) {
        super.onSearch(query);
        // An empty query is treated the same as clearing the search.
        if(query.length()>0) {
            switchToContentPage();
            frequentlyUsedContainer.setVisibility(View.GONE);
            getSearchList(assetsList, query, new vItemsListCallback<AssetDetails>() {
                @Override
                public void onComplete(boolean success, int statusCode, String failureMessage, List<AssetDetails> items) {
                    // Results apply only if failureMessage, which carries the query text, equals
                    // the current trimmed search text ignoring case, so answers for an earlier
                    // query are dropped.
                    if(search.getEnteredTrimmedText().equalsIgnoreCase(failureMessage)) {
                        assetSelectorAdapter.setItems(items);
                        if (items.size() > 0)
                            switchToContentPage();
                        else
                            showNoDataIndicator(vCommonMethods.fromHtml(activity.getString(R.string.nothing_to_show) + " <b>" + query + "</b>"));
                    }
                }
            });
        }
        else
            onClearSearch();
    }

    public void onClearSearch() {
        super.onClearSearch();
        // Restores a fresh copy of the full list and shows the frequently used strip again.
        assetSelectorAdapter.setItems(new ArrayList<AssetDetails>(assetsList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    /**
     * Any exception, for example null data or bad JSON, ends the handling with nothing reported.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 40) {
                if (resultCode == Activity.RESULT_OK) {
                    activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Asset");
                    // ASSET_DETAILS is checked first; REQUEST_OBJECT is read only when it is
                    // absent.
                    if (data.getStringExtra("ASSET_DETAILS") != null) {
                        AssetDetails asset = new Gson().fromJson(data.getStringExtra("ASSET_DETAILS"), AssetDetails.class);
                        if (asset != null) {
                            // The new asset goes to the top of the adapter, and the click callback
                            // then closes the dialog and reports it.
                            int newCreatedAssetIndex = assetSelectorAdapter.addItem(0, asset);
                            assetSelectorAdapter.getCallback().onItemClick(newCreatedAssetIndex);
                            // Either branch leaves the new asset first in assetsList, so it
                            // survives a search reset.
                            if (assetsList.size() > 0)
                                assetsList.add(0, asset);
                            else
                                assetsList.add(asset);
                        }
                    } else if (data.getStringExtra("REQUEST_OBJECT") != null) {
                        RequestAddorUpdateAsset requestAddorUpdateAsset = new Gson().fromJson(data.getStringExtra("REQUEST_OBJECT"), RequestAddorUpdateAsset.class);
                        // The request is passed straight to the callback with a null asset;
                        // nothing is added to the list.
                        callback.onSelect(null, requestAddorUpdateAsset);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
