/*
 * Presents a searchable list of accounts and reports the one the user picks.
 * BaseItemSelectorDialog supplies the views and the show and close steps. show(Callback) loads
 * active accounts from runtime storage behind a loading dialog; the other overloads take a list
 * directly. Either way the list is kept in accountsList and the adapter gets a copy. A tap in the
 * list, a pick from the recents strip, or an account created through the add screen each end in
 * Callback.onSelect, and the add path needs the host to pass its results to onActivityResult.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AddOrEditAccountActivity;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.AccountSelectorAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.ArrayList;
import java.util.List;

public class AccountSelectorDialog extends BaseItemSelectorDialog {

    /**
     * Full, unfiltered list that search filters and clearing restores; show only replaces it with
     * a non-null list, so it is never null.
     */
    List<AccountDetails> accountsList = new ArrayList<>();
    AccountDetails selectedAccount;
    AccountDetails excludeAccount;

    AccountSelectorAdapter accountSelectorAdapter;

    public AccountSelectorDialog(vMoneyTrackerToolBarActivity activity){
        setupUI(activity);
        // The dialog closes before the callback runs; the position is in the adapter's current,
        // possibly filtered, list, not in accountsList.
        accountSelectorAdapter = new AccountSelectorAdapter(activity, new AccountSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                closeDialog();
                if(callback !=null)
                    callback.onSelect(position, accountSelectorAdapter.getItem(position));
            }
        });
        itemsHolder.setAdapter(accountSelectorAdapter);
    }

    /**
     * A recents pick has no place in the main list, so its position is reported as -1.
     */
    public void onRecentsItemSelected(BaseDetails item){
        super.onRecentsItemSelected(item);
        if(callback !=null)
            callback.onSelect(-1,(AccountDetails)item);
    }

    Callback callback;
    public AccountSelectorDialog show(final Callback callback){

        // The loading dialog stays up until runtime storage answers, then closes before the list
        // is shown.
        activity.getDialogs().getLoadingDialog().show(activity.getString(R.string.loading)+" "+activity.getString(R.string.accounts)+"...");
        activity.getRuntimeStorage().getActiveAccountsList(new vItemsListCallback<AccountDetails>() {
            @Override
            public void onComplete(boolean success, int code, String message, List<AccountDetails> items) {
                activity.getDialogs().closeLoadingDialog();
                // The success flag is not checked; if items is null, the list overload keeps the
                // previously held accountsList.
                show(items,callback);
            }
        });
        return this;
    }

    public AccountSelectorDialog show(List<AccountDetails> items, Callback callback){
        return show(items,null,null,callback);
    }

    /**
     * Every call overwrites the callback and both marker accounts, so one instance can be shown
     * again; the two-argument overload passes null for both.
     */
    public AccountSelectorDialog show(List<AccountDetails> items, AccountDetails excludeAccount, AccountDetails selectedAccount, Callback callback){
        this.callback = callback;
        if(items!=null)
            this.accountsList = items;
        this.excludeAccount = excludeAccount;
        this.selectedAccount = selectedAccount;
        // The search box appears only above three accounts: four shows it, three hides it.
        searchView.setVisibility(accountsList.size()>3?View.VISIBLE:View.GONE);
        accountSelectorAdapter.setExcludeAccount(excludeAccount);
        accountSelectorAdapter.setSelectedAccount(selectedAccount);
        // The adapter gets its own copy rather than accountsList itself; onClearSearch rebuilds it
        // the same way.
        accountSelectorAdapter.setItems(new ArrayList<AccountDetails>(accountsList));

        // The adapter's count is tested rather than accountsList's size, after the exclusion has
        // been set.
        if(accountSelectorAdapter.getItemCount()==0)
            showNoDataIndicator(activity.getString(R.string.nothing_to_show));

        // With more than six accounts, the frequently used strip asks for active accounts with at
        // least six transactions, most transactions first, using PaginationDetails(3); it fills
        // the strip only if the query succeeds with two or more items.
        if(accountsList.size()>6) {
            activity.getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active").setMinTransactions(6l).setSortType("Transactions Descending"), new PaginationDetails(3), new DBItemsListCallback<AccountDetails>() {
                @Override
                public void onComplete(boolean success, int statusCode, String failureMessage, SearchDetails search, PaginationDetails pagination, Long totalItems, List<AccountDetails> items) {
                    if (success && items.size() >= 2) {
                        frequentlyUsedView.setVisibility(View.VISIBLE);
                        frequentlyUsedAdapter.setSelectedItem(selectedAccount);
                        frequentlyUsedAdapter.setItems(items);
                    }
                }
            });
        }
        // The dialog opens at once; the frequently used strip can fill in later, when the database
        // answers.
        showDialog();
        return this;
    }

    public AccountSelectorDialog setTitle(String title){
        setDialogTitle(title);
        return this;
    }

    public AccountSelectorDialog hasAddOption(){
        hasAddButton(activity.getString(R.string.add_account));
        return this;
    }

    public void onAddNew() {
        super.onAddNew();
        Intent i = new Intent(activity, AddOrEditAccountActivity.class);
        i.putExtra("ACTION_TYPE","Add");
        // Request code 31 must match the check in onActivityResult.
        activity.startActivityForResult(i, 31);
    }

    public void onSearch(final String query) {
        super.onSearch(query);
        // An empty query is treated the same as clearing the search.
        if(query.length()>0) {
            switchToContentPage();
            // The frequently used strip is hidden while filtering; onClearSearch shows it again.
            frequentlyUsedContainer.setVisibility(View.GONE);
            getSearchList(accountsList, query, new vItemsListCallback<AccountDetails>() {
                @Override
                public void onComplete(boolean success, int statusCode, String failureMessage, List<AccountDetails> items) {
                    // The callback's failureMessage carries the query text; results apply only if
                    // it equals the box's current trimmed text, ignoring case, so answers for an
                    // earlier query are dropped.
                    if(search.getEnteredTrimmedText().equalsIgnoreCase(failureMessage)) {
                        accountSelectorAdapter.setItems(items);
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
        // Restores a fresh copy of the full list after filtering.
        accountSelectorAdapter.setItems(new ArrayList<AccountDetails>(accountsList));
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    /**
     * Any exception in here, for example null data or bad JSON, ends the handling without a
     * selection.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 31) {
                if (resultCode == Activity.RESULT_OK) {
                    activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Account");
                    AccountDetails account = new Gson().fromJson(data.getStringExtra("ACCOUNT_DETAILS"), AccountDetails.class);
                    if (account != null) {
                        // The new account goes to the top of the adapter and is then selected
                        // through the same click callback, which closes the dialog and notifies
                        // the caller.
                        int newCreatedAccountIndex = accountSelectorAdapter.addItem(0, account);
                        accountSelectorAdapter.getCallback().onItemClick(newCreatedAccountIndex);
                        // Either branch leaves the new account first in accountsList, so it
                        // survives the next search reset.
                        if (accountsList.size() > 0)
                            accountsList.add(0, account);
                        else
                            accountsList.add(account);
                    }
                }
            }
        }catch (Exception e){
        }
    }

    /**
     * position is -1 when the account came from the recents strip.
     */
    public interface Callback{
        void onSelect(int position, AccountDetails accountDetails);
    }

}
