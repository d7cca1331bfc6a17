/*
 * Runs the interactive merge of an account, category or merchant into another item of the same
 * kind. Each public method shows a loading dialog, fetches active candidates, drops the source
 * item from the list, lets the user pick a target in a selector dialog, and asks for confirmation.
 * Only when the user picks "MERGE" does it call the matching private method, which runs the
 * database merge and shows the outcome. The three chains have the same shape, except that accounts
 * are also filtered by the source's type. The caller's callback runs only after a successful
 * merge; failures are shown in a notification dialog and never reach it.
 */
package com.evvatro.vmoneytracker.flows;

import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.dialogs.AccountSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.CategorySelectorDialog;
import com.evvatro.vmoneytracker.dialogs.MerchantSelectorDialog;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class MergeFlow {

    /**
     * Supplies the dialogs, database controller, analytics and messages for every step, and is
     * used without a null check, so it must be non-null.
     */
    vMoneyTrackerToolBarActivity activity;

    public MergeFlow(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
    }

    /**
     * fromAccountDetails must carry a non-null ID and the type used to find candidates; the
     * callback fires only after a confirmed, successful merge.
     */
    public void mergeAccount(final AccountDetails fromAccountDetails, final vItemCallback<AccountDetails> callback){

        activity.getDialogs().getLoadingDialog().show("Loading accounts...");
        // Candidates are limited to active accounts of the same type as the source, so an account
        // can only be merged into one of its own type.
        activity.getDataBaseController().getAccountsDatabase().getAccounts(new SearchDetails().setStatus("active").setType(fromAccountDetails.getType()), null, new DBItemsListCallback<AccountDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<AccountDetails> accountDetailsList) {

                // The loading dialog closes before the branch, so it closes on both success and
                // failure.
                activity.getDialogs().getLoadingDialog().close();

                if (status){

                    // IDs are compared with equals, so equal values match even when they are
                    // different objects. Only the first matching entry is removed, which keeps the
                    // source from being offered as its own target.
                    for (int i=0;i<accountDetailsList.size();i++){
                        if(accountDetailsList.get(i).getID().equals(fromAccountDetails.getID())){
                            accountDetailsList.remove(i);
                            break;
                        }
                    }

                    // If the source was the only active account of its type, removing it leaves
                    // the list empty and the user gets a snackbar instead of a selector.
                    if (accountDetailsList.size()>0) {

                        new AccountSelectorDialog(activity).show(accountDetailsList, new AccountSelectorDialog.Callback() {
                            @Override
                            public void onSelect(int index, final AccountDetails toAccountDetails) {

                                activity.getDialogs().getChoiceSelectionDialog().show("Confirm", vCommonMethods.fromHtml("Are you sure to merge <b>"+fromAccountDetails.getName()+"</b> into <b>"+toAccountDetails.getName()+"</b>?"), "CANCEL", "MERGE", new vChoiceSelectionCallback() {
                                    @Override
                                    public void onSelect(int selectedIndex, String selectedText) {
                                        // The chosen button text is compared case-insensitively,
                                        // and any other choice, including CANCEL, ends the flow
                                        // without calling the callback.
                                        if (selectedText.equalsIgnoreCase("MERGE")){
                                            mergeAccounts(fromAccountDetails, toAccountDetails, callback);
                                        }
                                    }
                                });

                            }
                        });

                    }else {
                        activity.showSnackbarMessage("No accounts available of same type");
                    }

                }else {
                    activity.getDialogs().getNotificationDialog().show("Failure", message);
                }

            }
        });

    }


    /**
     * Merges by ID only. On success it reports an analytics event and a toast, then forwards the
     * account returned by the database with a fixed 200 and "Success" instead of the database's
     * own code and message.
     */
    private void mergeAccounts(final AccountDetails fromAccountDetails, AccountDetails toAccountDetails, final vItemCallback<AccountDetails> callback){

        activity.getDialogs().getLoadingDialog().show(activity.getString(R.string.merging)+"...");
        activity.getDataBaseController().getAccountsDatabase().mergeAccounts(fromAccountDetails.getID(), toAccountDetails.getID(), new vItemCallback<AccountDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, AccountDetails accountDetails) {

                activity.getDialogs().getLoadingDialog().close();

                if (status){
                    activity.getGoogleAnalytics().sendEvent("Accounts", "Merge Accounts", "Success");

                    activity.showToastMessage(activity.getString(R.string.account)+" "+activity.getString(R.string.merged_successfully).toLowerCase());
                    // The callback is invoked directly, so callers must pass a non-null one.
                    callback.onComplete(true, 200, "Success", accountDetails);
                }else {

                    // Only a 500 code logs a failure event; other failure codes just show the
                    // message.
                    if (statusCode==500){
                        activity.getGoogleAnalytics().sendEvent("Accounts", "Merge Accounts", "Failure");
                    }

                    activity.getDialogs().getNotificationDialog().show("Failure", message);
                }

            }
        });

    }



    /**
     * Works like mergeAccount, but every active category is a candidate with no type filter, and
     * an empty list shows a toast instead of a snackbar.
     */
    public void mergeCategory(final CategoryDetails fromCategoryDetails, final vItemCallback<CategoryDetails> callback){

        activity.getDialogs().getLoadingDialog().show("Loading categories...");
        activity.getDataBaseController().getCategoriesDatabase().getCategories(new SearchDetails().setStatus("active"), null, new DBItemsListCallback<CategoryDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<CategoryDetails> categoryDetailsList) {

                activity.getDialogs().getLoadingDialog().close();

                if (status){

                    // The source category is removed by ID so it cannot be chosen as its own
                    // target.
                    for (int i=0;i<categoryDetailsList.size();i++){
                        if(categoryDetailsList.get(i).getID().equals(fromCategoryDetails.getID())){
                            categoryDetailsList.remove(i);
                            break;
                        }
                    }

                    if (categoryDetailsList.size()>0) {

                        new CategorySelectorDialog(activity).show(categoryDetailsList, new CategorySelectorDialog.Callback() {
                            @Override
                            public void onSelect(int index, final CategoryDetails toCategoryDetails) {

                                activity.getDialogs().getChoiceSelectionDialog().show("Confirm", vCommonMethods.fromHtml("Are you sure to merge <b>"+fromCategoryDetails.getName()+"</b> into <b>"+toCategoryDetails.getName()+"</b>?"), "CANCEL", "MERGE", new vChoiceSelectionCallback() {
                                    @Override
                                    public void onSelect(int selectedIndex, String selectedText) {
                                        // Only the "MERGE" button, compared case-insensitively,
                                        // goes on to the database merge.
                                        if (selectedText.equalsIgnoreCase("MERGE")){
                                            mergeCategories(fromCategoryDetails, toCategoryDetails, callback);
                                        }
                                    }
                                });

                            }
                        });

                    }else {
                        activity.showToastMessage("No categories available");
                    }

                }else {
                    activity.getDialogs().getNotificationDialog().show("Failure", message);
                }

            }
        });

    }

    /**
     * On success it reports analytics, shows a toast and passes the category returned by the
     * database to the callback with a fixed 200 and "Success"; on failure it shows the message in
     * a dialog.
     */
    private void mergeCategories(final CategoryDetails fromCategoryDetails, CategoryDetails toCategoryDetails, final vItemCallback<CategoryDetails> callback){

        activity.getDialogs().getLoadingDialog().show(activity.getString(R.string.merging));
        activity.getDataBaseController().getCategoriesDatabase().mergeCategories(fromCategoryDetails.getID(), toCategoryDetails.getID(), new vItemCallback<CategoryDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, CategoryDetails categoryDetails) {

                activity.getDialogs().getLoadingDialog().close();

                if (status){
                    activity.getGoogleAnalytics().sendEvent("Categories", "Merge Categories", "Success");

                    activity.showToastMessage(activity.getString(R.string.category)+" "+activity.getString(R.string.merged_successfully).toLowerCase());
                    callback.onComplete(true, 200, "Success", categoryDetails);
                }else {

                    // Only a 500 code logs a failure event; other failure codes just show the
                    // message.
                    if (statusCode==500){
                        activity.getGoogleAnalytics().sendEvent("Categories", "Merge Categories", "Failure");
                    }

                    activity.getDialogs().getNotificationDialog().show("Failure", message);
                }

            }
        });

    }



    /**
     * Works like mergeCategory, offering every active merchant except the source itself as a
     * target.
     */
    public void mergeMerchant(final MerchantDetails fromMerchantDetails, final vItemCallback<MerchantDetails> callback){

        activity.getDialogs().getLoadingDialog().show("Loading merchants...");
        activity.getDataBaseController().getMerchantsDatabase().getMerchants(new SearchDetails().setStatus("active"), null, new DBItemsListCallback<MerchantDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long count, List<MerchantDetails> merchantDetailsList) {

                activity.getDialogs().getLoadingDialog().close();

                if (status){

                    // The source merchant is removed by ID so it cannot be chosen as its own
                    // target.
                    for (int i=0;i<merchantDetailsList.size();i++){
                        if(merchantDetailsList.get(i).getID().equals(fromMerchantDetails.getID())){
                            merchantDetailsList.remove(i);
                            break;
                        }
                    }

                    if (merchantDetailsList.size()>0) {

                        new MerchantSelectorDialog(activity).show(merchantDetailsList, new MerchantSelectorDialog.Callback() {
                            @Override
                            public void onSelect(int index, final MerchantDetails toMerchantDetails) {

                                activity.getDialogs().getChoiceSelectionDialog().show("Confirm", vCommonMethods.fromHtml("Are you sure to merge <b>"+fromMerchantDetails.getName()+"</b> into <b>"+toMerchantDetails.getName()+"</b>?"), "CANCEL", "MERGE", new vChoiceSelectionCallback() {
                                    @Override
                                    public void onSelect(int selectedIndex, String selectedText) {
                                        // Only the "MERGE" button, compared case-insensitively,
                                        // goes on to the database merge.
                                        if (selectedText.equalsIgnoreCase("MERGE")){
                                            mergeMerchants(fromMerchantDetails, toMerchantDetails, callback);
                                        }
                                    }
                                });

                            }
                        });

                    }else {
                        activity.showToastMessage("No merchants available");
                    }

                }else {
                    activity.getDialogs().getNotificationDialog().show("Failure", message);
                }

            }
        });

    }

    /**
     * On success it reports analytics, shows a toast and passes the merchant returned by the
     * database to the callback with a fixed 200 and "Success"; on failure it shows the message in
     * a dialog.
     */
    private void mergeMerchants(final MerchantDetails fromMerchantDetails, MerchantDetails toMerchantDetails, final vItemCallback<MerchantDetails> callback){

        activity.getDialogs().getLoadingDialog().show(activity.getString(R.string.merging));
        activity.getDataBaseController().getMerchantsDatabase().mergeMerchants(fromMerchantDetails.getID(), toMerchantDetails.getID(), new vItemCallback<MerchantDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, MerchantDetails merchantDetails) {

                activity.getDialogs().getLoadingDialog().close();

                if (status){
                    activity.getGoogleAnalytics().sendEvent("Merchants/Sources", "Merge Merchants/Source", "Success");

                    activity.showToastMessage(activity.getString(R.string.merchant_or_source)+" "+activity.getString(R.string.merged_successfully).toLowerCase());
                    callback.onComplete(true, 200, "Success", merchantDetails);
                }else {

                    // Only a 500 code logs a failure event; other failure codes just show the
                    // message.
                    if (statusCode==500){
                        activity.getGoogleAnalytics().sendEvent("Merchants/Sources", "Merge Merchants/Source", "Failure");
                    }

                    activity.getDialogs().getNotificationDialog().show("Failure", message);
                }

            }
        });

    }


}
