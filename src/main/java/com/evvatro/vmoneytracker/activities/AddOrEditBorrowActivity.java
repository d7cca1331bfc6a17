/*
 * Collects a borrow from a form, checks it, and then either writes it through the borrows database
 * or hands it back to the caller as JSON without saving. onCreate fills in defaults, replaces them
 * with the stored borrow in Edit mode, and then hides sections according to RUNTIME and
 * isNewForTransaction. View visibility also acts as state: save() reads the interest holder and
 * link row visibility to decide whether interest values, alerts and an account are sent. Because
 * of this, updateInterestViews must run after every change of interest type. The currency and
 * account pickers are dialogs that can receive activity results, which onActivityResult forwards
 * to them.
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
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBorrow;
import com.evvatro.vmoneytracker.dialogs.AccountSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.ExchangeRateSelectorDialog;
import com.evvatro.vmoneytracker.handlers.ColorImagePicker;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;

/**
 * Adds a borrow (ACTION_TYPE "Add", or "Add New" / "Add Existing" with RUNTIME from the borrow picker)
 * or edits the one given as BORROW_DETAILS (ACTION_TYPE "Edit"). The saved borrow goes back as
 * BORROW_DETAILS; a new borrow picked while adding a transaction is not saved here but goes back as
 * REQUEST_OBJECT, since that transaction gives its sum and start date.
 */
public class AddOrEditBorrowActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.scrollView)
    vScrollView scrollView;
    @BindView(R.id.name)
    vTextInputLayout name;
    @BindView(R.id.start_date)
    vTextInputLayout start_date;
    @BindView(R.id.sum_amount)
    vTextInputLayout sum_amount;
    @BindView(R.id.interest_type)
    vTextInputLayout interest_type;
    @BindView(R.id.interestValueHolder)
    View interestValueHolder;
    @BindView(R.id.interest_value_type)
    vTextInputLayout interest_value_type;
    @BindView(R.id.interest_value)
    vTextInputLayout interest_value;
    @BindView(R.id.end_date)
    vTextInputLayout end_date;
    @BindView(R.id.total_sum_paid)
    vTextInputLayout total_sum_paid;
    @BindView(R.id.total_interest_paid)
    vTextInputLayout total_interest_paid;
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
    @BindView(R.id.alertsView)
    View alertsView;
    @BindView(R.id.alerts)
    vCheckBox alerts;
    @BindView(R.id.excludeFromSummaries)
    vCheckBox excludeFromSummaries;
    @BindView(R.id.actionDone)
    View actionDone;

    /**
     * Raw ACTION_TYPE extra. It is compared case-insensitively with "Edit" and "Add New", and it
     * is returned unchanged in the result intent.
     */
    String actionType;
    /**
     * True only when RUNTIME is set and ACTION_TYPE is "Add New". In that case save() skips the
     * sum check and returns the request object instead of writing to the database.
     */
    boolean isNewForTransaction;
    /**
     * Non-null only in Edit mode. Whether it is null decides add versus update, the analytics
     * label and the toast text, and it supplies the status carried over on save.
     */
    BorrowDetails borrowDetails;
    /**
     * Changed only through setAccount. It stays null until an account is picked or loaded from a
     * linked transaction.
     */
    AccountDetails selectedAccount;
    ColorImagePicker colorImagePicker;
    /**
     * Kept in fields so onActivityResult can forward results to these dialogs. Each stays null
     * until its picker is first opened.
     */
    ExchangeRateSelectorDialog exchangeRateSelectorDialog;
    AccountSelectorDialog accountSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_borrow);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        boolean runtime = getIntent().getBooleanExtra("RUNTIME", false);
        isNewForTransaction = runtime && "Add New".equalsIgnoreCase(actionType);
        // Created before the Edit branch, because that branch sets the stored colour and image on
        // it.
        colorImagePicker = new ColorImagePicker(activity).setup(color_image_picker);

        // These defaults are written before the Edit branch so that stored values overwrite them.
        // In add modes they remain as the initial form.
        start_date.setText(vDateMethods.getCurrentDate("MMM dd, yyyy"));
        currency.setText(getBaseCurrency().getCode());
        interest_type.setText(DBConstants.NO_INTEREST);
        interest_value_type.setText(DBConstants.AMOUNT_VALUE);

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.borrow));
            getGoogleAnalytics().sendScreenName("Edit Borrow");
            borrowDetails = new Gson().fromJson(getIntent().getStringExtra("BORROW_DETAILS"), BorrowDetails.class);
            name.setText(borrowDetails.getName());
            start_date.setText(vDateMethods.getDateInFormat(borrowDetails.getStartDate(), "MMM dd, yyyy"));
            end_date.setText(vDateMethods.getDateInFormat(borrowDetails.getEndDate(), "MMM dd, yyyy"));
            sum_amount.setText(vCommonMethods.getInDecimalFormat(borrowDetails.getSumAmount()));
            currency.setText(borrowDetails.getCurrency());
            interest_type.setText(borrowDetails.getInterestType());
            interest_value_type.setText(borrowDetails.getInterestValueType());
            interest_value.setText(vCommonMethods.getInDecimalFormat(borrowDetails.getInteresetValue()));
            total_sum_paid.setText(vCommonMethods.getInDecimalFormat(borrowDetails.getTotalSumPaid()));
            total_interest_paid.setText(vCommonMethods.getInDecimalFormat(borrowDetails.getTotalInterestPaid()));
            details.setText(borrowDetails.getDetails());
            // The alerts box reflects whether the stored borrow has a reminder, not any stored
            // flag.
            alerts.setChecked(borrowDetails.getReminder() != null);
            excludeFromSummaries.setChecked(borrowDetails.excludeFromSummaries());
            colorImagePicker.setSelectedColor(borrowDetails.getColor()).setSelectedImage(borrowDetails.getImage());
            if (borrowDetails.getLinkedTransaction() != null) {
                link_transaction.setChecked(true);
                // For a borrow, the shown account is the linked transaction's to-account.
                setAccount(borrowDetails.getLinkedTransaction().getToAccountDetails());
            }
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.borrow));
            getGoogleAnalytics().sendScreenName("Add Borrow");
        }

        // A borrow picked while adding a transaction takes no linked transaction; a new one also
        // takes its start date and sum from that transaction.
        linkTransactionView.setVisibility(runtime ? View.GONE : View.VISIBLE);
        if (isNewForTransaction) {
            ((View) start_date.getParent()).setVisibility(View.GONE);
            sum_amount.setVisibility(View.GONE);
            total_sum_paid.setVisibility(View.GONE);
            total_interest_paid.setVisibility(View.GONE);
        }
        // The account field's visibility is applied by hand here. The checkbox may have been set
        // above before the listener existed, and that change did not reach the listener.
        account.setVisibility(link_transaction.isChecked() ? View.VISIBLE : View.GONE);
        link_transaction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                account.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        // Run last so the interest fields and alerts match the default or stored interest type.
        updateInterestViews();
    }

    /**
     * Interest value fields and the alerts row are shown for any interest type except NO_INTEREST
     * (case-insensitive). save() reads this visibility back instead of checking the type again.
     */
    void updateInterestViews() {
        boolean hasInterest = !DBConstants.NO_INTEREST.equalsIgnoreCase(interest_type.getTrimmedText());
        interestValueHolder.setVisibility(hasInterest ? View.VISIBLE : View.GONE);
        alertsView.setVisibility(hasInterest ? View.VISIBLE : View.GONE);
    }

    /**
     * A null account clears both the selection and the shown name.
     */
    void setAccount(AccountDetails accountDetails) {
        selectedAccount = accountDetails;
        account.setText(accountDetails != null ? accountDetails.getName() : "");
    }

    /**
     * Any parse failure yields 0. For example, a blank total_sum_paid is sent as 0. Hidden fields
     * are still parsed, so they contribute whatever text they hold.
     */
    double getNumber(vTextInputLayout input) {
        try {
            return vCommonMethods.parseDouble(input.getTrimmedText());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Opens the picker at the field's current text, or at today when the field is blank. The
     * chosen date is written back as "MMM dd, yyyy".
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
     * A single handler for every bound click, dispatched on the view id.
     */
    @OnClick({R.id.currency, R.id.interest_type_edittext, R.id.interest_value_type_edittext, R.id.start_date_edittext, R.id.clearStartDate, R.id.end_date_edittext, R.id.clearEndDate, R.id.account_edittext, R.id.whatIsLinkTransaction, R.id.whatIsAlerts, R.id.whatIsExcludeFromSummaries, R.id.actionDone})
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
            // After the label is written, updateInterestViews re-evaluates visibility. Without
            // that call, save() would read stale interest visibility.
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
            // Clearing leaves an empty string, which save() sends as the start date.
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
            getDialogs().getNotificationDialog().show(getString(R.string.interest_payment_alerts), getString(R.string.help_alerts));
        } else if (id == R.id.whatIsExcludeFromSummaries) {
            getDialogs().getNotificationDialog().show(getString(R.string.exclude_from_summaries), getString(R.string.help_exclude_from_summaries));
        } else if (id == R.id.actionDone) {
            save();
        }
    }

    void save() {
        // checkError returning true stops the save. The name is always required. The sum is
        // required except for a new borrow picked for a transaction, where its field is hidden. If
        // the name fails, the sum is not checked.
        if (name.checkError(getString(R.string.enter_name)) || (!isNewForTransaction && sum_amount.checkError(getString(R.string.enter_amount)))) {
            return;
        }
        // An account is required only when the link row is shown (not RUNTIME) and the link box is
        // checked.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked() && selectedAccount == null) {
            showSnackbarMessage(getString(R.string.select_account));
            return;
        }
        // hasInterest follows the visibility last set by updateInterestViews. With no interest,
        // the interest value is sent as 0 and alerts as false, even if the fields still hold older
        // values such as 5.
        boolean hasInterest = interestValueHolder.getVisibility() == View.VISIBLE;
        // A new borrow gets status true; an edited one keeps its stored status.
        final RequestAddorUpdateBorrow requestObject = new RequestAddorUpdateBorrow(borrowDetails == null || borrowDetails.getStatus(),
                name.getTrimmedText(), colorImagePicker.getSelectedImage(), colorImagePicker.getSelectedColor(), details.getTrimmedText(),
                getNumber(sum_amount), interest_type.getTrimmedText(), interest_value_type.getTrimmedText(), hasInterest ? getNumber(interest_value) : 0,
                start_date.getTrimmedText(), end_date.getTrimmedText(), getNumber(total_sum_paid), getNumber(total_interest_paid),
                currency.getText().toString(), hasInterest && alerts.isChecked());
        requestObject.setExcludeFromSummaries(excludeFromSummaries.isChecked());
        // The account is attached under the same condition that was checked above, so it is
        // non-null here. Otherwise no account is set on the request.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked()) {
            requestObject.setAccount(selectedAccount);
        }

        // Ends without a database write or loading dialog. The caller receives the unsaved request
        // as REQUEST_OBJECT.
        if (isNewForTransaction) {
            Intent intent = new Intent();
            intent.putExtra("REQUEST_OBJECT", new Gson().toJson(requestObject));
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        // Closes the loading dialog on every outcome. On success it refreshes the cached borrows
        // list, and also the accounts list when an account was sent, then returns the saved borrow
        // and finishes. On failure the screen stays open. A failure analytics event is sent only
        // for status code 500, and ErrorMethods shows the message.
        vItemCallback<BorrowDetails> callback = new vItemCallback<BorrowDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, BorrowDetails savedBorrow) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Borrows", (borrowDetails == null ? "Add" : "Edit") + " Borrow", "Success");
                    showToastMessage(getString(R.string.borrow) + " " + getString(borrowDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                    getRuntimeStorage().updateBorrowsList();
                    if (requestObject.getAccount() != null) {
                        getRuntimeStorage().updateAccountsList();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ACTION_TYPE", actionType);
                    intent.putExtra("BORROW_DETAILS", new Gson().toJson(savedBorrow));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Borrows", (borrowDetails == null ? "Add" : "Edit") + " Borrow", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.borrow)).show(statusCode, message);
                }
            }
        };
        // The loading dialog is shown before the call and closed only in the callback.
        if (borrowDetails == null) {
            getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
            getDataBaseController().getBorrowsDatabase().addBorrow(requestObject, callback);
        } else {
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            getDataBaseController().getBorrowsDatabase().updateBorrow(borrowDetails.getID(), requestObject, callback);
        }
    }

    /**
     * The colour/image picker always gets the result. The selector dialogs get it only once they
     * have been created by a tap.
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
     * Every menu item is treated as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
