/*
 * Account form that prefills itself from a JSON account in edit mode, converts typed amounts from
 * the chosen currency into the base currency and sends one request object to the accounts
 * database. onCreate binds the views, then either fills the fields or keeps the defaults, and
 * always ends by applying the type so the credit card section matches it. The Done click validates
 * the name, builds the request and chooses add or update by whether accountDetails is set; the
 * callback refreshes the cached accounts list and returns the saved account as JSON. Results for
 * the image picker and the currency dialog are passed on to them in onActivityResult.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vCheckBox;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAccount;
import com.evvatro.vmoneytracker.dialogs.ExchangeRateSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.TypeSelectorDialog;
import com.evvatro.vmoneytracker.handlers.ColorImagePicker;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.TypeDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds an account (ACTION_TYPE "Add") or edits the one given as ACCOUNT_DETAILS (ACTION_TYPE
 * "Edit"); the saved account goes back as ACCOUNT_DETAILS. A credit card also takes its limit,
 * payment day and bill payment alerts.
 */
public class AddOrEditAccountActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    vTextInputLayout name;
    @BindView(R.id.type)
    vTextInputLayout type;
    @BindView(R.id.balance)
    vTextInputLayout balance;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.creditCardView)
    View creditCardView;
    @BindView(R.id.credit_limit)
    vTextInputLayout credit_limit;
    @BindView(R.id.payment_day)
    vTextInputLayout payment_day;
    @BindView(R.id.alerts)
    vCheckBox alerts;
    @BindView(R.id.details)
    vTextInputLayout details;
    @BindView(R.id.color_image_picker)
    View color_image_picker;
    @BindView(R.id.excludeFromSummaries)
    vCheckBox excludeFromSummaries;

    /**
     * Index 0 is a general account and index 1 a credit card; selectType and the type dialog use
     * these positions.
     */
    static final String[] TYPES = {"GENERAL", "CREDIT_CARD"};

    String actionType;
    /**
     * Null when adding and set from the intent when editing; that null check decides add versus
     * update throughout the screen.
     */
    AccountDetails accountDetails;
    String selectedType = TYPES[0];
    ColorImagePicker colorImagePicker;
    ExchangeRateSelectorDialog exchangeRateSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_account);
        // Binding must happen before any view field below is touched.
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        colorImagePicker = new ColorImagePicker(activity).setup(color_image_picker);
        // The base currency is the default; an edited account with a non-empty currency overrides
        // it.
        currency.setText(getBaseCurrency().getCode());

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.account));
            getGoogleAnalytics().sendScreenName("Edit Account");
            // Edit mode reads the account from the ACCOUNT_DETAILS JSON extra.
            accountDetails = new Gson().fromJson(getIntent().getStringExtra("ACCOUNT_DETAILS"), AccountDetails.class);
            name.setText(accountDetails.getName());
            selectedType = accountDetails.getType();
            // Stored amounts are in the base currency and are shown converted into the account's
            // currency.
            balance.setText(vCommonMethods.getInDecimalFormat(getAmountInSelectedCurrencyFromBaseCurrency(accountDetails.getBalance(), accountDetails.getCurrency())));
            if (accountDetails.getCurrency() != null && accountDetails.getCurrency().length() > 0) {
                currency.setText(accountDetails.getCurrency());
            }
            credit_limit.setText(vCommonMethods.getInDecimalFormat(getAmountInSelectedCurrencyFromBaseCurrency(accountDetails.getCreditLimit(), accountDetails.getCurrency())));
            // A payment day of 0 or less means none and leaves the field empty.
            payment_day.setText(accountDetails.getPaymentDay() > 0 ? "" + accountDetails.getPaymentDay() : "");
            alerts.setChecked(accountDetails.getReminder() != null);
            details.setText(accountDetails.getDetails());
            excludeFromSummaries.setChecked(accountDetails.excludeFromSummaries());
            colorImagePicker.setSelectedColor(accountDetails.getColor()).setSelectedImage(accountDetails.getImage());
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.account));
            getGoogleAnalytics().sendScreenName("Add Account");
        }
        // Any type other than CREDIT_CARD, compared ignoring case, is treated as general; this
        // call also sets the credit card section's visibility in both modes.
        selectType(TYPES[1].equalsIgnoreCase(selectedType) ? 1 : 0);
    }

    /**
     * Keeps selectedType, the visible label and the credit card section in step for position 0 or
     * 1.
     */
    void selectType(int position) {
        selectedType = TYPES[position];
        type.setText(position == 1 ? getString(R.string.credit_card) : getString(R.string.general));
        creditCardView.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Parses the trimmed field text; blank or unparsable input yields 0 instead of an error, so
     * empty optional fields save as zero.
     */
    double getNumber(vTextInputLayout input) {
        try {
            return vCommonMethods.parseDouble(input.getTrimmedText());
        } catch (Exception e) {
            return 0;
        }
    }

    @OnClick({R.id.type_edittext, R.id.currency, R.id.actionDone})
    public void onClick(View view) {
        if (view.getId() == R.id.type_edittext && accountDetails == null) {
            // The type is chosen when the account is added; an update keeps it.
            List<TypeDetails> types = new ArrayList<>();
            types.add(new TypeDetails(TYPES[0], getString(R.string.general), getString(R.string.accounts)));
            types.add(new TypeDetails(TYPES[1], getString(R.string.credit_card), getString(R.string.credit_cards)));
            new TypeSelectorDialog(activity).show(types, new TypeSelectorDialog.Callback() {
                @Override
                public void onSelect(int position, TypeDetails typeDetails) {
                    selectType(position);
                }
            });
        } else if (view.getId() == R.id.currency) {
            // A new dialog each time, kept in a field so onActivityResult can reach it.
            exchangeRateSelectorDialog = new ExchangeRateSelectorDialog(activity).hasAddOption();
            exchangeRateSelectorDialog.show(new ExchangeRateSelectorDialog.Callback() {
                @Override
                public void onSelect(ExchangeRateDetails selectedExchangeRate) {
                    // Only the currency code is kept; its rate is looked up again at save time.
                    currency.setText(selectedExchangeRate.getToCurrency());
                }
            });
        } else if (view.getId() == R.id.actionDone) {
            // Stops the save when checkError reports the name field in error.
            if (name.checkError(getString(R.string.enter_name))) {
                return;
            }
            boolean isCreditCard = selectedType.equals(TYPES[1]);
            // Value of one base unit in the selected currency; amounts are divided by it, so 800
            // typed at a rate of 80 stores 10.
            double rate = getAmountInSelectedCurrencyFromBaseCurrency(1, currency.getText().toString());
            // A new account is enabled and editable, while an edit keeps its current status and
            // editable flag. Credit limit, payment day and alerts are zero or off unless the type
            // is a credit card, and a payment day of 12.7 becomes 12. The getPaymnetDuration and
            // getMinimumLimit values carry over from the edited account, or are 0 when adding.
            RequestAddorUpdateAccount requestObject = new RequestAddorUpdateAccount(
                    accountDetails == null || accountDetails.getStatus(), accountDetails == null || accountDetails.isEditable(),
                    selectedType, name.getTrimmedText(), colorImagePicker.getSelectedImage(), colorImagePicker.getSelectedColor(), details.getTrimmedText(),
                    getNumber(balance) / rate, isCreditCard ? getNumber(credit_limit) / rate : 0, isCreditCard ? (int) getNumber(payment_day) : 0,
                    accountDetails != null ? accountDetails.getPaymnetDuration() : 0, accountDetails != null ? accountDetails.getMinimumLimit() : 0,
                    currency.getText().toString(), isCreditCard && alerts.isChecked());
            requestObject.setExcludeFromSummaries(excludeFromSummaries.isChecked());

            vItemCallback<AccountDetails> callback = new vItemCallback<AccountDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, AccountDetails savedAccount) {
                    getDialogs().getLoadingDialog().close();
                    if (status) {
                        getGoogleAnalytics().sendEvent("Accounts", actionType + " Account", "Success");
                        // The wording uses accountDetails, not actionType, to tell an add from an
                        // update.
                        showToastMessage(getString(R.string.account) + " " + getString(accountDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                        getRuntimeStorage().updateAccountsList();
                        Intent intent = new Intent();
                        intent.putExtra("ACTION_TYPE", actionType);
                        // The caller gets the saved account as the database returned it, not the
                        // request.
                        intent.putExtra("ACCOUNT_DETAILS", new Gson().toJson(savedAccount));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        // Only status code 500 is recorded as a failure event; every failure still
                        // shows an error.
                        if (statusCode == 500) {
                            getGoogleAnalytics().sendEvent("Accounts", actionType + " Account", "Failure");
                        }
                        new ErrorMethods(activity).setEntityName(getString(R.string.account)).show(statusCode, message);
                    }
                }
            };
            // Each branch opens a loading dialog that the callback closes on both outcomes.
            if (accountDetails == null) {
                getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
                getDataBaseController().getAccountsDatabase().addAccount(requestObject, callback);
            } else {
                getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
                getDataBaseController().getAccountsDatabase().updateAccount(accountDetails.getID(), requestObject, callback);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so a picked image comes back to the picker.
        colorImagePicker.onActivityResult(requestCode, resultCode, data);
        // The dialog exists only after the currency field has been tapped.
        if (exchangeRateSelectorDialog != null) {
            exchangeRateSelectorDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
