/*
 * Shows the borrows in a selectable list built on BaseItemSelectorDialog and reports the choice
 * through Callback. show stores the callback and list, gives the adapter a copy, and may ask the
 * borrows database for a frequently used strip whose answer arrives through a callback. A tap on a
 * row or a recents item ends in Callback.onSelect. Search filters the stored list through
 * getSearchList, and onClearSearch restores a full copy. Adding a borrow leaves this dialog for
 * AddOrEditBorrowActivity, so the host must forward its onActivityResult here for the new borrow
 * or request to reach the callback.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditBorrowActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.BorrowSelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBorrow;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Picker for borrows that adds a search box, a frequently used strip and an option to create a new
 * borrow. The result is either an existing BorrowDetails or a RequestAddorUpdateBorrow, never both.
 */
public class BorrowSelectorDialog extends BaseItemSelectorDialog {

    /**
     * Replaced by every show call and may be null, so the list and recents paths check it before
     * use.
     */
    Callback callback;
    /**
     * Borrow marked as selected in the list and in the frequently used strip; null marks none.
     */
    BorrowDetails selectedBorrow;
    /**
     * Full, unfiltered list from the last show call that passed a non-null list; searches read it
     * and onClearSearch copies it back into the adapter.
     */
    List<BorrowDetails> borrowsList = new ArrayList<>();

    BorrowSelectorAdapter borrowSelectorAdapter;

    public BorrowSelectorDialog(vMoneyTrackerToolBarActivity activity) {
        // Runs before the adapter is created and attached to itemsHolder.
        setupUI(activity);

        // A row tap closes the dialog first and then reports the borrow with a null request. The
        // position indexes the adapter's current, possibly filtered, items, not borrowsList.
        borrowSelectorAdapter = new BorrowSelectorAdapter(activity, new BorrowSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                closeDialog();
                if(callback!=null)callback.onSelect(borrowSelectorAdapter.getItem(position),null);
            }
        });

        itemsHolder.setAdapter(borrowSelectorAdapter);
    }

    @Override
    public void onRecentsItemSelected(BaseDetails item) {
        super.onRecentsItemSelected(item);

        // Recents items come from the base class as BaseDetails; the cast assumes the recents for
        // this dialog hold only BorrowDetails.
        if(callback!=null)callback.onSelect((BorrowDetails) item,null);
    }

    /**
     * Shows the list with no borrow preselected.
     */
    public BorrowSelectorDialog show(List<BorrowDetails> borrowsList, Callback callback){
        return show(borrowsList,null,callback);
    }

    /**
     * Returns this for chaining. Each call replaces the callback and the selection, even when the
     * list argument is null.
     */
    public BorrowSelectorDialog show(List<BorrowDetails> borrowsList, BorrowDetails selectedBorrow, final Callback callback){
        this.callback = callback;

        // A null list keeps the previous one, so calling show again without a list shows the last
        // borrows.
        if(borrowsList!=null)this.borrowsList = borrowsList;
        this.selectedBorrow = selectedBorrow;

        // Search is only offered when there are more than 3 borrows; with 3 or fewer everything
        // already fits.
        searchView.setVisibility(this.borrowsList.size()>3? View.VISIBLE: View.GONE);

        borrowSelectorAdapter.setSelectedBorrow(selectedBorrow);
        // The adapter gets a copy, so search filtering does not change borrowsList, which
        // onClearSearch restores from.
        borrowSelectorAdapter.setItems(new ArrayList<>(this.borrowsList));

        // Checked on the adapter after setItems, so an empty list shows the nothing-to-show page.
        if(borrowSelectorAdapter.getItemCount() ==0){
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));
        }

        // The frequently used strip is only requested when there are more than 6 borrows. It asks
        // for up to 3 active borrows that have at least 6 transactions, most used first, and shows
        // them only if at least 2 come back.
        if(this.borrowsList.size()>6) {
            // The query answers through a callback, so the strip can fill in after the dialog is
            // already on screen. selectedBorrow inside the callback is this call's parameter.
            activity.getDataBaseController().getBorrowsDatabase().getBorrows(new SearchDetails().setStatus("active").setMinTransactions(6l).setSortType("Transactions Descending"), new PaginationDetails(3), new DBItemsListCallback<BorrowDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String defaultApiMessageToUser, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalNumberOfItems, List<BorrowDetails> items) {
                    // On failure, or with 0 or 1 items, nothing is changed, so the strip keeps the
                    // visibility it already had.
                    if (isSuccess && items.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedBorrow);
                        frequentlyUsedAdapter.setItems(items);
                    }
                }
            });
        }

        showDialog();
        return this;
    }

    /**
     * Adds the add-borrow button and returns this so it can be chained with show.
     */
    public BorrowSelectorDialog hasAddOption() {
        hasAddButton(activity.getString(R.string.add_borrow));
        return this;
    }

    @Override
    public void onAddNew() {
        super.onAddNew();
        // The activity's custom dialog is closed before NewOrExistingDialog opens.
        activity.getDialogs().getCustomDialog().close();
        new NewOrExistingDialog(activity).show(activity.getString(R.string.borrow), new NewOrExistingDialog.Callback() {
            @Override
            public void onSelect(String type) {
                Intent addOrEditBorrowIntent = new Intent(activity, AddOrEditBorrowActivity.class);
                // The action is "Add " followed by the type picked in NewOrExistingDialog, for
                // example "Add New".
                addOrEditBorrowIntent.putExtra("ACTION_TYPE", "Add " + type);
                addOrEditBorrowIntent.putExtra("RUNTIME", true);
                // Request code 50 must match the check in onActivityResult.
                activity.startActivityForResult(addOrEditBorrowIntent, 50);
            }
        });
    }

    @Override
    public void onSearch(String searchQuery) {
        // Matching runs against the full borrowsList, not the adapter's current items, so a query
        // that narrows or widens always starts from every borrow.
        super.onSearch(searchQuery);
        // An empty query falls back to the full list through onClearSearch.
        if (searchQuery.length() > 0) {
            // Leaves any earlier no-data page before the results arrive.
            switchToContentPage();
            // The frequently used container stays hidden while a query is active; onClearSearch
            // shows it again.
            frequentlyUsedContainer.setVisibility(View.GONE);

            getSearchList(borrowsList, searchQuery, new vItemsListCallback<BorrowDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String searchedQuery, List<BorrowDetails> items) {
                    // Results are applied only if the box still holds the query they were made
                    // for, so a slow, outdated search does not overwrite newer results.
                    if (search.getEnteredTrimmedText().equalsIgnoreCase(searchedQuery)) {
                        borrowSelectorAdapter.setItems(items);
                        if (items.size()>0) {
                            switchToContentPage();
                        }else{
                            // For example, a query car with no match shows the nothing-to-show
                            // text followed by car in bold.
                            showNoDataIndicator(vCommonMethods.fromHtml(activity.getString(R.string.nothing_to_show) + " <b>" + searchQuery + "</b>"));
                        }
                    }
                }

            });
        } else {
            onClearSearch();
        }
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        // A fresh copy again, so later filtering inside the adapter cannot alter borrowsList.
        borrowSelectorAdapter.setItems(new ArrayList<>(borrowsList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    /**
     * The hosting activity must pass its results here, because the dialog cannot get them itself.
     * Any exception, including a null data Intent, is swallowed and the selection is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 50 && resultCode == Activity.RESULT_OK) {//From AddOrEditBorrowActivity
                activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Borrow");
                // BORROW_DETAILS is checked first, so when both extras are present only the borrow
                // is handled.
                if (data.getStringExtra("BORROW_DETAILS") != null) {
                    Gson gson = new Gson();
                    BorrowDetails borrowDetails = gson.fromJson(data.getStringExtra("BORROW_DETAILS"), BorrowDetails.class);
                    if (borrowDetails != null) {
                        // The new borrow is put first in the adapter and selected at once through
                        // the adapter's own click callback, which closes the dialog and reports
                        // it.
                        borrowSelectorAdapter.getCallback().onItemClick(borrowSelectorAdapter.addItem(0,borrowDetails));
                        // borrowsList is updated after the adapter, so a later clear search or a
                        // show with a null list puts the new borrow first.
                        if (borrowsList.size() > 0) {
                            borrowsList.add(0, borrowDetails);
                        } else {
                            borrowsList.add(borrowDetails);
                        }
                    }
                }else if(data.getStringExtra("REQUEST_OBJECT") != null){
                    Gson gson = new Gson();
                    RequestAddorUpdateBorrow requestAddorUpdateBorrow = gson.fromJson(data.getStringExtra("REQUEST_OBJECT"), RequestAddorUpdateBorrow.class);
                    // With only a request object returned, the caller gets it with a null borrow.
                    // callback is not null-checked here, so a null callback throws and the catch
                    // block swallows it.
                    callback.onSelect(null,requestAddorUpdateBorrow);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * borrowDetails comes from a list tap, a recents item or a newly added borrow;
     * requestAddorUpdateBorrow only from onActivityResult.
     */
    public interface Callback {
        void onSelect(BorrowDetails borrowDetails, RequestAddorUpdateBorrow requestAddorUpdateBorrow);
    }
}
