/*
 * Navigation helper that builds Intents for the app's list, detail and add/edit transaction
 * screens, then starts them from whichever host it was built with. Objects travel to the target
 * screen as Gson JSON strings under fixed extra keys, while the details screen receives only the
 * transaction's ID. When built from a Fragment, every launch goes through the fragment so results
 * return to it; otherwise launches go through the Activity. Result-returning launches use request
 * code 37 for the transactions list, 38 for add and edit, and 39 for the details screen.
 */
package com.evvatro.vmoneytracker.methods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.activities.AccountsActivity;
import com.evvatro.vmoneytracker.activities.AddOrEditTransactionActivity;
import com.evvatro.vmoneytracker.activities.AssetsActivity;
import com.evvatro.vmoneytracker.activities.BorrowsActivity;
import com.evvatro.vmoneytracker.activities.CategoriesActivity;
import com.evvatro.vmoneytracker.activities.LendsActivity;
import com.evvatro.vmoneytracker.activities.LoansActivity;
import com.evvatro.vmoneytracker.activities.MerchantsActivity;
import com.evvatro.vmoneytracker.activities.SavingsActivity;
import com.evvatro.vmoneytracker.activities.TransactionDetailsActivity;
import com.evvatro.vmoneytracker.activities.TransactionsActivity;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.ActionDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

public class GoTo {
    /**
     * Exactly one of activity and fragment is set, depending on which constructor ran; each launch
     * tests fragment first.
     */
    Activity activity;
    Fragment fragment;

    /**
     * Used to build every Intent. For a fragment it is read once at construction.
     */
    Context context;

    public GoTo(Activity activity){
        this.activity = activity;
        this.context = activity;
    }

    public GoTo(Fragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getContext();
    }

    /**
     * Maps an entity keyword, ignoring case, to its list screen. An unknown keyword starts
     * nothing, and any exception, including one from a null type, is swallowed.
     */
    public void toActivity(String type){
        try {
            Intent i = null;
            if(type.equalsIgnoreCase("ACCOUNT"))
                i = new Intent(context, AccountsActivity.class);
            else if(type.equalsIgnoreCase("CATEGORY"))
                i = new Intent(context, CategoriesActivity.class);
            else if(type.equalsIgnoreCase("MERCHANT"))
                i = new Intent(context, MerchantsActivity.class);
            else if(type.equalsIgnoreCase("ASSET"))
                i = new Intent(context, AssetsActivity.class);
            else if(type.equalsIgnoreCase("SAVING"))
                i = new Intent(context, SavingsActivity.class);
            else if(type.equalsIgnoreCase("LOAN"))
                i = new Intent(context, LoansActivity.class);
            else if(type.equalsIgnoreCase("LEND"))
                i = new Intent(context, LendsActivity.class);
            else if(type.equalsIgnoreCase("BORROW"))
                i = new Intent(context, BorrowsActivity.class);
            else if(type.equalsIgnoreCase("TRANSACTION"))
                i = new Intent(context, TransactionsActivity.class);


            if(i!=null) {
                if (fragment != null)
                    fragment.startActivity(i);
                else
                    activity.startActivity(i);
            }
        } catch (Exception ignored) {}
    }

    /**
     * The shorter overloads pass null for the arguments they omit and delegate to the
     * five-argument form.
     */
    public void toTransactionsActivityForResults(){
        toTransactionsActivityForResults(null,null, null, null, null);
    }

    public void toTransactionsActivityForResults(String toolbarTitle, SearchDetails toSearchDetails){
        toTransactionsActivityForResults(toolbarTitle,null, null, null, toSearchDetails);
    }

    public void toTransactionsActivityForResults(String toolbarTitle, String filterPageUIType, SearchDetails toSearchDetails){
        toTransactionsActivityForResults(toolbarTitle,null, filterPageUIType, null, toSearchDetails);
    }

    public void toTransactionsActivityForResults(String toolbarTitle,String analyticsPageTitle, String filterPageUIType, SearchDetails toSearchDetails){
        toTransactionsActivityForResults(toolbarTitle,analyticsPageTitle, filterPageUIType, null, toSearchDetails);
    }

    public void toTransactionsActivityForResults(String toolbarTitle, String filterPageUIType, SearchDetails baseSearchDetails, SearchDetails toSearchDetails){
        toTransactionsActivityForResults(toolbarTitle,null, filterPageUIType, baseSearchDetails, toSearchDetails);
    }

    /**
     * Each non-empty title or page type and each non-null search object becomes an extra. Base and
     * current filters are serialized separately, under BASE_SEARCH_DETAILS and SEARCH_DETAILS, so
     * the list screen can tell them apart.
     */
    public void toTransactionsActivityForResults(String toolbarTitle,String analyticsPageTitle, String filterPageUIType, SearchDetails baseSearchDetails, SearchDetails toSearchDetails){
        Intent intent = new Intent(context, TransactionsActivity.class);


        if(toolbarTitle!=null && toolbarTitle.length()>0)
            intent.putExtra("TITLE", toolbarTitle);

        if(analyticsPageTitle!=null && analyticsPageTitle.length()>0)
            intent.putExtra("ANALYTICS_PAGE_TITLE",analyticsPageTitle);

        if(filterPageUIType!=null && filterPageUIType.length()>0)
            intent.putExtra("FILTER_PAGE_UI_TYPE", filterPageUIType);

        if(baseSearchDetails!=null)
            intent.putExtra("BASE_SEARCH_DETAILS", new com.google.gson.Gson().toJson(baseSearchDetails));

        if(toSearchDetails!=null)
            intent.putExtra("SEARCH_DETAILS", new com.google.gson.Gson().toJson(toSearchDetails));

        if (fragment != null)
            fragment.startActivityForResult(intent,37);
        else
            activity.startActivityForResult(intent,37);
    }

    /**
     * Builds a default title from the subtype. EXPENSE, INCOME and TRANSFER get only " Details",
     * while others also get " Transaction"; for example, LOAN becomes "LOAN Transaction Details"
     * before capitalizeStringWords runs. The match is case-sensitive, and a null subtype throws.
     */
    public void toTransactionDetailsActivity(TransactionDetails transactionDetails){
        toTransactionDetailsActivity(vCommonMethods.capitalizeStringWords(transactionDetails.getSubType()+(transactionDetails.getSubType().equals("EXPENSE") || transactionDetails.getSubType().equals("INCOME") ||transactionDetails.getSubType().equals("TRANSFER") ? "":" Transaction")+" Details"),transactionDetails);
    }

    public void toTransactionDetailsActivity(String toolbarTitle, TransactionDetails transactionDetails){
        toTransactionDetailsActivity(false,toolbarTitle,transactionDetails);
    }

    public void toTransactionDetailsActivityForResult(TransactionDetails transactionDetails){
        // Same title rule as the non-result form, but the launch requests a result.
        toTransactionDetailsActivity(true,vCommonMethods.capitalizeStringWords(transactionDetails.getSubType()+(transactionDetails.getSubType().equals("EXPENSE") || transactionDetails.getSubType().equals("INCOME") ||transactionDetails.getSubType().equals("TRANSFER") ? "":" Transaction")+" Details"),transactionDetails);

    }

    public void toTransactionDetailsActivityForResult(String toolbarTitle, TransactionDetails transactionDetails){
        toTransactionDetailsActivity(true,toolbarTitle,transactionDetails);
    }

    /**
     * A null transaction launches nothing, and a null title falls back to "Transaction Details".
     * Only the ID is passed, so the details screen has to work from the ID.
     */
    private void toTransactionDetailsActivity(boolean isForResult,String toolbarTitle, TransactionDetails transactionDetails){
        if(transactionDetails!=null) {
            Intent i = new Intent(context, TransactionDetailsActivity.class);
            i.putExtra("TITLE", toolbarTitle==null?"Transaction Details":toolbarTitle);
            i.putExtra("ID", transactionDetails.getID());

            if(isForResult){
                if (fragment != null)
                    fragment.startActivityForResult(i,39);
                else
                    activity.startActivityForResult(i,39);
            }
            else {
                if (fragment != null)
                    fragment.startActivity(i);
                else
                    activity.startActivity(i);
            }
        }
    }

    public void toAddTransactionActivity(String subType){
        toAddTransactionActivity(false,subType);
    }

    public void toAddTransactionActivityForResult(String subType){
        toAddTransactionActivity(true,subType);
    }

    /**
     * Passes null for every linked object and -1 as the amount; the amount > 0 check below then
     * leaves the amount unset.
     */
    private void toAddTransactionActivity(boolean isForResult, String subType){
        toAddTransactionActivity(isForResult,subType,null,null,null,null,null,null,null,null,null,null,-1);
    }

    public void toAddTransactionActivity(String subType, ActionDetails actionDetails, AccountDetails fromAccount, AccountDetails toAccount, CategoryDetails category, MerchantDetails merchant, AssetDetails asset,SavingDetails savingDetails, LoanDetails loanDetails, LendDetails lendDetails, BorrowDetails borrowDetails, double amount){
        toAddTransactionActivity(false,subType,  actionDetails,  fromAccount,  toAccount,  category,  merchant,   asset, savingDetails, loanDetails,  lendDetails,  borrowDetails,  amount);
    }

    public void toAddTransactionActivityForResult(String subType, ActionDetails actionDetails, AccountDetails fromAccount, AccountDetails toAccount, CategoryDetails category, MerchantDetails merchant, AssetDetails asset,SavingDetails savingDetails, LoanDetails loanDetails, LendDetails lendDetails, BorrowDetails borrowDetails, double amount){
        toAddTransactionActivity(true,subType,  actionDetails,  fromAccount,  toAccount,  category,  merchant,   asset,  savingDetails,  loanDetails,  lendDetails,  borrowDetails,  amount);
    }

    /**
     * Opens the shared screen in Add mode, with the subtype wrapped in SubTypeDetails using the
     * same string for both arguments. Each non-null linked object is passed as JSON under its own
     * key so the form can be prefilled.
     */
    private void toAddTransactionActivity(boolean isForResult, String subType, ActionDetails actionDetails, AccountDetails fromAccount, AccountDetails toAccount, CategoryDetails category, MerchantDetails merchant, AssetDetails asset, SavingDetails savingDetails, LoanDetails loanDetails, LendDetails lendDetails, BorrowDetails borrowDetails, double amount){
        Intent i = new Intent(context, AddOrEditTransactionActivity.class);
        i.putExtra("ACTION_TYPE", "Add");
        i.putExtra("SUB_TYPE", new com.google.gson.Gson().toJson(new SubTypeDetails(subType,subType)));

        if(actionDetails!=null)
            i.putExtra("ACTION", new com.google.gson.Gson().toJson(actionDetails));

        if(fromAccount!=null)
            i.putExtra("FROM_ACCOUNT", new com.google.gson.Gson().toJson(fromAccount));

        if(toAccount!=null)
            i.putExtra("TO_ACCOUNT", new com.google.gson.Gson().toJson(toAccount));

        if(category!=null)
            i.putExtra("CATEGORY", new com.google.gson.Gson().toJson(category));

        if(merchant!=null)
            i.putExtra("MERCHANT", new com.google.gson.Gson().toJson(merchant));

        if(asset!=null)
            i.putExtra("ASSET", new com.google.gson.Gson().toJson(asset));

        if(savingDetails!=null)
            i.putExtra("SAVING", new com.google.gson.Gson().toJson(savingDetails));

        if(loanDetails!=null)
            i.putExtra("LOAN", new com.google.gson.Gson().toJson(loanDetails));

        if(lendDetails!=null)
            i.putExtra("LEND", new com.google.gson.Gson().toJson(lendDetails));

        if(borrowDetails!=null)
            i.putExtra("BORROW", new com.google.gson.Gson().toJson(borrowDetails));

        // Zero or negative amounts, including the -1 passed by the short overloads, add no AMOUNT
        // extra.
        if(amount>0)
            i.putExtra("AMOUNT", amount);


        // Add and edit share request code 38, so a result handler cannot tell them apart by code
        // alone.
        if(isForResult){
            if (fragment != null)
                fragment.startActivityForResult(i,38);
            else
                activity.startActivityForResult(i,38);
        }
        else {
            if (fragment != null)
                fragment.startActivity(i);
            else
                activity.startActivity(i);
        }


    }

    public void toEditTransactionActivity(TransactionDetails transactionDetails){
        toEditTransactionActivity(false,transactionDetails);
    }

    public void toEditTransactionActivityForResult(TransactionDetails transactionDetails){
        toEditTransactionActivity(true,transactionDetails);
    }

    /**
     * Opens the same screen in Edit mode and passes the whole transaction as JSON.
     * transactionDetails must be non-null because its subtype is read before anything else. Unlike
     * the add path, this boolean form is public.
     */
    public void toEditTransactionActivity(boolean isForResult, TransactionDetails transactionDetails) {

        Intent i = new Intent(context, AddOrEditTransactionActivity.class);
        i.putExtra("ACTION_TYPE", "Edit");
        i.putExtra("SUB_TYPE", new com.google.gson.Gson().toJson(new SubTypeDetails(transactionDetails.getSubType(),transactionDetails.getSubType())));

            i.putExtra("TRANSACTION_DETAILS", new com.google.gson.Gson().toJson(transactionDetails));

        if(isForResult){
            if (fragment != null)
                fragment.startActivityForResult(i,38);
            else
                activity.startActivityForResult(i,38);
        }
        else {
            if (fragment != null)
                fragment.startActivity(i);
            else
                activity.startActivity(i);
        }
    }

}
