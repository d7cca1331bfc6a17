/*
 * Lets the user pick one loan from a supplied list, inside the selector dialog that
 * BaseItemSelectorDialog sets up, with search, a frequently-used strip and an optional add button.
 * show stores the list and the callback, fills the adapter with a copy, queries the loans database
 * for often-used loans when the list is long, and opens the dialog. A pick can come from a list
 * tap, a recent-item tap, or the result of AddOrEditLoanActivity, which the host must pass to
 * onActivityResult. Each of these paths ends in Callback.onSelect. Search swaps the adapter
 * contents, while loansList keeps the full set.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditLoanActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.LoanSelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLoan;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class LoanSelectorDialog extends BaseItemSelectorDialog {

    /**
     * Set by each show call and read by every selection path. It may be null; the list and recents
     * paths then report nothing.
     */
    Callback callback;
    LoanDetails selectedLoan;
    /**
     * The full, unfiltered loans. It starts empty, so a show with a null list still has a list to
     * size and copy.
     */
    List<LoanDetails> loansList = new ArrayList<>();

    LoanSelectorAdapter loanSelectorAdapter;

    public LoanSelectorDialog(vMoneyTrackerToolBarActivity activity) {
        setupUI(activity);

        loanSelectorAdapter = new LoanSelectorAdapter(activity, new LoanSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                closeDialog();
                // The position refers to the adapter's current items, which during a search are
                // the filtered results rather than loansList.
                if(callback!=null)callback.onSelect(loanSelectorAdapter.getItem(position),null);
            }
        });

        itemsHolder.setAdapter(loanSelectorAdapter);
    }

    @Override
    public void onRecentsItemSelected(BaseDetails item) {
        super.onRecentsItemSelected(item);

        // The recent item is cast to LoanDetails, so recents shown here must be loans. The request
        // argument is always null on this path.
        if(callback!=null)callback.onSelect((LoanDetails) item,null);
    }

    public LoanSelectorDialog show(List<LoanDetails> loansList,Callback callback){
        return show(loansList,null,callback);
    }
    public LoanSelectorDialog show(List<LoanDetails> loansList, LoanDetails selectedLoan, final Callback callback){
        this.callback = callback;

        // A null list keeps the list left by the previous show call, or the initial empty list.
        if(loansList!=null)this.loansList = loansList;
        this.selectedLoan = selectedLoan;

        // Search appears only for more than three loans: four loans show it, three hide it.
        searchView.setVisibility(this.loansList.size()>3? View.VISIBLE: View.GONE);

        loanSelectorAdapter.setSelectedLoan(selectedLoan);
        // The adapter gets a copy, so search results that replace its items never change
        // loansList.
        loanSelectorAdapter.setItems(new ArrayList<>(this.loansList));

        if(loanSelectorAdapter.getItemCount() ==0){
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));
        }

        // Runs only for more than six loans. It asks for active loans with at least six
        // transactions, sorted by transaction count descending. The strip is shown only if the
        // query succeeds with at least two results. showDialog below does not wait for this reply.
        if(this.loansList.size()>6) {
            activity.getDataBaseController().getLoansDatabase().getLoans(new SearchDetails().setStatus("active").setMinTransactions(6l).setSortType("Transactions Descending"), new PaginationDetails(3), new DBItemsListCallback<LoanDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String defaultApiMessageToUser, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalNumberOfItems, List<LoanDetails> items) {
                    if (isSuccess && items.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedLoan);
                        frequentlyUsedAdapter.setItems(items);
                    }
                }
            });
        }

        showDialog();
        return this;
    }

    /**
     * Returns this for chaining, e.g. new LoanSelectorDialog(a).hasAddOption().show(list, cb).
     */
    public LoanSelectorDialog hasAddOption() {
        hasAddButton(activity.getString(R.string.add_loan));
        return this;
    }

    @Override
    public void onAddNew() {
        super.onAddNew();
        // Closes the selector before asking whether the loan is new or existing. The loan then
        // comes back through onActivityResult.
        activity.getDialogs().getCustomDialog().close();
        new NewOrExistingDialog(activity).show(activity.getString(R.string.loan), new NewOrExistingDialog.Callback() {
            @Override
            public void onSelect(String type) {
                Intent addOrEditLoanIntent = new Intent(activity, AddOrEditLoanActivity.class);
                // The chosen type is appended to "Add ", so a type of "Existing" gives "Add
                // Existing". Request code 46 must match the check in onActivityResult.
                addOrEditLoanIntent.putExtra("ACTION_TYPE", "Add " + type);
                addOrEditLoanIntent.putExtra("RUNTIME", true);
                activity.startActivityForResult(addOrEditLoanIntent, 46);
            }
        });
    }

    @Override
    public void onSearch(String searchQuery) {
        super.onSearch(searchQuery);
        if (searchQuery.length() > 0) {
            switchToContentPage();
            frequentlyUsedContainer.setVisibility(View.GONE);
            getSearchList(loansList, searchQuery, new vItemsListCallback<LoanDetails>() {
                @Override
                public void onComplete(boolean isSuccess, int error, String searchedQuery, List<LoanDetails> items) {
                    // Results are applied only if the search box still holds the query they were
                    // made for, ignoring case, so a reply to an older keystroke is dropped.
                    if (search.getEnteredTrimmedText().equalsIgnoreCase(searchedQuery)) {
                        loanSelectorAdapter.setItems(items);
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
        loanSelectorAdapter.setItems(new ArrayList<>(loansList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 46 && resultCode == Activity.RESULT_OK) {//From AddOrEditLoanActivity
                activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Loan");
                if (data.getStringExtra("LOAN_DETAILS") != null) {
                    Gson gson = new Gson();
                    LoanDetails loanDetails = gson.fromJson(data.getStringExtra("LOAN_DETAILS"), LoanDetails.class);
                    if (loanDetails != null) {
                        // addItem puts the saved loan at position 0, and the position it returns
                        // goes to the adapter's own click callback. That callback closes the
                        // dialog and reports the loan as the pick, exactly as a tap would.
                        loanSelectorAdapter.getCallback().onItemClick(loanSelectorAdapter.addItem(0,loanDetails));
                        // Both branches leave the new loan first in loansList, so clearing a later
                        // search shows it at the top.
                        if (loansList.size() > 0) {
                            loansList.add(0, loanDetails);
                        } else {
                            loansList.add(loanDetails);
                        }
                    }
                } else if(data.getStringExtra("REQUEST_OBJECT") != null){
                    Gson gson = new Gson();
                    RequestAddorUpdateLoan requestAddorUpdateLoan = gson.fromJson(data.getStringExtra("REQUEST_OBJECT"), RequestAddorUpdateLoan.class);
                    // A request object, rather than saved details, is reported with a null loan.
                    callback.onSelect(null,requestAddorUpdateLoan);
                }
            }
        } catch (Exception ignored) {
        }
    }

    public interface Callback {
        /**
         * In the shown calls exactly one argument is non-null. List taps, recents and saved
         * details pass a loan; the request-object path passes only a request.
         */
        void onSelect(LoanDetails loanDetails, RequestAddorUpdateLoan requestAddorUpdateLoan);
    }
}
