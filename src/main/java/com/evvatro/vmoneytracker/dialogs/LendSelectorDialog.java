/*
 * Lets the user pick one lend from a supplied list, inside the selector dialog that
 * BaseItemSelectorDialog sets up, with search, a frequently-used strip and an optional add button.
 * show stores the list and the callback, fills the adapter with a copy, queries the lends database
 * for often-used lends when the list is long, and opens the dialog. A pick can come from a list
 * tap, a recent-item tap, or the result of AddOrEditLendActivity, which the host must pass to
 * onActivityResult. Each of these paths ends in Callback.onSelect. Search swaps the adapter
 * contents, while lendsList keeps the full set.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditLendActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.LendSelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLend;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class LendSelectorDialog extends BaseItemSelectorDialog {

    /**
     * Set by each show call and read by every selection path. It may be null; the list and recents
     * paths then report nothing.
     */
    Callback callback;
    LendDetails selectedLend;
    /**
     * The full, unfiltered lends. It starts empty, so a show with a null list still has a list to
     * size and copy.
     */
    List<LendDetails> lendsList = new ArrayList<>();

    LendSelectorAdapter lendSelectorAdapter;

    public LendSelectorDialog(vMoneyTrackerToolBarActivity activity) {
        setupUI(activity);

        lendSelectorAdapter = new LendSelectorAdapter(activity, new LendSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                closeDialog();
                // The position refers to the adapter's current items, which during a search are
                // the filtered results rather than lendsList.
                if(callback!=null)callback.onSelect(lendSelectorAdapter.getItem(position),null);
            }
        });

        itemsHolder.setAdapter(lendSelectorAdapter);
    }

    @Override
    public void onRecentsItemSelected(BaseDetails item) {
        super.onRecentsItemSelected(item);

        // The recent item is cast to LendDetails, so recents shown here must be lends. The request
        // argument is always null on this path.
        if(callback!=null)callback.onSelect((LendDetails) item,null);
    }

    public LendSelectorDialog show(List<LendDetails> lendsList, Callback callback){
        return show(lendsList,null,callback);
    }

    public LendSelectorDialog show(List<LendDetails> lendsList, LendDetails selectedLend, final Callback callback){
        this.callback = callback;

        // A null list keeps the list left by the previous show call, or the initial empty list.
        if(lendsList!=null)this.lendsList = lendsList;
        this.selectedLend = selectedLend;

        // Search appears only for more than three lends: four lends show it, three hide it.
        searchView.setVisibility(this.lendsList.size()>3? View.VISIBLE: View.GONE);

        lendSelectorAdapter.setSelectedLend(selectedLend);
        // The adapter gets a copy, so search results that replace its items never change
        // lendsList.
        lendSelectorAdapter.setItems(new ArrayList<>(this.lendsList));

        if(lendSelectorAdapter.getItemCount() ==0){
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));
        }

        // Runs only for more than six lends. It asks for active lends with at least six
        // transactions, sorted by transaction count descending. The strip is shown only if the
        // query succeeds with at least two results. showDialog below does not wait for this reply.
        if(this.lendsList.size()>6) {
            activity.getDataBaseController().getLendsDatabase().getLends(new SearchDetails().setStatus("active").setMinTransactions(6l).setSortType("Transactions Descending"), new PaginationDetails(3), new DBItemsListCallback<LendDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String defaultApiMessageToUser, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalNumberOfItems, List<LendDetails> items) {
                    if (isSuccess && items.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedLend);
                        frequentlyUsedAdapter.setItems(items);
                    }
                }
            });
        }

        showDialog();
        return this;
    }

    /**
     * Returns this for chaining, e.g. new LendSelectorDialog(a).hasAddOption().show(list, cb).
     */
    public LendSelectorDialog hasAddOption() {
        hasAddButton(activity.getString(R.string.add_lend));
        return this;
    }

    @Override
    public void onAddNew() {
        super.onAddNew();
        // Closes the selector before asking whether the lend is new or existing. The lend then
        // comes back through onActivityResult.
        activity.getDialogs().getCustomDialog().close();
        new NewOrExistingDialog(activity).show(activity.getString(R.string.lend), new NewOrExistingDialog.Callback() {
            @Override
            public void onSelect(String type) {
                Intent addOrEditLendIntent = new Intent(activity, AddOrEditLendActivity.class);
                // The chosen type is appended to "Add ", so a type of "Existing" gives "Add
                // Existing". Request code 48 must match the check in onActivityResult.
                addOrEditLendIntent.putExtra("ACTION_TYPE", "Add " + type);
                addOrEditLendIntent.putExtra("RUNTIME", true);
                activity.startActivityForResult(addOrEditLendIntent, 48);
            }
        });
    }

    @Override
    public void onSearch(String searchQuery) {
        super.onSearch(searchQuery);
        if (searchQuery.length() > 0) {
            switchToContentPage();
            frequentlyUsedContainer.setVisibility(View.GONE);

            getSearchList(lendsList, searchQuery, new vItemsListCallback<LendDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String searchedQuery, List<LendDetails> items) {
                    // Results are applied only if the search box still holds the query they were
                    // made for, ignoring case, so a reply to an older keystroke is dropped.
                    if (search.getEnteredTrimmedText().equalsIgnoreCase(searchedQuery)) {
                        lendSelectorAdapter.setItems(items);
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
        lendSelectorAdapter.setItems(new ArrayList<>(lendsList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 48 && resultCode == Activity.RESULT_OK) {//From AddOrEditLendActivity
                activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Lend");
                if (data.getStringExtra("LEND_DETAILS") != null) {
                    Gson gson = new Gson();
                    LendDetails lendDetails = gson.fromJson(data.getStringExtra("LEND_DETAILS"), LendDetails.class);
                    if (lendDetails != null) {
                        // addItem puts the saved lend at position 0, and the position it returns
                        // goes to the adapter's own click callback. That callback closes the
                        // dialog and reports the lend as the pick, exactly as a tap would.
                        lendSelectorAdapter.getCallback().onItemClick(lendSelectorAdapter.addItem(0,lendDetails));
                        // Both branches leave the new lend first in lendsList, so clearing a later
                        // search shows it at the top.
                        if (lendsList.size() > 0) {
                            lendsList.add(0, lendDetails);
                        } else {
                            lendsList.add(lendDetails);
                        }
                    }
                }else if(data.getStringExtra("REQUEST_OBJECT") != null){
                    Gson gson = new Gson();
                    RequestAddorUpdateLend requestAddorUpdateLend = gson.fromJson(data.getStringExtra("REQUEST_OBJECT"), RequestAddorUpdateLend.class);
                    // A request object, rather than saved details, is reported with a null lend.
                    callback.onSelect(null,requestAddorUpdateLend);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public interface Callback {
        /**
         * In the shown calls exactly one argument is non-null. List taps, recents and saved
         * details pass a lend; the request-object path passes only a request.
         */
        void onSelect(LendDetails lendDetails, RequestAddorUpdateLend requestAddorUpdateLend);
    }
}
