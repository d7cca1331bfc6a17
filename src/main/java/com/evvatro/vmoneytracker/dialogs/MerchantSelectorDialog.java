/*
 * Lets the user pick one merchant from a supplied list, inside the selector dialog that
 * BaseItemSelectorDialog sets up, with search and a frequently-used strip. show stores the list
 * and the callback, fills the adapter with a copy, queries the merchants database for often-used
 * merchants when the list is long, and opens the dialog. A list tap or a recent-item tap ends in
 * Callback.onSelect. Search swaps the adapter contents, while merchantsList keeps the full set.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.MerchantSelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class MerchantSelectorDialog extends BaseItemSelectorDialog {

    /**
     * Set by each show call and read by both selection paths. When it is null, a pick closes or
     * updates the dialog but reports nothing.
     */
    Callback callback;
    MerchantDetails selectedMerchant;
    /**
     * The full, unfiltered merchants. It starts empty, so a show with a null list still has a list
     * to size and copy.
     */
    List<MerchantDetails> merchantsList = new ArrayList<>();

    MerchantSelectorAdapter merchantSelectorAdapter;

    public MerchantSelectorDialog(vMoneyTrackerToolBarActivity activity) {
        setupUI(activity);

        merchantSelectorAdapter = new MerchantSelectorAdapter(activity, new MerchantSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                closeDialog();
                // The index passed on is the adapter position, so during a search it points into
                // the filtered results, not into merchantsList.
                if(callback!=null)callback.onSelect(position,merchantSelectorAdapter.getItem(position));
            }
        });

        itemsHolder.setAdapter(merchantSelectorAdapter);
    }

    @Override
    public void onRecentsItemSelected(BaseDetails item) {
        super.onRecentsItemSelected(item);

        // -1 marks a pick that came from recents rather than a list position. The item is cast to
        // MerchantDetails, so recents here must be merchants.
        if(callback!=null)callback.onSelect(-1,(MerchantDetails) item);
    }

    public MerchantSelectorDialog show(List<MerchantDetails> merchantsList,Callback callback){
        return show(merchantsList,null,callback);
    }
    public MerchantSelectorDialog show(List<MerchantDetails> merchantsList, MerchantDetails selectedMerchant, final Callback callback){
        this.callback = callback;

        // A null list keeps the list left by the previous show call, or the initial empty list.
        if(merchantsList!=null)this.merchantsList = merchantsList;
        this.selectedMerchant = selectedMerchant;

        // Search appears only for more than three merchants: four show it, three hide it.
        searchView.setVisibility(this.merchantsList.size()>3? View.VISIBLE: View.GONE);

        merchantSelectorAdapter.setSelectedMerchant(selectedMerchant);
        // The adapter gets a copy, so search results that replace its items never change
        // merchantsList.
        merchantSelectorAdapter.setItems(new ArrayList<>(this.merchantsList));

        if(merchantSelectorAdapter.getItemCount() ==0){
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));
        }

        // Runs only for more than six merchants. It asks for active merchants with at least six
        // transactions, sorted by transaction count descending. The strip is shown only if the
        // query succeeds with at least two results. showDialog below does not wait for this reply.
        if(this.merchantsList.size()>6) {
            activity.getDataBaseController().getMerchantsDatabase().getMerchants(new SearchDetails().setStatus("active").setMinTransactions(6l).setSortType("Transactions Descending"), new PaginationDetails(3), new DBItemsListCallback<MerchantDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String defaultApiMessageToUser, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalNumberOfItems, List<MerchantDetails> items) {
                    if (isSuccess && items.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedMerchant);
                        frequentlyUsedAdapter.setItems(items);
                    }
                }
            });
        }

        showDialog();
        return this;
    }

    @Override
    public void onSearch(String searchQuery) {
        super.onSearch(searchQuery);
        if (searchQuery.length() > 0) {
            switchToContentPage();
            frequentlyUsedContainer.setVisibility(View.GONE);

            getSearchList(merchantsList, searchQuery, new vItemsListCallback<MerchantDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String searchedQuery, List<MerchantDetails> items) {
                    // Results are applied only if the search box still holds the query they were
                    // made for, ignoring case, so a reply to an older keystroke is dropped.
                    if (search.getEnteredTrimmedText().equalsIgnoreCase(searchedQuery)) {
                        merchantSelectorAdapter.setItems(items);
                        if (items.size()>0) {
                            switchToContentPage();
                        }else{
                            showNoDataIndicator(vCommonMethods.fromHtml(activity.getString(R.string.nothing_to_show) + " <b>" + searchQuery + "</b>"));
                        }
                    }
                }

            });
        } else {
            // An empty query is handled as clearing the search.
            onClearSearch();
        }
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        // Restores a fresh copy of the full list and brings the frequently-used container back.
        merchantSelectorAdapter.setItems(new ArrayList<>(merchantsList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    public interface Callback {
        /**
         * The index is a list position, or -1 for a recent pick.
         */
        void onSelect(int index, MerchantDetails merchant);
    }
}
