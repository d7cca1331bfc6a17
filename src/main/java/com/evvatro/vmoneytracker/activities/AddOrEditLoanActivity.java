/*
 * Drives one loan form down one of three paths, chosen in onCreate from the launching intent. It
 * can edit a stored loan, add a loan through the loans database, or only build a request for a
 * loan that the calling transaction screen creates itself. onCreate fills, defaults and hides the
 * fields, and the click handler opens pickers that write their choice back into those fields. save
 * validates the form and packs it into a RequestAddorUpdateLoan. It then either returns that
 * request at once or sends it to the database and returns the saved loan. The currency and account
 * dialogs are held in fields so that onActivityResult can forward results to them.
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
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.constants.DBConstants;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLoan;
import com.evvatro.vmoneytracker.dialogs.AccountSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.ExchangeRateSelectorDialog;
import com.evvatro.vmoneytracker.handlers.ColorImagePicker;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;

/**
 * Adds a loan (ACTION_TYPE "Add", or "Add New" / "Add Existing" with RUNTIME from the loan picker)
 * or edits the one given as LOAN_DETAILS (ACTION_TYPE "Edit"), as the lend screen does for lends:
 * the saved loan goes back as LOAN_DETAILS, a new one for a transaction as REQUEST_OBJECT.
 */
public class AddOrEditLoanActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    vTextInputLayout name;
    @BindView(R.id.start_date)
    vTextInputLayout start_date;
    @BindView(R.id.sum_amount)
    vTextInputLayout sum_amount;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.installment_type)
    vTextInputLayout installment_type;
    @BindView(R.id.installment_amount)
    vTextInputLayout installment_amount;
    @BindView(R.id.end_date)
    vTextInputLayout end_date;
    @BindView(R.id.total_amount_paid)
    vTextInputLayout total_amount_paid;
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
    @BindView(R.id.alerts)
    vCheckBox alerts;
    @BindView(R.id.excludeFromSummaries)
    vCheckBox excludeFromSummaries;

    String actionType;
    /**
     * True only when RUNTIME is set and ACTION_TYPE is "Add New". It hides the sum, start date and
     * paid fields, skips the sum check, and makes save return the request without touching the
     * database.
     */
    boolean isNewForTransaction;
    /**
     * Null unless editing; save uses it to choose add or update and to carry over the existing
     * status and type.
     */
    LoanDetails loanDetails;
    /**
     * Set only through setAccount, from a linked transaction's to-account or from the account
     * picker; save requires it when the link box is shown and checked.
     */
    AccountDetails selectedAccount;
    ColorImagePicker colorImagePicker;
    /**
     * Created on each currency click and kept so onActivityResult can reach it; null until the
     * first click, which is why that forwarding checks for null.
     */
    ExchangeRateSelectorDialog exchangeRateSelectorDialog;
    AccountSelectorDialog accountSelectorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_loan);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        boolean runtime = getIntent().getBooleanExtra("RUNTIME", false);
        // An "Add Existing" runtime launch leaves this false, so it keeps every field and still
        // saves through the database; it only loses the link-transaction section below.
        isNewForTransaction = runtime && "Add New".equalsIgnoreCase(actionType);
        colorImagePicker = new ColorImagePicker(activity).setup(color_image_picker);

        // Defaults for a new loan: today's date, the base currency code and monthly installments;
        // the edit branch overwrites all three.
        start_date.setText(vDateMethods.getCurrentDate("MMM dd, yyyy"));
        currency.setText(getBaseCurrency().getCode());
        installment_type.setText(DBConstants.MONTHTLY_INSTALLMENT);

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getString(R.string.loan));
            getGoogleAnalytics().sendScreenName("Edit Loan");
            // Edit requires a LOAN_DETAILS JSON extra; every later edit-time line and save's
            // update call dereference the loan parsed here.
            loanDetails = new Gson().fromJson(getIntent().getStringExtra("LOAN_DETAILS"), LoanDetails.class);
            name.setText(loanDetails.getName());
            start_date.setText(vDateMethods.getDateInFormat(loanDetails.getStartDate(), "MMM dd, yyyy"));
            end_date.setText(vDateMethods.getDateInFormat(loanDetails.getEndDate(), "MMM dd, yyyy"));
            sum_amount.setText(vCommonMethods.getInDecimalFormat(loanDetails.getSumAmount()));
            currency.setText(loanDetails.getCurrency());
            installment_type.setText(loanDetails.getInstallmentType());
            installment_amount.setText(vCommonMethods.getInDecimalFormat(loanDetails.getInstallmentAmount()));
            total_amount_paid.setText(vCommonMethods.getInDecimalFormat(loanDetails.getTotalAmountPaid()));
            details.setText(loanDetails.getDetails());
            // The alerts box only reflects whether a reminder exists; no reminder details are
            // loaded into the form.
            alerts.setChecked(loanDetails.getReminder() != null);
            excludeFromSummaries.setChecked(loanDetails.excludeFromSummaries());
            colorImagePicker.setSelectedColor(loanDetails.getColor()).setSelectedImage(loanDetails.getImage());
            if (loanDetails.getLinkedTransaction() != null) {
                link_transaction.setChecked(true);
                // Ticking the box here, before the listener is attached, fires no listener; the
                // account row is shown instead by the visibility line after this branch.
                setAccount(loanDetails.getLinkedTransaction().getToAccountDetails());
            }
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getString(R.string.loan));
            getGoogleAnalytics().sendScreenName("Add Loan");
        }

        // A new loan taken in a transaction gets its sum and start date from that transaction.
        linkTransactionView.setVisibility(runtime ? View.GONE : View.VISIBLE);
        if (isNewForTransaction) {
            ((View) start_date.getParent()).setVisibility(View.GONE);
            sum_amount.setVisibility(View.GONE);
            total_amount_paid.setVisibility(View.GONE);
        }
        // Must come after the edit branch so that an edited loan with a linked transaction starts
        // with its account row visible; the listener then keeps the row in step with later
        // toggles.
        account.setVisibility(link_transaction.isChecked() ? View.VISIBLE : View.GONE);
        link_transaction.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                account.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * A null account clears both the selection and the shown text, so the text never shows a stale
     * account name.
     */
    void setAccount(AccountDetails accountDetails) {
        selectedAccount = accountDetails;
        account.setText(accountDetails != null ? accountDetails.getName() : "");
    }

    /**
     * Any exception from parsing, such as from text that is not a number, yields 0. So a
     * non-numeric installment amount or amount paid is saved as 0 instead of blocking save.
     */
    double getNumber(vTextInputLayout input) {
        try {
            return vCommonMethods.parseDouble(input.getTrimmedText());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * final because the picker callback writes the chosen date back into this same field.
     */
    void pickDate(final vTextInputLayout field) {
        // The picker starts on the field's current text, or on today's date in the default format
        // when the field is empty or was cleared. The chosen date is written back as "MMM dd,
        // yyyy", the same form onCreate uses.
        String selectedDate = field.getTrimmedText().length() > 0 ? field.getTrimmedText() : vDateMethods.getCurrentDate();
        getDialogs().getDatePickerDialog().show(getString(R.string.select_date), selectedDate, new vDatePickerCallback() {
            @Override
            public void onSelect(String dateOnly, int date, int month, int year) {
                field.setText(vDateMethods.getDateInFormat(dateOnly, "MMM dd, yyyy"));
            }
        });
    }

    @OnClick({R.id.currency, R.id.installment_type_edittext, R.id.start_date_edittext, R.id.clearStartDate, R.id.end_date_edittext, R.id.clearEndDate, R.id.account_edittext, R.id.actionDone})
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
        } else if (id == R.id.installment_type_edittext) {
            // The chosen position indexes the same INSTALLMENT_TYPES array that was shown, so the
            // text written is exactly the listed entry.
            getDialogs().getListChooserDialog().show(getString(R.string.installment_type), DBConstants.INSTALLMENT_TYPES, new vListChooserCallback() {
                @Override
                public void onSelect(int position) {
                    installment_type.setText(DBConstants.INSTALLMENT_TYPES[position]);
                }
            });
        } else if (id == R.id.start_date_edittext) {
            pickDate(start_date);
        } else if (id == R.id.clearStartDate) {
            start_date.setText("");
        } else if (id == R.id.end_date_edittext) {
            pickDate(end_date);
        } else if (id == R.id.clearEndDate) {
            end_date.setText("");
        } else if (id == R.id.account_edittext) {
            // As with the currency dialog, the account dialog is kept so onActivityResult can
            // forward results to it, for example from its add option.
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
        // Stops at the first failing check, which suggests checkError returns true when the field
        // fails. The sum check is skipped for a runtime new loan because its sum field is hidden
        // and comes from the transaction.
        if (name.checkError(getString(R.string.enter_name)) || (!isNewForTransaction && sum_amount.checkError(getString(R.string.enter_amount)))) {
            return;
        }
        // The link section is hidden for runtime launches, so the visibility test keeps a box left
        // ticked from an edit from demanding an account there.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked() && selectedAccount == null) {
            showSnackbarMessage(getString(R.string.select_account));
            return;
        }
        // A new loan is sent with status true and a null type, while an edit keeps the stored
        // status and type. Empty amount fields arrive here as 0 through getNumber.
        final RequestAddorUpdateLoan requestObject = new RequestAddorUpdateLoan(loanDetails == null || loanDetails.getStatus(),
                loanDetails != null ? loanDetails.getType() : null, name.getTrimmedText(), colorImagePicker.getSelectedImage(), colorImagePicker.getSelectedColor(), details.getTrimmedText(),
                getNumber(sum_amount), installment_type.getTrimmedText(), getNumber(installment_amount), start_date.getTrimmedText(), end_date.getTrimmedText(),
                getNumber(total_amount_paid), currency.getText().toString(), alerts.isChecked());
        requestObject.setExcludeFromSummaries(excludeFromSummaries.isChecked());
        // The account is attached only when linking is visible and ticked; unticking it on an edit
        // sends the request without an account.
        if (linkTransactionView.getVisibility() == View.VISIBLE && link_transaction.isChecked()) {
            requestObject.setAccount(selectedAccount);
        }

        // Returns only the request JSON under REQUEST_OBJECT, with no loading dialog or database
        // call, because the caller saves the loan along with its transaction.
        if (isNewForTransaction) {
            Intent intent = new Intent();
            intent.putExtra("REQUEST_OBJECT", new Gson().toJson(requestObject));
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }

        // Runs when the database call finishes, and it always closes the loading dialog that the
        // add or update branch opened before the call.
        vItemCallback<LoanDetails> callback = new vItemCallback<LoanDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, LoanDetails savedLoan) {
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Loans", (loanDetails == null ? "Add" : "Edit") + " Loan", "Success");
                    showToastMessage(getString(R.string.loan) + " " + getString(loanDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                    getRuntimeStorage().updateLoansList();
                    // The accounts list is refreshed only when the request carried an account.
                    if (requestObject.getAccount() != null) {
                        getRuntimeStorage().updateAccountsList();
                    }
                    Intent intent = new Intent();
                    // Echoes the incoming ACTION_TYPE, such as "Add", "Edit" or "Add Existing",
                    // rather than saying which operation ran.
                    intent.putExtra("ACTION_TYPE", actionType);
                    intent.putExtra("LOAN_DETAILS", new Gson().toJson(savedLoan));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Only status 500 is logged to analytics as a failure, but every failure,
                    // whatever its code, is shown to the user through ErrorMethods.
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Loans", (loanDetails == null ? "Add" : "Edit") + " Loan", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.loan)).show(statusCode, message);
                }
            }
        };
        // The add or update choice follows whether a loan was parsed in onCreate, not the
        // ACTION_TYPE string.
        if (loanDetails == null) {
            getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
            getDataBaseController().getLoansDatabase().addLoan(requestObject, callback);
        } else {
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            getDataBaseController().getLoansDatabase().updateLoan(loanDetails.getID(), requestObject, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The color and image picker exists from onCreate on and always gets the result; each
        // dialog gets it only if it has been opened at least once.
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
        // Every menu item, including the toolbar's up button, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
