/*
 * Lets the user pick a saving through the selector dialog it extends, and returns the pick, or a
 * request to add one, through Callback.onSelect. show fills the adapter with a copy of the given
 * list and shows search when there are more than 3 savings. With more than 6, it also loads a
 * frequently-used strip from the database. Search filters the cached list and clearing restores
 * it. The add button opens AddOrEditSavingActivity, whose result the host activity must pass to
 * onActivityResult.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditSavingActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.SavingSelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateSaving;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class SavingSelectorDialog extends BaseItemSelectorDialog {

    /**
     * The full list that search and clear work from; show replaces it with the caller's list
     * object when one is given and otherwise keeps the previous one.
     */
    List<SavingDetails> savingsList = new ArrayList<>();
    SavingSelectorAdapter savingSelectorAdapter;
    SavingDetails selectedSaving;
    Callback callback;

    public SavingSelectorDialog(vMoneyTrackerToolBarActivity activity) {
        // setupUI is called before the inherited itemsHolder and activity fields are used;
        // activity is not assigned in this class.
        setupUI(activity);
        savingSelectorAdapter = new SavingSelectorAdapter(activity, new SavingSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // A tapped row closes the dialog and returns that saving with no add request.
                closeDialog();
                if (callback != null) {
                    callback.onSelect(savingSelectorAdapter.getItem(position), null);
                }
            }
        });
        itemsHolder.setAdapter(savingSelectorAdapter);
    }

    @Override
    public void onRecentsItemSelected(BaseDetails savingDetails) {
        super.onRecentsItemSelected(savingDetails);
        if (callback != null) {
            // Recent items arrive as BaseDetails, so the item is cast back to SavingDetails before
            // being returned.
            callback.onSelect((SavingDetails) savingDetails, null);
        }
    }

    public SavingSelectorDialog show(List<SavingDetails> savings, Callback callback) {
        return show(savings, null, callback);
    }

    public SavingSelectorDialog show(List<SavingDetails> savings, SavingDetails selectedSaving, Callback callback) {
        this.callback = callback;
        if (savings != null) {
            savingsList = savings;
        }

        this.selectedSaving = selectedSaving;
        searchView.setVisibility(savingsList.size() > 3 ? View.VISIBLE : View.GONE);
        savingSelectorAdapter.setSelectedSaving(selectedSaving);
        // The adapter gets a copy, so changing its items never changes savingsList.
        savingSelectorAdapter.setItems(new ArrayList<SavingDetails>(savingsList));

        if (savingSelectorAdapter.getItemCount() == 0) {
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));
        }

        // Requested only for more than 6 savings. It asks for active savings with at least 6
        // transactions, sorted by transaction count from the highest, with PaginationDetails(3).
        // The strip is shown only when at least 2 come back. The callback's savingsList parameter
        // hides the field inside it.
        if (savingsList.size() > 6) {
            SearchDetails totalTransactionsSearchDetails = new SearchDetails()
                    .setStatus("active")
                    .setMinTransactions(6L)
                    .setSortType("Transactions Descending");
            activity.getDataBaseController().getSavingsDatabase().getSavings(totalTransactionsSearchDetails, new PaginationDetails(3), new DBItemsListCallback<SavingDetails>() {
                @Override
                public void onComplete(boolean success, int responseCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalItems, List<SavingDetails> savingsList) {
                    if (success && savingsList.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedSaving);
                        frequentlyUsedAdapter.setItems(savingsList);
                    }
                }
            });
        }

        showDialog();
        return this;
    }

    public SavingSelectorDialog hasAddOption() {
        hasAddButton(activity.getString(R.string.add_saving));
        return this;
    }

    @Override
    public void onAddNew() {
        super.onAddNew();
        activity.getDialogs().getCustomDialog().close();
        // The choice from NewOrExistingDialog becomes ACTION_TYPE, "Add Existing" or "Add New",
        // and request code 44 ties the result back to onActivityResult.
        new NewOrExistingDialog(activity).show(activity.getString(R.string.saving), new NewOrExistingDialog.Callback() {
            @Override
            public void onSelect(String selectedType) {
                Intent intent = new Intent(activity, AddOrEditSavingActivity.class);
                intent.putExtra("ACTION_TYPE", "Add " + selectedType);
                intent.putExtra("RUNTIME", true);
                activity.startActivityForResult(intent, 44);
            }
        });
    }

    @Override
    public void onSearch(String query) {
        super.onSearch(query);
        // An empty query is handled as clearing the search.
        if (query.length() > 0) {
            switchToContentPage();
            frequentlyUsedContainer.setVisibility(View.GONE);
            getSearchList(savingsList, query, new vItemsListCallback<SavingDetails>() {
                @Override
                public void onComplete(boolean success, int responseCode, String message, List<SavingDetails> list) {
                    // Results are applied only when the callback's message matches the text now in
                    // the search box, ignoring case, so an answer for an earlier query is dropped.
                    if (search.getEnteredTrimmedText().equalsIgnoreCase(message)) {
                        savingSelectorAdapter.setItems(list);
                        if (list.size() > 0) {
                            switchToContentPage();
                        } else {
                            showNoDataIndicator(vCommonMethods.fromHtml(activity.getString(R.string.nothing_to_show) + " <b>" + query + "</b>"));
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
        // Restores a fresh copy of the full list and shows the frequently-used container again.
        savingSelectorAdapter.setItems(new ArrayList<SavingDetails>(savingsList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    /**
     * Not an override, so the host activity must forward its result here. Only request code 44
     * with RESULT_OK is handled, and any exception, such as one from null data, is swallowed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 44 && resultCode == Activity.RESULT_OK) {
                activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Saving");
                if (data.getStringExtra("SAVING_DETAILS") != null) {
                    SavingDetails newSaving = new Gson().fromJson(data.getStringExtra("SAVING_DETAILS"), SavingDetails.class);
                    if (newSaving != null) {
                        // The new saving is inserted at the top of the adapter. The value addItem
                        // returns is passed as the position to the row click handler, which closes
                        // the dialog and returns the saving through the callback.
                        savingSelectorAdapter.getCallback().onItemClick(savingSelectorAdapter.addItem(0, newSaving));

                        // Both branches put the saving first in savingsList; because show keeps
                        // the caller's list object, the caller's list gains it too.
                        if (savingsList.size() > 0) {
                            savingsList.add(0, newSaving);
                        } else {
                            savingsList.add(newSaving);
                        }
                    }
                } else if (data.getStringExtra("REQUEST_OBJECT") != null) {
                    // With no saving JSON but a REQUEST_OBJECT present, the parsed request is
                    // returned with a null saving.
                    callback.onSelect(null, new Gson().fromJson(data.getStringExtra("REQUEST_OBJECT"), RequestAddorUpdateSaving.class));
                }
            }
        } catch (Exception e) {
        }
    }

    public interface Callback {
        void onSelect(SavingDetails savingDetails, RequestAddorUpdateSaving requestAddorUpdateSaving);
    }
}
