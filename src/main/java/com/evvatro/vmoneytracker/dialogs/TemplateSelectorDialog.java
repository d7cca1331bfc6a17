/*
 * Shows a searchable dialog listing active transaction templates of one sub-type and hands the
 * tapped template to a caller-supplied callback. show(subType, callback) runs the database query
 * behind a loading dialog and, on success, passes the results to show(list, callback). That
 * overload stores them as the master list, gives the adapter a copy and opens the dialog. Search
 * queries filter the master list on a background thread and replace the adapter contents, and
 * clearing the search restores a copy of the master list. The callback field is replaced on each
 * list show and read when an item is clicked.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.TransactionsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class TemplateSelectorDialog extends BaseItemSelectorDialog {

    /**
     * Master list of loaded templates; the adapter is given copies or filtered lists, never this
     * object, so search results never shrink it.
     */
    List<TransactionDetails> transactionsList = new ArrayList<>();
    TransactionsAdapter transactionsAdapter;

    /**
     * Set by show(List, Callback); while it is null a click only closes the dialog.
     */
    Callback callback;

    public TemplateSelectorDialog(final vMoneyTrackerToolBarActivity activity) {

        super();

        // Runs before itemsHolder is given the adapter below.
        setupUI(activity);

        // The adapter is put in template mode by setForTemplates(); only item clicks act, and the
        // approve, edit and discard handlers do nothing here.
        transactionsAdapter = new TransactionsAdapter(activity, new TransactionsAdapter.Callback() {

            @Override
            public void onItemClick(int position) {
                // The dialog closes first, then the item at that position in the adapter's current
                // list, which may be a filtered one, is passed on.
                closeDialog();
                if (callback != null) {
                    callback.onSelect(transactionsAdapter.getItem(position));
                }
            }

            @Override
            public void onApproveClick(int position) {

            }

            @Override
            public void onEditClick(int position) {

            }

            @Override
            public void onDiscardClick(int position) {

            }
        }).setForTemplates();

        itemsHolder.setAdapter(transactionsAdapter);
        itemsHolder.setBackgroundColor(Color.parseColor("#d1d1d1"));
    }

    /**
     * Asks for active templates of the given sub-type; setBaseFields names the same three
     * criteria, STATUS, SUB_TYPE and TEMPLATE.
     */
    public TemplateSelectorDialog show(final String transactionsSubType, final Callback callback) {

        SearchDetails searchDetails = new SearchDetails()
                .setStatus("active").setTemplateType("TEMPLATE").setSubType(transactionsSubType)
                .setBaseFields(new String[]{
                        "STATUS", "SUB_TYPE", "TEMPLATE"
                });

        // The message joins the loading string, a space, the lowercased templates string and
        // "...".
        activity.getDialogs().getLoadingDialog().show(true, activity.getString(R.string.loading) + " " + activity.getString(R.string.templates).toLowerCase() + "...");

        activity.getDataBaseController().getTransactionsDatabase().getTransactions(searchDetails, null, new DBItemsListCallback<TransactionDetails>() {
            @Override
            public void onComplete(boolean status, int code, String msg, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalItems, List<TransactionDetails> allItems) {

                // The loading dialog is closed on both success and failure.
                activity.getDialogs().getLoadingDialog().close();

                if (status) {
                    show(allItems, callback);
                } else {

                    // On failure a snackbar offers a retry that reruns this whole query with the
                    // same sub-type and callback.
                    activity.showSnackbarMessage(activity.getString(R.string.something_went_wrong_try_again), activity.getString(R.string.retry).toUpperCase(), new vActionCallback() {
                        @Override
                        public void onAction() {
                            show(transactionsSubType, callback);
                        }
                    });
                }
            }
        });

        // Returns at once; the dialog opens later, from the database callback.
        return this;
    }

    /**
     * Can also be called directly with a ready list; passing null keeps the previously loaded
     * templates, so the last list is shown again.
     */
    public TemplateSelectorDialog show(List<TransactionDetails> allItems, final Callback callback) {

        this.callback = callback;

        if (allItems != null) {
            this.transactionsList = allItems;
        }

        // The search box appears only for more than 3 templates: 3 hides it, 4 shows it.
        searchView.setVisibility(transactionsList.size() > 3 ? View.VISIBLE : View.GONE);

        // A copy, so whatever the adapter later holds stays separate from the master list.
        transactionsAdapter.setItems(new ArrayList<>(transactionsList));

        // With no templates the dialog is not opened; only a snackbar appears.
        if (transactionsList.size() > 0) {
            showDialog();
        } else {
            activity.showSnackbarMessage(activity.getString(R.string.no_templates_to_show));
        }

        return this;
    }

    @Override
    public void onSearch(final String searchQuery) {

        super.onSearch(searchQuery);

        // A non-empty query is filtered in the background; an empty one is handled as a cleared
        // search.
        if (searchQuery.length() > 0) {

            switchToContentPage();

            new AsyncTask<Void, Void, Void>() {

                List<TransactionDetails> filteredList = new ArrayList<>();

                @Override
                protected Void doInBackground(Void... voids) {

                    try {

                        if (transactionsList != null && transactionsList.size() > 0) {

                            for (int i = 0; i < transactionsList.size(); i++) {

                                TransactionDetails transactionDetails = transactionsList.get(i);

                                // A template matches when the name of any linked detail (from or
                                // to account, category, merchant, action, asset, saving, loan,
                                // lend or borrow) contains the query, ignoring case; null
                                // templates and null details are skipped. For example, "rent"
                                // matches a template whose category is named "Home Rent".
                                if (
                                        transactionDetails != null
                                                &&
                                                (
                                                        (transactionDetails.getFromAccountDetails() != null && transactionDetails.getFromAccountDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getToAccountDetails() != null && transactionDetails.getToAccountDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getCategoryDetails() != null && transactionDetails.getCategoryDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getMerchantDetails() != null && transactionDetails.getMerchantDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getActionDetails() != null && transactionDetails.getActionDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getAssetDetails() != null && transactionDetails.getAssetDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getSavingDetails() != null && transactionDetails.getSavingDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getLoanDetails() != null && transactionDetails.getLoanDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getLendDetails() != null && transactionDetails.getLendDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                                ||
                                                                (transactionDetails.getBorrowDetails() != null && transactionDetails.getBorrowDetails().getName().toLowerCase().contains(searchQuery.toLowerCase()))
                                                )
                                ) {
                                    filteredList.add(transactionDetails);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // Results are applied only if the search field still holds this query, so an
                    // older search that finishes late cannot overwrite the results of a newer one.
                    if (search.getEnteredTrimmedText().equalsIgnoreCase(searchQuery)) {

                        transactionsAdapter.setItems(filteredList);

                        if (filteredList.size() > 0) {
                            switchToContentPage();
                        } else {
                            // The query is shown in bold through HTML inside the no-data message.
                            showNoDataIndicator(vCommonMethods.fromHtml(activity.getString(R.string.nothing_to_show) + " <b>" + searchQuery + "</b>"));
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            onClearSearch();
        }
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();

        // Restores a fresh copy of the full list after any filtering.
        transactionsAdapter.setItems(new ArrayList<>(transactionsList));

        switchToContentPage();
    }

    public interface Callback {
        void onSelect(TransactionDetails transactionDetails);
    }
}
