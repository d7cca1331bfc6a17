/*
 * Asset form with three paths chosen in onCreate from ACTION_TYPE and RUNTIME: editing a JSON
 * asset, adding one through the database, or building a new asset for a transaction that is only
 * handed back and never saved here. The runtime paths hide the link-to-transaction option, and the
 * transaction path also hides the date, amount and quantity fields. save validates, builds a
 * RequestAddorUpdateAsset and then either returns it as REQUEST_OBJECT or sends it to the assets
 * database, whose callback refreshes cached lists and returns the saved asset. Dialogs opened from
 * clicks are kept in fields so onActivityResult can forward results to them.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vCheckBox;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.dialogs.AccountSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.ExchangeRateSelectorDialog;
import com.evvatro.vmoneytracker.handlers.ColorImagePicker;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;

/**
 * Adds an asset (ACTION_TYPE "Add", or "Add New" / "Add Existing" with RUNTIME from the asset
 * picker) or edits the one given as ASSET_DETAILS (ACTION_TYPE "Edit"), as the lend screen does
 * for lends: the saved asset goes back as ASSET_DETAILS, a new one bought in a transaction as
 * REQUEST_OBJECT.
 */
public class AddOrEditAssetActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    vTextInputLayout name;
    @BindView(R.id.bought_date)
    vTextInputLayout bought_date;
    @BindView(R.id.amount)
    vTextInputLayout amount;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.quantity)
    vTextInputLayout quantity;
    @BindView(R.id.quantity_unit)
    vTextInputLayout quantity_unit;
    @BindView(R.id.details)
    vTextInputLayout details;
    @BindView(R.id.color_image_picker)
    View color_image_picker;
    @BindView(R.id.linkTransactionView)
    View linkTransactionView;
    @BindView(R.id.link_transaction)
    vCheckBox link_transaction;
    @BindView(R.id.account)
    vTextInputLayout account;
    @BindView(R.id.excludeFromSummaries)
    vCheckBox excludeFromSummaries;

    String actionType;
    /**
     * True only for RUNTIME with "Add New"; RUNTIME with any other action still saves through the
     * database.
     */
    boolean isNewForTransaction;
    /**
     * Null when adding; its null check picks add or update and the event labels.
     */
    AssetDetails assetDetails;
    /**
     * Account chosen for the linked transaction; save checks it only while the link option is
     * visible and ticked.
     */
    AccountDetails selectedAccount;
    ColorImagePicker colorImagePicker;
    ExchangeRateSelectorDialog exchangeRateSelectorDialog;
    AccountSelectorDialog accountSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_asset);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        boolean runtime = getIntent().getBooleanExtra("RUNTIME", false);
        isNewForTransaction = runtime && "Add New".equalsIgnoreCase(actionType);
        colorImagePicker = new ColorImagePicker(activity).setup(color_image_picker);

        // Today's date is the default, replaced by the stored bought date when editing.
        bought_date.setText(vDateMethods.getCurrentDate("MMM dd, yyyy"));
        currency.setText(getBaseCurrency().getCode());

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.asset));
            getGoogleAnalytics().sendScreenName("Edit Asset");
            assetDetails = new Gson().fromJson(getIntent().getStringExtra("ASSET_DETAILS"), AssetDetails.class);
            name.setText(assetDetails.getName());
            bought_date.setText(vDateMethods.getDateInFormat(assetDetails.getBoughtDate(), "MMM dd, yyyy"));
            // Unlike the account screen, the amount is shown and saved as entered, with no rate
            // conversion.
            amount.setText(vCommonMethods.getInDecimalFormat(assetDetails.getAmount()));
            currency.setText(assetDetails.getCurrency());
            quantity.setText(vCommonMethods.getInDecimalFormat(assetDetails.getQuantity(), 5));
            quantity_unit.setText(assetDetails.getQuantityUnit());
            details.setText(assetDetails.getDetails());
            excludeFromSummaries.setChecked(assetDetails.excludeFromSummaries());
            colorImagePicker.setSelectedColor(assetDetails.getColor()).setSelectedImage(assetDetails.getImage());
            // An asset with a linked transaction ticks the link box and preselects the account the
            // money came from.
            if (assetDetails.getLinkedTransaction() != null) {
                link_transaction.setChecked(true);
                setAccount(assetDetails.getLinkedTransaction().getFromAccountDetails());
            }
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.asset));
            getGoogleAnalytics().sendScreenName("Add Asset");
        }

        // A new asset bought in a transaction gets its amount, quantity and date from that
        // transaction.
        linkTransactionView.setVisibility(runtime ? View.GONE : View.VISIBLE);
        if (isNewForTransaction) {
            bought_date.setVisibility(View.GONE);
            ((View) amount.getParent()).setVisibility(View.GONE);
            quantity.setVisibility(View.GONE);
        }
        // Set by hand because the edit prefill ticked the box before the listener below was
        // attached.
        account.setVisibility(link_transaction.isChecked() ? View.VISIBLE : View.GONE);
        link_transaction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                account.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Null clears both the selection and the shown name.
     */
    void setAccount(AccountDetails accountDetails) {
        selectedAccount = accountDetails;
        account.setText(accountDetails != null ? accountDetails.getName() : "");
    }

    /**
     * Blank or unparsable input becomes 0, so an empty quantity saves as zero.
     */
    double getNumber(vTextInputLayout input) {
        try {
            return vCommonMethods.parseDouble(input.getTrimmedText());
        } catch (Exception e) {
            return 0;
        }
    }

    @OnClick({R.id.bought_date_edittext, R.id.currency, R.id.account_edittext, R.id.actionDone})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bought_date_edittext) {
            // The picker starts at the date currently in the field.
            getDialogs().getDatePickerDialog().show(getString(R.string.select_date), bought_date.getTrimmedText(), new vDatePickerCallback() {
                @Override
                public void onSelect(String dateOnly, int date, int month, int year) {
                    // The picked date is shown in the same MMM dd, yyyy form the field started
                    // with.
                    bought_date.setText(vDateMethods.getDateInFormat(dateOnly, "MMM dd, yyyy"));
                }
            });
        } else if (id == R.id.currency) {
            exchangeRateSelectorDialog = new ExchangeRateSelectorDialog(activity).hasAddOption();
            exchangeRateSelectorDialog.show(new ExchangeRateSelectorDialog.Callback() {
                @Override
                public void onSelect(ExchangeRateDetails selectedExchangeRate) {
                    currency.setText(selectedExchangeRate.getToCurrency());
                }
            });
        } else if (id == R.id.account_edittext) {
            // Kept in a field so its add option can receive results through onActivityResult.
            accountSelectorDialog = new AccountSelectorDialog(activity).hasAddOption();
            accountSelectorDialog.show(new AccountSelectorDialog.Callback() {
                @Override
                public void onSelect(int position, AccountDetails accountDetails) {
                    setAccount(accountDetails);
                }
            });
        } else if (id == R.id.actionDone) {
            save();
        }
    }

    void save() {
        // The amount is required only where it is visible, that is, outside the
        // new-for-transaction path.
        if (name.checkError(getString(R.string.enter_name)) || (!isNewForTransaction && amount.checkError(getString(R.string.enter_amount)))) {
            return;
        }
        // A ticked link needs an account; the check is skipped on runtime paths where the option
        // is hidden.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked() && selectedAccount == null) {
            showSnackbarMessage(getString(R.string.select_account));
            return;
        }
        // A new asset is enabled and an edit keeps its current status; the bought date is sent as
        // the displayed text.
        final RequestAddorUpdateAsset requestObject = new RequestAddorUpdateAsset(assetDetails == null || assetDetails.getStatus(),
                name.getTrimmedText(), colorImagePicker.getSelectedImage(), colorImagePicker.getSelectedColor(), details.getTrimmedText(),
                bought_date.getTrimmedText(), getNumber(amount), getNumber(quantity), quantity_unit.getTrimmedText(), currency.getText().toString());
        requestObject.setExcludeFromSummaries(excludeFromSummaries.isChecked());
        // The account is attached only when linking is offered and ticked, so unticking it on edit
        // leaves the request without one.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked()) {
            requestObject.setAccount(selectedAccount);
        }

        // The request goes back as JSON without touching the database, and no loading dialog is
        // shown.
        if (isNewForTransaction) {
            Intent intent = new Intent();
            intent.putExtra("REQUEST_OBJECT", new Gson().toJson(requestObject));
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        vItemCallback<AssetDetails> callback = new vItemCallback<AssetDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, AssetDetails savedAsset) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    // The Add or Edit label comes from assetDetails, so a runtime "Add Existing"
                    // is reported as Add.
                    getGoogleAnalytics().sendEvent("Assets", (assetDetails == null ? "Add" : "Edit") + " Asset", "Success");
                    showToastMessage(getString(R.string.asset) + " " + getString(assetDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                    getRuntimeStorage().updateAssetsList();
                    // The accounts list is refreshed as well only when an account was attached to
                    // the request.
                    if (requestObject.getAccount() != null) {
                        getRuntimeStorage().updateAccountsList();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ACTION_TYPE", actionType);
                    intent.putExtra("ASSET_DETAILS", new Gson().toJson(savedAsset));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Only status 500 is recorded as a failure event; every failure still shows
                    // the error.
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Assets", (assetDetails == null ? "Add" : "Edit") + " Asset", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.asset)).show(statusCode, message);
                }
            }
        };
        // Each path opens a loading dialog that the callback closes on both outcomes.
        if (assetDetails == null) {
            getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
            getDataBaseController().getAssetsDatabase().addAsset(requestObject, callback);
        } else {
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            getDataBaseController().getAssetsDatabase().updateAsset(assetDetails.getID(), requestObject, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the picker and to whichever dialogs have been opened; dialogs still
        // null are skipped.
        colorImagePicker.onActivityResult(requestCode, resultCode, data);
        if (exchangeRateSelectorDialog != null) {
            exchangeRateSelectorDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (accountSelectorDialog != null) {
            accountSelectorDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
