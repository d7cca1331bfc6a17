/*
 * Collects a lend from a form, checks it, and then either writes it through the lends database or
 * hands it back to the caller as JSON without saving. onCreate sets defaults, replaces them with
 * the stored lend in Edit mode, and hides sections depending on RUNTIME and isNewForTransaction.
 * The visibility of the interest holder and link row is state that save() reads to decide what to
 * send, so updateInterestViews must follow every interest type change. The currency and account
 * dialogs are kept in fields so onActivityResult can forward results to them.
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
import com.evvatro.libs.vcommonlib.interfaces.vListChooserCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vCheckBox;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLend;
import com.evvatro.vmoneytracker.dialogs.AccountSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.ExchangeRateSelectorDialog;
import com.evvatro.vmoneytracker.handlers.ColorImagePicker;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.LendDetails;

/**
 * Adds a lend (ACTION_TYPE "Add", or "Add New" / "Add Existing" with RUNTIME from the lend picker)
 * or edits the one given as LEND_DETAILS (ACTION_TYPE "Edit"). The saved lend goes back as
 * LEND_DETAILS; a new lend picked while adding a transaction is not saved here but goes back as
 * REQUEST_OBJECT, since that transaction gives its sum and start date.
 */
public class AddOrEditLendActivity extends vMoneyTrackerToolBarActivity {

    @BindView
    TextView title;
    @BindView
    TextView currency;
    @BindView
    vScrollView scrollView;
    @BindView
    vTextInputLayout name;
    @BindView
    vTextInputLayout start_date;
    @BindView
    vTextInputLayout sum_amount;
    @BindView
    vTextInputLayout interest_type;
    @BindView
    View interestValueHolder;
    @BindView
    vTextInputLayout interest_value_type;
    @BindView
    vTextInputLayout interest_value;
    @BindView
    vTextInputLayout end_date;
    @BindView
    vTextInputLayout total_sum_received;
    @BindView
    vTextInputLayout total_interest_received;
    @BindView
    vTextInputLayout details;
    @BindView
    View color_image_picker;
    @BindView
    View linkTransactionView;
    @BindView
    vCheckBox link_transaction;
    @BindView
    vTextInputLayout account;
    @BindView
    View alertsView;
    @BindView
    vCheckBox alerts;
    @BindView
    vCheckBox excludeFromSummaries;
    @BindView
    View actionDone;

    /**
     * Raw ACTION_TYPE extra. It is compared case-insensitively with "Edit" and "Add New", and it
     * is echoed back in the result.
     */
    String actionType;
    /**
     * True only with RUNTIME set and ACTION_TYPE "Add New". In that case the sum check is skipped
     * and save() returns the request instead of writing it.
     */
    boolean isNewForTransaction;
    /**
     * Non-null only in Edit mode. It chooses update over add, the analytics label and the toast
     * wording, and it supplies the status kept on save.
     */
    LendDetails lendDetails;
    /**
     * Set only through setAccount; stays null until an account is picked or loaded.
     */
    AccountDetails selectedAccount;
    ColorImagePicker colorImagePicker;
    /**
     * Null until their pickers are first opened. onActivityResult checks for this before
     * forwarding.
     */
    ExchangeRateSelectorDialog exchangeRateSelectorDialog;
    AccountSelectorDialog accountSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_lend);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        boolean runtime = getIntent().getBooleanExtra("RUNTIME", false);
        isNewForTransaction = runtime && "Add New".equalsIgnoreCase(actionType);
        // Must exist before the Edit branch, which sets the stored colour and image on it.
        colorImagePicker = new ColorImagePicker(activity).setup(color_image_picker);

        // Defaults are written first so the Edit branch can overwrite them.
        start_date.setText(vDateMethods.getCurrentDate("MMM dd, yyyy"));
        currency.setText(getBaseCurrency().getCode());
        interest_type.setText(DBConstants.NO_INTEREST);
        interest_value_type.setText(DBConstants.AMOUNT_VALUE);

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.lend));
            getGoogleAnalytics().sendScreenName("Edit Lend");
            lendDetails = new Gson().fromJson(getIntent().getStringExtra("LEND_DETAILS"), LendDetails.class);
            name.setText(lendDetails.getName());
            start_date.setText(vDateMethods.getDateInFormat(lendDetails.getStartDate(), "MMM dd, yyyy"));
            end_date.setText(vDateMethods.getDateInFormat(lendDetails.getEndDate(), "MMM dd, yyyy"));
            sum_amount.setText(vCommonMethods.getInDecimalFormat(lendDetails.getSumAmount()));
            currency.setText(lendDetails.getCurrency());
            interest_type.setText(lendDetails.getInterestType());
            interest_value_type.setText(lendDetails.getInterestValueType());
            interest_value.setText(vCommonMethods.getInDecimalFormat(lendDetails.getInteresetValue()));
            total_sum_received.setText(vCommonMethods.getInDecimalFormat(lendDetails.getTotalSumReceived()));
            total_interest_received.setText(vCommonMethods.getInDecimalFormat(lendDetails.getTotalInterestReceived()));
            details.setText(lendDetails.getDetails());
            // Alerts are checked when the stored lend has a reminder.
            alerts.setChecked(lendDetails.getReminder() != null);
            excludeFromSummaries.setChecked(lendDetails.excludeFromSummaries());
            colorImagePicker.setSelectedColor(lendDetails.getColor()).setSelectedImage(lendDetails.getImage());
            if (lendDetails.getLinkedTransaction() != null) {
                link_transaction.setChecked(true);
                // For a lend, the shown account is the linked transaction's from-account.
                setAccount(lendDetails.getLinkedTransaction().getFromAccountDetails());
            }
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.lend));
            getGoogleAnalytics().sendScreenName("Add Lend");
        }

        // A lend picked while adding a transaction takes no linked transaction; a new one also
        // takes its start date and sum from that transaction.
        linkTransactionView.setVisibility(runtime ? View.GONE : View.VISIBLE);
        if (isNewForTransaction) {
            ((View) start_date.getParent()).setVisibility(View.GONE);
            sum_amount.setVisibility(View.GONE);
            total_sum_received.setVisibility(View.GONE);
            total_interest_received.setVisibility(View.GONE);
        }
        // Applied by hand because the checkbox may have been checked above before this listener
        // was attached.
        account.setVisibility(link_transaction.isChecked() ? View.VISIBLE : View.GONE);
        link_transaction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                account.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        // Brings the interest fields and alerts in line with the default or stored interest type.
        updateInterestViews();
    }

    /**
     * Shows the interest value fields and alerts for every interest type except NO_INTEREST
     * (case-insensitive). save() depends on this visibility.
     */
    void updateInterestViews() {
        boolean hasInterest = !DBConstants.NO_INTEREST.equalsIgnoreCase(interest_type.getTrimmedText());
        interestValueHolder.setVisibility(hasInterest ? View.VISIBLE : View.GONE);
        alertsView.setVisibility(hasInterest ? View.VISIBLE : View.GONE);
    }

    /**
     * Passing null clears the selection and the shown name.
     */
    void setAccount(AccountDetails accountDetails) {
        selectedAccount = accountDetails;
        account.setText(accountDetails != null ? accountDetails.getName() : "");
    }

    /**
     * Returns 0 for any text that fails to parse. For example, an empty total_interest_received is
     * sent as 0.
     */
    double getNumber(vTextInputLayout input) {
        try {
            return vCommonMethods.parseDouble(input.getTrimmedText());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Starts the picker at the field's text, or today when the field is blank, and writes the pick
     * back as "MMM dd, yyyy".
     */
    void pickDate(final vTextInputLayout field) {
        String selectedDate = field.getTrimmedText().length() > 0 ? field.getTrimmedText() : vDateMethods.getCurrentDate();
        getDialogs().getDatePickerDialog().show(getString(R.string.select_date), selectedDate, new vDatePickerCallback() {
            @Override
            public void onSelect(String dateOnly, int date, int month, int year) {
                field.setText(vDateMethods.getDateInFormat(dateOnly, "MMM dd, yyyy"));
            }
        });
    }

    /**
     * Dispatches every click on the view id.
     */
    @OnClick
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.currency) {
            exchangeRateSelectorDialog = new ExchangeRateSelectorDialog(activity).hasAddOption();
            exchangeRateSelectorDialog.show(new ExchangeRateSelectorDialog.Callback() {
                @Override
                public void onSelect(ExchangeRateDetails selectedExchangeRate) {
                    currency.setText(selectedExchangeRate.getToCurrency());
                }
            });
        } else if (id == R.id.interest_type_edittext) {
            // Re-running updateInterestViews after the choice keeps the visibility that save()
            // reads up to date.
            getDialogs().getListChooserDialog().show(getString(R.string.interest_type), DBConstants.INTEREST_TYPES, new vListChooserCallback() {
                @Override
                public void onSelect(int position) {
                    interest_type.setText(DBConstants.INTEREST_TYPES[position]);
                    updateInterestViews();
                }
            });
        } else if (id == R.id.interest_value_type_edittext) {
            getDialogs().getListChooserDialog().show(getString(R.string.interest_value_type), DBConstants.VALUE_TYPES, new vListChooserCallback() {
                @Override
                public void onSelect(int position) {
                    interest_value_type.setText(DBConstants.VALUE_TYPES[position]);
                }
            });
        } else if (id == R.id.start_date_edittext) {
            pickDate(start_date);
        } else if (id == R.id.clearStartDate) {
            // Clearing sends an empty start date.
            start_date.setText("");
        } else if (id == R.id.end_date_edittext) {
            pickDate(end_date);
        } else if (id == R.id.clearEndDate) {
            end_date.setText("");
        } else if (id == R.id.account_edittext) {
            accountSelectorDialog = new AccountSelectorDialog(activity).hasAddOption();
            accountSelectorDialog.show(new AccountSelectorDialog.Callback() {
                @Override
                public void onSelect(int position, AccountDetails accountDetails) {
                    setAccount(accountDetails);
                }
            });
        } else if (id == R.id.whatIsLinkTransaction) {
            getDialogs().getNotificationDialog().show(getString(R.string.link_transaction), getString(R.string.help_link_transaction));
        } else if (id == R.id.whatIsAlerts) {
            getDialogs().getNotificationDialog().show(getString(R.string.interest_receipt_alerts), getString(R.string.help_alerts));
        } else if (id == R.id.whatIsExcludeFromSummaries) {
            getDialogs().getNotificationDialog().show(getString(R.string.exclude_from_summaries), getString(R.string.help_exclude_from_summaries));
        } else if (id == R.id.actionDone) {
            save();
        }
    }

    void save() {
        // A true result from checkError aborts the save. The sum is required unless its field is
        // hidden for a new lend picked for a transaction.
        if (name.checkError(getString(R.string.enter_name)) || (!isNewForTransaction && sum_amount.checkError(getString(R.string.enter_amount)))) {
            return;
        }
        // An account is required only when the link row is visible and checked.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked() && selectedAccount == null) {
            showSnackbarMessage(getString(R.string.select_account));
            return;
        }
        // With no interest shown, the interest value goes out as 0 and alerts as false, whatever
        // the hidden fields hold.
        boolean hasInterest = interestValueHolder.getVisibility() == View.VISIBLE;
        // A new lend is sent with status true; an edit keeps the stored status.
        final RequestAddorUpdateLend requestObject = new RequestAddorUpdateLend(lendDetails == null || lendDetails.getStatus(),
                name.getTrimmedText(), colorImagePicker.getSelectedImage(), colorImagePicker.getSelectedColor(), details.getTrimmedText(),
                getNumber(sum_amount), interest_type.getTrimmedText(), interest_value_type.getTrimmedText(), hasInterest ? getNumber(interest_value) : 0,
                start_date.getTrimmedText(), end_date.getTrimmedText(), getNumber(total_sum_received), getNumber(total_interest_received),
                currency.getText().toString(), hasInterest && alerts.isChecked());
        requestObject.setExcludeFromSummaries(excludeFromSummaries.isChecked());
        // Same condition as the account check above, so the account attached here is never null.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked()) {
            requestObject.setAccount(selectedAccount);
        }

        // Returns the unsaved request as REQUEST_OBJECT. No loading dialog is shown and nothing is
        // written.
        if (isNewForTransaction) {
            Intent intent = new Intent();
            intent.putExtra("REQUEST_OBJECT", new Gson().toJson(requestObject));
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        // Always closes the loading dialog first. On success it refreshes the lends list, and the
        // accounts list when an account was sent, returns LEND_DETAILS and finishes. On failure it
        // logs analytics only for status 500 and shows the error, leaving the form open.
        vItemCallback<LendDetails> callback = new vItemCallback<LendDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, LendDetails savedLend) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Lends", (lendDetails == null ? "Add" : "Edit") + " Lend", "Success");
                    showToastMessage(getString(R.string.lend) + " " + getString(lendDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                    getRuntimeStorage().updateLendsList();
                    if (requestObject.getAccount() != null) {
                        getRuntimeStorage().updateAccountsList();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ACTION_TYPE", actionType);
                    intent.putExtra("LEND_DETAILS", new Gson().toJson(savedLend));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Lends", (lendDetails == null ? "Add" : "Edit") + " Lend", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.lend)).show(statusCode, message);
                }
            }
        };
        // The loading dialog opened here is closed by the callback.
        if (lendDetails == null) {
            getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
            getDataBaseController().getLendsDatabase().addLend(requestObject, callback);
        } else {
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            getDataBaseController().getLendsDatabase().updateLend(lendDetails.getID(), requestObject, callback);
        }
    }

    /**
     * Always forwards to the colour/image picker, and to each selector dialog once it exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        colorImagePicker.onActivityResult(requestCode, resultCode, data);
        if (exchangeRateSelectorDialog != null) {
            exchangeRateSelectorDialog.onActivityResult(requestCode, resultCode, data);
        }
        if (accountSelectorDialog != null) {
            accountSelectorDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Every menu item acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
