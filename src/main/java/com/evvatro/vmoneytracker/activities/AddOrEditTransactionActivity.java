/*
 * Edits one transaction in a form. Which fields are visible depends on the sub type and, for
 * asset, saving, loan, lend and borrow, on the flags of the chosen action. onCreate decodes the
 * sub type and fills the form either from the transaction being edited or from prefill extras, and
 * updateViews then shows and hides the fields. The picker lists come from the runtime-storage
 * prefill of the sub type, fetched when a picker is tapped. Picked objects live in fields set only
 * through the setX methods, which keep the shown text in step. selectedItem and requestAddItem
 * together hold either an existing item or a request to create one. save checks the required
 * fields, converts amounts to the base currency, builds one request and runs it through
 * ValidationFlow. It then either returns an unsaved edited copy for runtime edits or writes the
 * transaction and refreshes cached data.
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
import com.evvatro.libs.vcommonlib.adapters.vListArrayAdapter;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.widgets.vCheckBox;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.libs.vcommonlib.widgets.vTextInputLayout;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.models.BaseRequestAddorUpdate;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateAsset;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateBorrow;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLend;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateLoan;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateSaving;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateTransaction;
import com.evvatro.vmoneytracker.dialogs.AccountSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.ActionSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.AssetSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.BorrowSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.CalculatorDialog;
import com.evvatro.vmoneytracker.dialogs.CategorySelectorDialog;
import com.evvatro.vmoneytracker.dialogs.ExchangeRateSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.LendSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.LoanSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.MerchantSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.RecurringFrequencyDialog;
import com.evvatro.vmoneytracker.dialogs.SavingSelectorDialog;
import com.evvatro.vmoneytracker.dialogs.TemplateSelectorDialog;
import com.evvatro.vmoneytracker.flows.ValidationFlow;
import com.evvatro.vmoneytracker.handlers.AttachmentsHandler;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.ActionDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BaseDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.PrefillDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SubTypeDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

/**
 * Adds a transaction of the SUB_TYPE given (expense, income, transfer, or an asset, saving, loan,
 * lend or borrow action), prefilled from the extras GoTo puts, or edits the one given as
 * TRANSACTION_DETAILS. The saved transaction goes back as TRANSACTION_DETAILS; with RUNTIME (edit
 * and approve) the edited transaction goes back unsaved, for the caller to approve.
 */
public class AddOrEditTransactionActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.useTemplate)
    View useTemplate;
    @BindView(R.id.action)
    vTextInputLayout action;
    @BindView(R.id.entity)
    vTextInputLayout entity;
    @BindView(R.id.from_account)
    vTextInputLayout from_account;
    @BindView(R.id.to_account)
    vTextInputLayout to_account;
    @BindView(R.id.category)
    vTextInputLayout category;
    @BindView(R.id.merchantView)
    View merchantView;
    @BindView(R.id.merchant)
    vTextInputLayout merchant;
    @BindView(R.id.amount)
    vTextInputLayout amount;
    @BindView(R.id.currency)
    TextView currency;
    @BindView(R.id.discount)
    vTextInputLayout discount;
    @BindView(R.id.quantity)
    vTextInputLayout quantity;
    @BindView(R.id.date)
    vTextInputLayout date;
    @BindView(R.id.tags)
    TagsCompletionTextView tags;
    @BindView(R.id.details)
    vTextInputLayout details;
    @BindView(R.id.recurringView)
    View recurringView;
    @BindView(R.id.recurring)
    vCheckBox recurring;
    @BindView(R.id.recurringDetailsView)
    View recurringDetailsView;
    @BindView(R.id.recurring_frequency)
    TextView recurring_frequency;
    @BindView(R.id.recurring_end_date)
    vTextInputLayout recurring_end_date;
    @BindView(R.id.recurring_approval)
    vCheckBox recurring_approval;
    @BindView(R.id.template)
    vCheckBox template;
    @BindView(R.id.excludeFromSummaries)
    vCheckBox excludeFromSummaries;
    @BindView(R.id.attachmentsHolder)
    vRecyclerView attachmentsHolder;

    /**
     * Raw ACTION_TYPE. Besides choosing edit mode, it names the analytics screen and events and
     * goes back in the result.
     */
    String actionType;
    /**
     * RUNTIME extra. When adding, it hides the template button and removes the add options from
     * the item pickers. When editing, it makes save return the edited transaction unsaved.
     */
    boolean runtime;
    SubTypeDetails subTypeDetails;
    /**
     * The upper-cased sub type ID, compared with the names in SUB_TYPES. An ID outside them is
     * treated as a non-basic sub type that has no item picker.
     */
    String subType;
    /**
     * Null while adding. save and saveTransaction branch on it for add or update, for messages,
     * and for which runtime-storage update runs.
     */
    TransactionDetails transactionDetails;

    ActionDetails selectedAction;
    AccountDetails fromAccount, toAccount;
    CategoryDetails selectedCategory;
    MerchantDetails selectedMerchant;
    /**
     * The asset, saving, loan, lend or borrow of the sub type, or the request to add a new one
     * with the transaction.
     */
    BaseDetails selectedItem;
    /**
     * Set by a picker's add option. setItem always writes both this and selectedItem, so picking
     * an existing item clears any pending request.
     */
    BaseRequestAddorUpdate requestAddItem;
    /**
     * The currency and rate that amounts are typed in. save divides typed amounts by the derived
     * rate to get base-currency values.
     */
    ExchangeRateDetails selectedExchangeRate;
    /**
     * 0 means not recurring. Only setRecurringFrequency writes it.
     */
    int recurringFrequency;

    /**
     * The dialogs are kept so onActivityResult can forward them results. Each stays null until its
     * picker is first opened.
     */
    AccountSelectorDialog accountSelectorDialog;
    CategorySelectorDialog categorySelectorDialog;
    AssetSelectorDialog assetSelectorDialog;
    SavingSelectorDialog savingSelectorDialog;
    LoanSelectorDialog loanSelectorDialog;
    LendSelectorDialog lendSelectorDialog;
    BorrowSelectorDialog borrowSelectorDialog;
    ExchangeRateSelectorDialog exchangeRateSelectorDialog;
    AttachmentsHandler attachmentsHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_transaction);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        Gson gson = new Gson();
        actionType = getIntent().getStringExtra("ACTION_TYPE");
        runtime = getIntent().getBooleanExtra("RUNTIME", false);
        subTypeDetails = gson.fromJson(getIntent().getStringExtra("SUB_TYPE"), SubTypeDetails.class);
        // Upper-casing lets the ID match SUB_TYPES and the item extra names whatever its case.
        subType = subTypeDetails.getID().toUpperCase();
        getGoogleAnalytics().sendScreenName(actionType + " Transaction");

        // New transactions start in the default exchange rate's currency; fill replaces it when a
        // transaction carries its own currency.
        selectedExchangeRate = getDefaultExchangeRate();
        currency.setText(selectedExchangeRate.getToCurrency());
        date.setText(vDateMethods.getCurrentDate("MMM dd, yyyy"));
        // The entity field's hint names the sub type, for example the loan string for LOAN.
        entity.setHint(getSubTypeName());
        attachmentsHandler = new AttachmentsHandler(activity, attachmentsHolder).setup();

        if ("Edit".equalsIgnoreCase(actionType)) {
            setToolbarTitle(getString(R.string.edit) + " " + getSubTypeName());
            transactionDetails = gson.fromJson(getIntent().getStringExtra("TRANSACTION_DETAILS"), TransactionDetails.class);
            // true also restores the date and recurrence; choosing a template later passes false.
            fill(transactionDetails, true);
            // An edit keeps its stored template flag, so the box is hidden and save uses the
            // stored flag instead.
            template.setVisibility(View.GONE);
            if (transactionDetails.isTemplate()) {
                // A template being edited gets no recurrence section.
                recurringView.setVisibility(View.GONE);
            }
        } else {
            setToolbarTitle(getString(R.string.add) + " " + getSubTypeName());
            useTemplate.setVisibility(runtime ? View.GONE : View.VISIBLE);
            // Any of these extras may be absent. Gson decodes a null string to null, and the
            // setters then clear the field.
            setAction(gson.fromJson(getIntent().getStringExtra("ACTION"), ActionDetails.class));
            setFromAccount(gson.fromJson(getIntent().getStringExtra("FROM_ACCOUNT"), AccountDetails.class));
            setToAccount(gson.fromJson(getIntent().getStringExtra("TO_ACCOUNT"), AccountDetails.class));
            setCategory(gson.fromJson(getIntent().getStringExtra("CATEGORY"), CategoryDetails.class));
            setMerchant(gson.fromJson(getIntent().getStringExtra("MERCHANT"), MerchantDetails.class));
            String[] itemExtras = {"ASSET", "SAVING", "LOAN", "LEND", "BORROW"};
            Class[] itemClasses = {AssetDetails.class, SavingDetails.class, LoanDetails.class, LendDetails.class, BorrowDetails.class};
            // Only the extra named after the current sub type is read; for example, LOAN reads
            // "LOAN" as LoanDetails. The other item extras are ignored.
            for (int i = 0; i < itemExtras.length; i++) {
                if (itemExtras[i].equals(subType) && getIntent().getStringExtra(itemExtras[i]) != null) {
                    setItem((BaseDetails) gson.fromJson(getIntent().getStringExtra(itemExtras[i]), itemClasses[i]), null);
                }
            }
            // -1 is the default for a missing AMOUNT, so only a positive amount is prefilled; 0
            // leaves the field empty.
            if (getIntent().getDoubleExtra("AMOUNT", -1) > 0) {
                amount.setText(vCommonMethods.getInDecimalFormat(getIntent().getDoubleExtra("AMOUNT", -1)));
            }
            // Tags mode adds its tags to every new transaction.
            tags.setTags(getLocalStorageData().getTagsMode());
        }
        // Runs again after all the setters above so that visibility reflects everything prefilled.
        updateViews();

        // Fetched here only to offer existing tags as suggestions. A failed or empty result leaves
        // the tags field without suggestions.
        getRuntimeStorage().getTransactionPrefillDetails(subType, new vItemCallback<PrefillDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, PrefillDetails prefillDetails) {
                if (prefillDetails != null && prefillDetails.getTagsList() != null) {
                    tags.setAdapter(new vListArrayAdapter(context, R.layout.view_filter_spinner_item, prefillDetails.getTagsList()));
                }
            }
        });
    }

    /**
     * Order matters. getSubTypeName pairs each entry with a name by index, and
     * getSelectItemMessage expects the item sub types to start at index 3.
     */
    static final String[] SUB_TYPES = {"EXPENSE", "INCOME", "TRANSFER", "ASSET", "SAVING", "LOAN", "LEND", "BORROW"};

    /**
     * Falls back to the generic transaction string for a sub type outside the list.
     */
    String getSubTypeName() {
        int[] names = {R.string.expense, R.string.income, R.string.transfer, R.string.asset, R.string.saving, R.string.loan, R.string.lend, R.string.borrow};
        for (int i = 0; i < SUB_TYPES.length; i++) {
            if (SUB_TYPES[i].equals(subType)) {
                return getString(names[i]);
            }
        }
        return getString(R.string.transaction);
    }

    /**
     * Index i maps to messages[i - 3]. For example, LOAN is at 5 in SUB_TYPES, which gives
     * messages[2], the select-loan string.
     */
    String getSelectItemMessage() {
        int[] messages = {R.string.select_asset, R.string.select_saving, R.string.select_loan, R.string.select_lend, R.string.select_borrow};
        for (int i = 3; i < SUB_TYPES.length; i++) {
            if (SUB_TYPES[i].equals(subType)) {
                return getString(messages[i - 3]);
            }
        }
        return getString(R.string.select_transaction_type);
    }

    boolean isBasicSubType() {
        return subType.equals("EXPENSE") || subType.equals("INCOME") || subType.equals("TRANSFER");
    }

    boolean isExpenseOrIncome() {
        return subType.equals("EXPENSE") || subType.equals("INCOME");
    }

    /**
     * The views an action needs (accounts, quantity) come from its flags; the basic sub types
     * have fixed ones.
     */
    void updateViews() {
        // The action and entity pickers apply only to item sub types.
        action.setVisibility(isBasicSubType() ? View.GONE : View.VISIBLE);
        entity.setVisibility(isBasicSubType() ? View.GONE : View.VISIBLE);
        // Expense and transfer always show the from account, and income and transfer always show
        // the to account. Item sub types show each one only when the chosen action flags it, so
        // with no action both are hidden.
        from_account.setVisibility(subType.equals("EXPENSE") || subType.equals("TRANSFER") || (!isBasicSubType() && selectedAction != null && selectedAction.isHasFromAccountView()) ? View.VISIBLE : View.GONE);
        to_account.setVisibility(subType.equals("INCOME") || subType.equals("TRANSFER") || (!isBasicSubType() && selectedAction != null && selectedAction.isHasToAccountView()) ? View.VISIBLE : View.GONE);
        category.setVisibility(isExpenseOrIncome() ? View.VISIBLE : View.GONE);
        merchantView.setVisibility(isExpenseOrIncome() ? View.VISIBLE : View.GONE);
        discount.setVisibility(isExpenseOrIncome() ? View.VISIBLE : View.GONE);
        // Quantity likewise waits for an action that asks for it.
        quantity.setVisibility(!isBasicSubType() && selectedAction != null && selectedAction.isHasQuantityView() ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills the form from a transaction: all of it when editing, all but the date, recurrence and
     * template flag when a template is used for a new one.
     */
    void fill(TransactionDetails transaction, boolean all) {
        // fill goes through the setters, so each stored object and its shown text change together,
        // and null parts clear their fields.
        setAction(transaction.getActionDetails());
        setFromAccount(transaction.getFromAccountDetails());
        setToAccount(transaction.getToAccountDetails());
        setCategory(transaction.getCategoryDetails());
        setMerchant(transaction.getMerchantDetails());
        // Every non-null item is passed to setItem, so if several are set the last one wins. Each
        // call also drops any pending request to add an item.
        BaseDetails[] items = {transaction.getAssetDetails(), transaction.getSavingDetails(), transaction.getLoanDetails(), transaction.getLendDetails(), transaction.getBorrowDetails()};
        for (BaseDetails item : items) {
            if (item != null) {
                setItem(item, null);
            }
        }
        // Stored amounts are in the base currency. They are shown in the transaction's own
        // currency at its stored rate, which is the reverse of the division in save.
        amount.setText(vCommonMethods.getInDecimalFormat(getAmountInSelectedCurrencyFromBaseCurrency(transaction.getAmount(), transaction.getCurrency(), transaction.getExchangeRate())));
        // A zero discount or quantity leaves its field empty instead of showing 0.
        discount.setText(transaction.getDiscount() > 0 ? vCommonMethods.getInDecimalFormat(getAmountInSelectedCurrencyFromBaseCurrency(transaction.getDiscount(), transaction.getCurrency(), transaction.getExchangeRate())) : "");
        quantity.setText(transaction.getQuantity() > 0 ? vCommonMethods.getInDecimalFormat(transaction.getQuantity(), 5) : "");
        // Without a stored currency, the current exchange rate and label stay as they were.
        if (transaction.getCurrency() != null && transaction.getCurrency().length() > 0) {
            selectedExchangeRate = new ExchangeRateDetails(getBaseCurrency().getCode(), transaction.getCurrency(), transaction.getExchangeRate());
            currency.setText(transaction.getCurrency());
        }
        // The tags are cleared first, so a template replaces the tags already entered, such as
        // those from tags mode, instead of adding to them.
        tags.clearTags();
        tags.setTags(transaction.getTags());
        details.setText(transaction.getDetails());
        excludeFromSummaries.setChecked(transaction.excludeFromSummaries());
        if (all) {
            date.setText(vDateMethods.getDateInFormat(transaction.getDate(), "MMM dd, yyyy"));
            if (transaction.isRecurring()) {
                setRecurringFrequency(transaction.getRecurringFrequency());
                recurring_end_date.setText(vDateMethods.getDateInFormat(transaction.getRecurringEndDate(), "MMM dd, yyyy"));
                recurring_approval.setChecked(transaction.isRecurringApprovalRequired());
            }
        }
        updateViews();
    }

    /**
     * The only setter that refreshes views, because the action's flags decide which fields show.
     */
    void setAction(ActionDetails actionDetails) {
        selectedAction = actionDetails;
        action.setText(actionDetails != null ? actionDetails.getName() : "");
        updateViews();
    }

    void setFromAccount(AccountDetails accountDetails) {
        fromAccount = accountDetails;
        from_account.setText(accountDetails != null ? accountDetails.getName() : "");
    }

    void setToAccount(AccountDetails accountDetails) {
        toAccount = accountDetails;
        to_account.setText(accountDetails != null ? accountDetails.getName() : "");
    }

    void setCategory(CategoryDetails categoryDetails) {
        selectedCategory = categoryDetails;
        category.setText(categoryDetails != null ? categoryDetails.getName() : "");
    }

    void setMerchant(MerchantDetails merchantDetails) {
        selectedMerchant = merchantDetails;
        merchant.setText(merchantDetails != null ? merchantDetails.getName() : "");
    }

    /**
     * Shows the item's name, or else the name in the request to create one, or else nothing.
     */
    void setItem(BaseDetails item, BaseRequestAddorUpdate requestAddorUpdate) {
        selectedItem = item;
        requestAddItem = requestAddorUpdate;
        entity.setText(item != null ? item.getName() : requestAddorUpdate != null ? requestAddorUpdate.getName() : "");
    }

    /**
     * Keeps the recurrence box, the details panel and the label in step with the frequency; 0
     * unticks the box, hides the panel and blanks the label.
     */
    void setRecurringFrequency(int frequency) {
        recurringFrequency = frequency;
        recurring.setChecked(frequency > 0);
        recurringDetailsView.setVisibility(frequency > 0 ? View.VISIBLE : View.GONE);
        recurring_frequency.setText(frequency > 0 ? new RecurringFrequencyDialog(activity).getRecurringFrequencyString(frequency) : "");
    }

    /**
     * Any parse failure counts as 0. save has already rejected an empty amount and, when the field
     * is shown, an empty quantity.
     */
    double getNumber(vTextInputLayout input) {
        try {
            return vCommonMethods.parseDouble(input.getTrimmedText());
        } catch (Exception e) {
            return 0;
        }
    }

    @OnClick({R.id.useTemplate, R.id.action_edittext, R.id.entity_edittext, R.id.from_account_edittext, R.id.to_account_edittext, R.id.category_edittext, R.id.selectMerchant,
            R.id.calculator, R.id.currency, R.id.date_edittext, R.id.recurring, R.id.recurring_frequency, R.id.recurring_end_date_edittext, R.id.clearEndDate, R.id.actionDone})
    public void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.calculator) {
            // The calculator starts from the typed amount and writes its result back in decimal
            // format.
            new CalculatorDialog(activity).forcePositiveNumbers().show(amount.getTrimmedText(), new CalculatorDialog.Callback() {
                @Override
                public void onComplete(double value) {
                    amount.setText(vCommonMethods.getInDecimalFormat(value));
                }
            });
        } else if (id == R.id.currency) {
            exchangeRateSelectorDialog = new ExchangeRateSelectorDialog(activity).hasAddOption();
            // The whole rate is kept, not just the currency code, because save converts amounts
            // with it.
            exchangeRateSelectorDialog.show(selectedExchangeRate, new ExchangeRateSelectorDialog.Callback() {
                @Override
                public void onSelect(ExchangeRateDetails exchangeRateDetails) {
                    selectedExchangeRate = exchangeRateDetails;
                    currency.setText(exchangeRateDetails.getToCurrency());
                }
            });
        } else if (id == R.id.date_edittext || id == R.id.recurring_end_date_edittext) {
            // One picker serves both date fields; field is final so the callback writes to the
            // field that was tapped.
            final vTextInputLayout field = id == R.id.date_edittext ? date : recurring_end_date;
            getDialogs().getDatePickerDialog().show(getString(R.string.select_date), field.getTrimmedText().length() > 0 ? field.getTrimmedText() : vDateMethods.getCurrentDate(), new vDatePickerCallback() {
                @Override
                public void onSelect(String dateOnly, int day, int month, int year) {
                    field.setText(vDateMethods.getDateInFormat(dateOnly, "MMM dd, yyyy"));
                }
            });
        } else if (id == R.id.clearEndDate) {
            recurring_end_date.setText("");
        } else if (id == R.id.recurring || id == R.id.recurring_frequency) {
            // The box stays as it was until a frequency is chosen; unticking it makes the
            // transaction a single one again.
            if (id == R.id.recurring && !recurring.isChecked()) {
                setRecurringFrequency(0);
                return;
            }
            recurring.setChecked(recurringFrequency > 0);
            // Opens on the current frequency, or on 1 when none is set, because 0 would mean not
            // recurring.
            new RecurringFrequencyDialog(activity).show(recurringFrequency > 0 ? recurringFrequency : 1, new RecurringFrequencyDialog.Callback() {
                @Override
                public void onComplete(int frequency, String frequencyString) {
                    setRecurringFrequency(frequency);
                }
            });
        } else if (id == R.id.useTemplate) {
            // Only templates of the current sub type are offered, and fill(false) keeps this
            // form's date and recurrence.
            new TemplateSelectorDialog(activity).show(subType, new TemplateSelectorDialog.Callback() {
                @Override
                public void onSelect(TransactionDetails templateDetails) {
                    fill(templateDetails, false);
                }
            });
        } else if (id == R.id.actionDone) {
            save();
        } else {
            // The pickers take their lists from the prefill of the sub type, which is kept once
            // loaded.
            getRuntimeStorage().getTransactionPrefillDetails(subType, new vItemCallback<PrefillDetails>() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, PrefillDetails prefillDetails) {
                    // A picker opens only when the prefill loads; a failed load makes the tap do
                    // nothing.
                    if (status && prefillDetails != null) {
                        showPicker(id, prefillDetails);
                    }
                }
            });
        }
    }

    void showPicker(int id, PrefillDetails prefill) {
        if (id == R.id.from_account_edittext || id == R.id.to_account_edittext) {
            final boolean isFrom = id == R.id.from_account_edittext;
            // One dialog class serves both account fields, titled after the side that was tapped.
            accountSelectorDialog = new AccountSelectorDialog(activity).setTitle(getString(isFrom ? R.string.from_account : R.string.to_account)).hasAddOption();
            // For a transfer, the account already chosen on the other side is passed too; other
            // sub types pass null there. The tapped side's current account is passed as the
            // selection.
            accountSelectorDialog.show(prefill.getAccountsList(), subType.equals("TRANSFER") ? (isFrom ? toAccount : fromAccount) : null, isFrom ? fromAccount : toAccount, new AccountSelectorDialog.Callback() {
                @Override
                public void onSelect(int position, AccountDetails accountDetails) {
                    if (isFrom) {
                        setFromAccount(accountDetails);
                    } else {
                        setToAccount(accountDetails);
                    }
                }
            });
        } else if (id == R.id.category_edittext) {
            // The category dialog is given the sub type along with the prefill list.
            categorySelectorDialog = new CategorySelectorDialog(activity).setType(subType).hasAddOption();
            categorySelectorDialog.show(prefill.getCategoriesList(), selectedCategory, new CategorySelectorDialog.Callback() {
                @Override
                public void onSelect(int index, CategoryDetails categoryDetails) {
                    setCategory(categoryDetails);
                }
            });
        } else if (id == R.id.selectMerchant) {
            new MerchantSelectorDialog(activity).show(prefill.getMerchantsList(), selectedMerchant, new MerchantSelectorDialog.Callback() {
                @Override
                public void onSelect(int index, MerchantDetails merchantDetails) {
                    setMerchant(merchantDetails);
                }
            });
        } else if (id == R.id.action_edittext) {
            ActionSelectorDialog actionSelectorDialog = new ActionSelectorDialog(activity);
            // When the item is still a request to be created, the action dialog is set up for a
            // newly added item.
            if (requestAddItem != null) {
                actionSelectorDialog.setupForRuntimeNewlyAddedItem();
            }
            actionSelectorDialog.show(prefill.getActionsList(), selectedAction, new ActionSelectorDialog.Callback() {
                @Override
                public void onSelect(int position, ActionDetails actionDetails) {
                    setAction(actionDetails);
                }
            });
        } else if (id == R.id.entity_edittext) {
            showItemPicker(prefill);
        }
    }

    /**
     * A new asset, saving, loan, lend or borrow can be added from its picker, except while a pending
     * transaction is edited for approval, which can carry no request to add one.
     */
    void showItemPicker(final PrefillDetails prefill) {
        if (subType.equals("ASSET")) {
            assetSelectorDialog = new AssetSelectorDialog(activity);
            if (!runtime) assetSelectorDialog.hasAddOption();
            // The current selection is passed only if it is an asset, so an item of another class
            // is never shown as selected. The other item pickers below follow the same pattern.
            assetSelectorDialog.show(prefill.getAssetsList(), selectedItem instanceof AssetDetails ? (AssetDetails) selectedItem : null, new AssetSelectorDialog.Callback() {
                @Override
                public void onSelect(AssetDetails assetDetails, RequestAddorUpdateAsset requestAddorUpdateAsset) {
                    // The callback gives either an existing asset or a request to add one, and
                    // setItem stores exactly the pair returned.
                    setItem(assetDetails, requestAddorUpdateAsset);
                }
            });
        } else if (subType.equals("SAVING")) {
            savingSelectorDialog = new SavingSelectorDialog(activity);
            if (!runtime) savingSelectorDialog.hasAddOption();
            savingSelectorDialog.show(prefill.getSavingsList(), selectedItem instanceof SavingDetails ? (SavingDetails) selectedItem : null, new SavingSelectorDialog.Callback() {
                @Override
                public void onSelect(SavingDetails savingDetails, RequestAddorUpdateSaving requestAddorUpdateSaving) {
                    setItem(savingDetails, requestAddorUpdateSaving);
                }
            });
        } else if (subType.equals("LOAN")) {
            loanSelectorDialog = new LoanSelectorDialog(activity);
            if (!runtime) loanSelectorDialog.hasAddOption();
            loanSelectorDialog.show(prefill.getLoansList(), selectedItem instanceof LoanDetails ? (LoanDetails) selectedItem : null, new LoanSelectorDialog.Callback() {
                @Override
                public void onSelect(LoanDetails loanDetails, RequestAddorUpdateLoan requestAddorUpdateLoan) {
                    setItem(loanDetails, requestAddorUpdateLoan);
                }
            });
        } else if (subType.equals("LEND")) {
            lendSelectorDialog = new LendSelectorDialog(activity);
            if (!runtime) lendSelectorDialog.hasAddOption();
            lendSelectorDialog.show(prefill.getLendsList(), selectedItem instanceof LendDetails ? (LendDetails) selectedItem : null, new LendSelectorDialog.Callback() {
                @Override
                public void onSelect(LendDetails lendDetails, RequestAddorUpdateLend requestAddorUpdateLend) {
                    setItem(lendDetails, requestAddorUpdateLend);
                }
            });
        } else if (subType.equals("BORROW")) {
            borrowSelectorDialog = new BorrowSelectorDialog(activity);
            if (!runtime) borrowSelectorDialog.hasAddOption();
            borrowSelectorDialog.show(prefill.getBorrowsList(), selectedItem instanceof BorrowDetails ? (BorrowDetails) selectedItem : null, new BorrowSelectorDialog.Callback() {
                @Override
                public void onSelect(BorrowDetails borrowDetails, RequestAddorUpdateBorrow requestAddorUpdateBorrow) {
                    setItem(borrowDetails, requestAddorUpdateBorrow);
                }
            });
        }
    }

    void save() {
        // The amount is checked first, then the snackbar checks in order, then quantity and date;
        // the first failure stops save.
        if (amount.checkError(getString(R.string.enter_amount))) {
            return;
        }
        // The checks follow what TransactionDetails.isValidTransaction asks of each sub type.
        String missing = null;
        if (!isBasicSubType() && selectedAction == null) {
            missing = getString(R.string.select_action);
        } else if (!isBasicSubType() && selectedItem == null && requestAddItem == null) {
            missing = getSelectItemMessage();
        } else if ((from_account.getVisibility() == View.VISIBLE && fromAccount == null) || (to_account.getVisibility() == View.VISIBLE && toAccount == null)) {
            missing = getString(R.string.select_account);
        } else if (isExpenseOrIncome() && selectedCategory == null) {
            missing = getString(R.string.select_category);
        } else if (isExpenseOrIncome() && merchant.getTrimmedText().length() == 0) {
            missing = getString(R.string.select_merchant_or_source);
        }
        if (missing != null) {
            showSnackbarMessage(missing);
            return;
        }
        if ((quantity.getVisibility() == View.VISIBLE && quantity.checkError(getString(R.string.enter_quantity))) || date.checkError(getString(R.string.select_date))) {
            return;
        }

        // A merchant typed rather than picked goes by name: the database adds it with the
        // transaction, or takes the one of that name.
        MerchantDetails merchantDetails = null;
        String newMerchantName = null;
        if (isExpenseOrIncome()) {
            // A picked merchant counts only while the text still matches its name, ignoring case.
            // For example, picking "Cafe" and then typing "cafe" keeps it, while typing "Cafe 2"
            // sends "Cafe 2" as a new name.
            if (selectedMerchant != null && merchant.getTrimmedText().equalsIgnoreCase(selectedMerchant.getName())) {
                merchantDetails = selectedMerchant;
            } else {
                newMerchantName = merchant.getTrimmedText();
            }
        }

        // rate is the value of one base-currency unit in the selected currency, so dividing a
        // typed amount by it gives the base amount; for example, with rate 2 a typed 50 is stored
        // as 25.
        double rate = getAmountInSelectedCurrencyFromBaseCurrency(1, selectedExchangeRate.getToCurrency(), selectedExchangeRate.getRate());
        // Only the fields of the current sub type are sent. Hidden accounts, a category outside
        // expense and income, and items of other sub types become null; a hidden discount or
        // quantity becomes 0. Apostrophes are stripped from the joined tags. The end date and
        // approval flag are sent only while recurring.
        final RequestAddorUpdateTransaction requestObject = new RequestAddorUpdateTransaction(transactionDetails == null || transactionDetails.getStatus(),
                subTypeDetails, isBasicSubType() ? null : selectedAction, date.getTrimmedText(),
                from_account.getVisibility() == View.VISIBLE ? fromAccount : null, to_account.getVisibility() == View.VISIBLE ? toAccount : null,
                isExpenseOrIncome() ? selectedCategory : null, merchantDetails,
                subType.equals("ASSET") ? (AssetDetails) selectedItem : null, subType.equals("SAVING") ? (SavingDetails) selectedItem : null,
                subType.equals("LOAN") ? (LoanDetails) selectedItem : null, subType.equals("LEND") ? (LendDetails) selectedItem : null,
                subType.equals("BORROW") ? (BorrowDetails) selectedItem : null,
                getNumber(amount) / rate, discount.getVisibility() == View.VISIBLE ? getNumber(discount) / rate : 0, quantity.getVisibility() == View.VISIBLE ? getNumber(quantity) : 0,
                selectedExchangeRate.getToCurrency(), selectedExchangeRate.getRate(),
                vCommonMethods.getStringFromStringList(tags.getObjects(), ", ").replaceAll("'", ""), details.getTrimmedText(),
                recurringFrequency, recurringFrequency > 0 ? recurring_end_date.getTrimmedText() : "", recurringFrequency > 0 && recurring_approval.isChecked(),
                transactionDetails != null ? transactionDetails.isTemplate() : template.isChecked());
        requestObject.setExcludeFromSummaries(excludeFromSummaries.isChecked());
        if (newMerchantName != null) {
            requestObject.setRequestAddMerchant(newMerchantName);
        }
        // At most one item request is attached, chosen by its class; with an existing item
        // requestAddItem is null and none is attached.
        if (requestAddItem instanceof RequestAddorUpdateAsset) {
            requestObject.setRequestAddAsset((RequestAddorUpdateAsset) requestAddItem);
        } else if (requestAddItem instanceof RequestAddorUpdateSaving) {
            requestObject.setRequestAddSaving((RequestAddorUpdateSaving) requestAddItem);
        } else if (requestAddItem instanceof RequestAddorUpdateLoan) {
            requestObject.setRequestAddLoan((RequestAddorUpdateLoan) requestAddItem);
        } else if (requestAddItem instanceof RequestAddorUpdateLend) {
            requestObject.setRequestAddLend((RequestAddorUpdateLend) requestAddItem);
        } else if (requestAddItem instanceof RequestAddorUpdateBorrow) {
            requestObject.setRequestAddBorrow((RequestAddorUpdateBorrow) requestAddItem);
        }
        // For the unsaved runtime copy, a typed merchant becomes a MerchantDetails that has a null
        // ID and only the name.
        final MerchantDetails runtimeMerchant = merchantDetails != null ? merchantDetails : newMerchantName != null ? new MerchantDetails(null, newMerchantName) : null;

        // ValidationFlow receives the action type, the new request and the old transaction. A
        // failed check shows its HTML message, and nothing is saved.
        new ValidationFlow(activity).validateAddOrEditTransaction(actionType, requestObject, transactionDetails, new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int statusCode, String message) {
                if (!status) {
                    getDialogs().getNotificationDialog().show(getString(R.string.failure), vCommonMethods.fromHtml(message));
                } else if (runtime && transactionDetails != null) {
                    // The pending transaction goes back edited but unsaved; approving saves it.
                    finishWithResult(new TransactionDetails(transactionDetails.getID(), transactionDetails.getCreatedDate(), transactionDetails.getStatus() ? 1 : 0,
                            requestObject.getType(), requestObject.getSubType(), isBasicSubType() ? null : selectedAction, requestObject.getDate(),
                            from_account.getVisibility() == View.VISIBLE ? fromAccount : null, to_account.getVisibility() == View.VISIBLE ? toAccount : null,
                            isExpenseOrIncome() ? selectedCategory : null, runtimeMerchant,
                            subType.equals("ASSET") ? (AssetDetails) selectedItem : null, subType.equals("SAVING") ? (SavingDetails) selectedItem : null,
                            subType.equals("LOAN") ? (LoanDetails) selectedItem : null, subType.equals("LEND") ? (LendDetails) selectedItem : null,
                            subType.equals("BORROW") ? (BorrowDetails) selectedItem : null,
                            requestObject.getAmount(), requestObject.getDiscount(), requestObject.getQuantity(), requestObject.getCurrency(), requestObject.getExchangeRate(),
                            requestObject.getTags(), requestObject.getDetails(), requestObject.getRecurringFrequency(), requestObject.getRecurringEndDate(),
                            requestObject.isRecurringApprovalRequired() ? 1 : 0, requestObject.isTemplate() ? 1 : 0).setExcludeFromSummaries(requestObject.excludeFromSummaries()));
                } else {
                    // Plain adds, edits, and runtime adds that have no old transaction are written
                    // to the database.
                    saveTransaction(requestObject);
                }
            }
        });
    }

    void saveTransaction(final RequestAddorUpdateTransaction requestObject) {
        vItemCallback<TransactionDetails> callback = new vItemCallback<TransactionDetails>() {
            @Override
            public void onComplete(boolean status, int statusCode, String message, TransactionDetails savedTransaction) {
                // The loading dialog opened below is closed before either branch runs.
                getDialogs().getLoadingDialog().close();
                if (status) {
                    getGoogleAnalytics().sendEvent("Transactions", actionType + " Transaction", "Success");
                    showToastMessage(getString(R.string.transaction) + " " + getString(transactionDetails == null ? R.string.added_successfully : R.string.updated_successfully).toLowerCase());
                    // Cached data is updated differently for an add and an edit; the edit update
                    // also receives the old transaction.
                    if (transactionDetails == null) {
                        getRuntimeStorage().updateDataOnAddTransaction(requestObject, savedTransaction);
                    } else {
                        getRuntimeStorage().updateDataOnUpdateTransaction(requestObject, transactionDetails, savedTransaction);
                    }
                    // The home page data is refreshed in the background before the screen closes.
                    new BroadcastMethods(context).updateHomePageDataInBackground(true);
                    finishWithResult(savedTransaction);
                } else {
                    if (statusCode == 500) {
                        getGoogleAnalytics().sendEvent("Transactions", actionType + " Transaction", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.transaction)).show(statusCode, message);
                }
            }
        };
        // transactionDetails decides add or update, and the callback above handles both.
        if (transactionDetails == null) {
            getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
            getDataBaseController().getTransactionsDatabase().addTransaction(requestObject, callback);
        } else {
            getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
            getDataBaseController().getTransactionsDatabase().updateTransaction(transactionDetails.getID(), requestObject, callback);
        }
    }

    /**
     * Shared by the saved path and the runtime-edit path; the caller always receives the action
     * type and the transaction as JSON under TRANSACTION_DETAILS.
     */
    void finishWithResult(TransactionDetails transaction) {
        Intent intent = new Intent();
        intent.putExtra("ACTION_TYPE", actionType);
        intent.putExtra("TRANSACTION_DETAILS", new Gson().toJson(transaction));
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Attachment results are handled first. Every dialog created so far then gets the same
        // result, and null ones are skipped.
        attachmentsHandler.onActivityResult(requestCode, resultCode, data);
        if (accountSelectorDialog != null) accountSelectorDialog.onActivityResult(requestCode, resultCode, data);
        if (categorySelectorDialog != null) categorySelectorDialog.onActivityResult(requestCode, resultCode, data);
        if (assetSelectorDialog != null) assetSelectorDialog.onActivityResult(requestCode, resultCode, data);
        if (savingSelectorDialog != null) savingSelectorDialog.onActivityResult(requestCode, resultCode, data);
        if (loanSelectorDialog != null) loanSelectorDialog.onActivityResult(requestCode, resultCode, data);
        if (lendSelectorDialog != null) lendSelectorDialog.onActivityResult(requestCode, resultCode, data);
        if (borrowSelectorDialog != null) borrowSelectorDialog.onActivityResult(requestCode, resultCode, data);
        if (exchangeRateSelectorDialog != null) exchangeRateSelectorDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any toolbar item, including home, acts as back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
