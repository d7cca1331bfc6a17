/*
 * Builds transaction statements as image or spreadsheet files from a form of file format,
 * statement type, an optional entity or tag set, and a period, and lists the most recent statement
 * files with open, share and delete actions. onCreate wires the dropdowns and radio group so that
 * every input change hides the last result, and a type change calls getTypeChildDataAndDisplay,
 * which loads the matching entities into one of the list fields and into child_dropdown. A tap on
 * generate checks the form, builds a SearchDetails and calls getTransactionsAndGenerate, which
 * queries off the main thread and passes the rows to generateDocument. generateDocument picks the
 * spreadsheet or image generator, and its callback unlocks the form, shows the saved path and
 * calls displayRecentStatements. The list fields and child_dropdown positions must stay in step,
 * because a selected position is used directly as an index into the list for the current type.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvatro.libs.vcommonlib.adapters.vListArrayAdapter;
import com.evvatro.libs.vcommonlib.dialogs.vDatePickerDialog;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vDatePickerCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.methods.vFileMethods;
import com.evvatro.libs.vcommonlib.methods.vShareMethods;
import com.evvatro.libs.vcommonlib.methods.vViewMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.libs.vcommonlib.widgets.vEditText;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.libs.vcommonlib.widgets.vSpinner;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.FilesAdapter;
import com.evvatro.vmoneytracker.generators.ExcelGenerator;
import com.evvatro.vmoneytracker.generators.ImageGenerator;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AnalyticsDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Holds all screen state in the bound views plus the entity lists below; none of it is saved
 * across recreation, so the form starts again from onCreate each time.
 */
public class StatementsActivity
        extends vMoneyTrackerToolBarActivity {
    /**
     * Used as the analytics screen name and as the second argument to both generators;
     * displayRecentStatements scans a "Statements" folder built from its own literal, not from
     * this field.
     */
    final String STATEMENTS = "Statements";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.file_type_dropdown)
    vSpinner file_type_dropdown;
    @BindView(R.id.type_dropdown)
    vSpinner type_dropdown;
    @BindView(R.id.durationType)
    RadioGroup durationType;
    @BindView(R.id.durationAll)
    RadioButton durationAll;
    @BindView(R.id.durationYearly)
    RadioButton durationYearly;
    @BindView(R.id.durationMonthly)
    RadioButton durationMonthly;
    @BindView(R.id.durationCustom)
    RadioButton durationCustom;
    /**
     * Shown only for the tags statement type, while childDropdownView is shown for the entity
     * types; which of the two is visible later decides how the file name and header are built.
     */
    @BindView(R.id.tagsView)
    View tagsView;
    @BindView(R.id.childDropdownView)
    View childDropdownView;
    /**
     * Serves both as the "loading ..." label and, after a failed load, as a tappable reload
     * prompt; its clickable flag is switched by the two indicator methods below.
     */
    @BindView(R.id.childLoadingIndicator)
    TextView childLoadingIndicator;
    @BindView(R.id.child_dropdown)
    vSpinner child_dropdown;
    @BindView(R.id.year)
    vEditText year;
    @BindView(R.id.month)
    vEditText month;
    @BindView(R.id.datePeriod)
    View datePeriod;
    @BindView(R.id.from_date)
    vEditText from_date;
    @BindView(R.id.to_date)
    vEditText to_date;
    @BindView(R.id.generate)
    View generate;
    @BindView(R.id.loading_indicator)
    ProgressBar loading_indicator;
    @BindView(R.id.loading_message)
    TextView loading_message;
    /**
     * Made visible together with disabling generate while a statement is being queried and
     * written, and hidden again on every outcome that reaches a generator callback or the query
     * result.
     */
    @BindView(R.id.disabledIndicator)
    View disabledIndicator;
    /**
     * Holds the saved path and the open and share buttons; every input change hides it so a path
     * from earlier settings is not offered as the result of new ones.
     */
    @BindView(R.id.statementDetailsHolder)
    View statementDetailsHolder;
    /**
     * Its text is the only record of the last generated file; the open and share actions read it
     * back, so it must hold a plain file path once markup is dropped.
     */
    @BindView(R.id.statement_storage_path)
    TextView statement_storage_path;
    @BindView(R.id.openStatement)
    View openStatement;
    @BindView(R.id.shareStatement)
    View shareStatement;
    @BindView(R.id.recentStatementsView)
    View recentStatementsView;
    @BindView(R.id.recentStatementsHolder)
    vRecyclerView recentStatementsHolder;
    @BindView(R.id.tags)
    TagsCompletionTextView tags;
    /**
     * Order matters only for the default: index 0 is the image format, which is selected in
     * onCreate; all later checks compare the localized text, never the index.
     */
    String[] FILE_TYPES;
    /**
     * Index 0 is a placeholder prompt that generate refuses; the remaining entries are matched by
     * localized text in the listeners, generate and the post-query naming.
     */
    String[] TYPES;
    /**
     * Each entity list is filled by getTypeChildDataAndDisplay on a successful load and stays null
     * until then; names go into child_dropdown in the same order, so dropdown position i refers to
     * element i.
     */
    List<AccountDetails> accountsList;
    List<CategoryDetails> categoriesList;
    List<MerchantDetails> merchantsList;
    List<AssetDetails> assetsList;
    List<SavingDetails> savingsList;
    List<LoanDetails> loansList;
    List<LendDetails> lendsList;
    List<BorrowDetails> borrowsList;
    /**
     * The view handed to ImageGenerator for rendering; after any successful generation its
     * itemsHolder layout is emptied.
     */
    @BindView(R.id.printView) View printView;
    /**
     * Sets up the screen and registers every listener before the first recent-files scan runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statements);
        // Binding must follow setContentView, since the bound fields are looked up in the inflated
        // layout and would otherwise stay null.
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.statements));
        getGoogleAnalytics().sendScreenName(STATEMENTS);

        // The format and type labels are read from resources here rather than at field
        // declaration, because getString needs the activity to be created first.
        FILE_TYPES = new String[]{getString(R.string.image_file), getString(R.string.excel_file)};
        TYPES = new String[]{getString(R.string.select_statement_type), getString(R.string.full_statement),
                getString(R.string.expenses_statement), getString(R.string.incomes_statement),
                getString(R.string.account_statement), getString(R.string.category_statement),
                getString(R.string.merchant_or_source_statement), getString(R.string.asset_statement),
                getString(R.string.saving_statement), getString(R.string.loan_statement),
                getString(R.string.lend_statement), getString(R.string.borrow_statement),
                getString(R.string.tags_statement)};
        // Paste is turned off on the month and date fields, so their text comes from the picker
        // callbacks below in the fixed "MMM yyyy" and "MMM dd, yyyy" formats that the search uses.
        month.disablePaste();
        from_date.disablePaste();
        to_date.disablePaste();
        // The tags input keeps all chips expanded, suggests after a single typed character,
        // refuses a tag already present, and does not turn loose typed text into a guessed tag.
        tags.allowCollapse(false);
        tags.setThreshold(1);
        tags.performBestGuess(false);
        tags.allowDuplicates(false);
        // Suggestions arrive asynchronously and the success flag is not checked; until this
        // callback runs the tags field offers no completions.
        getRuntimeStorage().getTagsList(new vItemsListCallback<String>() {
            @Override
            public void onComplete(boolean success, int responseCode, String message, List<String> object) {
                tags.setAdapter(new vListArrayAdapter(context, R.layout.view_filter_spinner_item, object));
            }
        });

        vListArrayAdapter fileTypeAdapter =
                new vListArrayAdapter(context, R.layout.view_statement_type_dropdown, FILE_TYPES);
        file_type_dropdown.setAdapter(fileTypeAdapter);
        file_type_dropdown.setSelection(0);
        // A format change resets the period to Monthly and hides any previous result; the All and
        // Yearly choices exist only for the spreadsheet format, so an image statement can only be
        // monthly or custom.
        file_type_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Checking Monthly before hiding All and Yearly keeps a hidden radio button from
                // staying checked, which would leave generate reading a period input the user
                // cannot see.
                durationMonthly.setChecked(true);
                statementDetailsHolder.setVisibility(View.GONE);
                if(file_type_dropdown.getSelectedItem().toString().equalsIgnoreCase(
                        getString(R.string.excel_file))){
                    durationAll.setVisibility(View.VISIBLE);
                    durationYearly.setVisibility(View.VISIBLE);
                }else{
                    durationAll.setVisibility(View.GONE);
                    durationYearly.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        vListArrayAdapter statementTypeAdapter =
                new vListArrayAdapter(context, R.layout.view_statement_type_dropdown, TYPES);
        type_dropdown.setAdapter(statementTypeAdapter);
        type_dropdown.setSelection(0);
        // A type change picks the visible period choices and the extra input. Traced: spreadsheet
        // with any type shows all four periods; image with full, expenses, incomes or tags hides
        // All and Yearly; image with an entity type shows all four. The placeholder only resets
        // the period and hides the result.
        type_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                durationMonthly.setChecked(true);
                statementDetailsHolder.setVisibility(View.GONE);
                String selectedType = type_dropdown.getSelectedItem().toString();
                if (!selectedType.equalsIgnoreCase(getString(R.string.select_statement_type))) {
                    if (file_type_dropdown.getSelectedItem().toString().equalsIgnoreCase(
                            getString(R.string.excel_file))) {
                        durationAll.setVisibility(View.VISIBLE);
                        durationYearly.setVisibility(View.VISIBLE);
                    }else if (selectedType.equalsIgnoreCase(getString(R.string.full_statement))
                            || selectedType.equalsIgnoreCase(getString(R.string.expenses_statement))
                            || selectedType.equalsIgnoreCase(getString(R.string.incomes_statement))
                            || selectedType.equalsIgnoreCase(getString(R.string.tags_statement))) {
                        durationAll.setVisibility(View.GONE);
                        durationYearly.setVisibility(View.GONE);
                    }else{
                        durationAll.setVisibility(View.VISIBLE);
                        durationYearly.setVisibility(View.VISIBLE);
                    }
                    // The tags type shows the tag field and hides the entity dropdown; any other
                    // type does the reverse and empties the tags, so returning to the tags type
                    // later starts with no chips.
                    if (selectedType.equalsIgnoreCase(getString(R.string.tags_statement))) {
                        tagsView.setVisibility(View.VISIBLE);
                        childDropdownView.setVisibility(View.GONE);
                    } else {
                        childDropdownView.setVisibility(View.VISIBLE);
                        tagsView.setVisibility(View.GONE);
                        tags.clearTags();
                    }
                    // Runs for every non-placeholder type; for full, expenses, incomes and tags it
                    // falls through to hiding the entity dropdown, for entity types it starts the
                    // asynchronous list load.
                    getTypeChildDataAndDisplay();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Choosing a different entity invalidates the shown result and clears any leftover status
        // message, without touching the period inputs.
        child_dropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                loading_indicator.setVisibility(View.GONE);
                loading_message.setVisibility(View.GONE);
                statementDetailsHolder.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Exactly one period input is shown for the checked radio: none for All, the year for
        // Yearly, the month for Monthly, the two dates for Custom. Hidden inputs keep their text,
        // but generate reads only the input that matches the checked radio.
        durationType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                loading_indicator.setVisibility(View.GONE);
                loading_message.setVisibility(View.GONE);
                statementDetailsHolder.setVisibility(View.GONE);
                if (group.findViewById(checkedId) == durationAll) {
                    year.setVisibility(View.GONE);
                    month.setVisibility(View.GONE);
                    datePeriod.setVisibility(View.GONE);
                } else if (group.findViewById(checkedId) == durationYearly) {
                    year.setVisibility(View.VISIBLE);
                    month.setVisibility(View.GONE);
                    datePeriod.setVisibility(View.GONE);
                } else if (group.findViewById(checkedId) == durationMonthly) {
                    month.setVisibility(View.VISIBLE);
                    year.setVisibility(View.GONE);
                    datePeriod.setVisibility(View.GONE);
                } else if (group.findViewById(checkedId) == durationCustom) {
                    datePeriod.setVisibility(View.VISIBLE);
                    year.setVisibility(View.GONE);
                    month.setVisibility(View.GONE);
                }
            }
        });
        // Fills the recent-files section once at start-up; it is refreshed again after every
        // generation attempt that reaches the generator callback or finds no transactions.
        displayRecentStatements();
    }

    /**
     * ButterKnife routes taps on all listed views here, and each branch is picked by comparing the
     * tapped view with the bound field.
     */
    @OnClick({R.id.year, R.id.month, R.id.from_date, R.id.to_date,
            R.id.childDropdownView, R.id.generate,
            R.id.openStatement, R.id.shareStatement})
    public void onClick(View view) {
        if (view.equals(year)) {
            // An empty field opens the picker at today's date; otherwise the picker starts from
            // the text already entered.
            String entered = year.getText().toString();
            if (entered == null || entered.length() == 0) {
                entered = vDateMethods.getCurrentDate();
            }
            // The year picker receives today's date in the third argument, the same position the
            // month picker uses, and writes back only the selected year number as text.
            new vDatePickerDialog(context).setupYearPicker().show(getString(R.string.select_year),
                    null,
                    vDateMethods.getCurrentDate(),
                    entered,
                    new vDatePickerCallback() {
                        @Override
                        public void onSelect(String selectedDate, int selectedDay, int selectedMonth, int selectedYear) {
                            // Each picker callback hides the loading message and the previous
                            // result first, since the chosen period no longer matches the file
                            // that was shown.
                            loading_indicator.setVisibility(View.GONE);
                            loading_message.setVisibility(View.GONE);
                            statementDetailsHolder.setVisibility(View.GONE);
                            year.setText(selectedYear + "");
                        }
                    });
        } else if (view.equals(month)) {
            String entered = month.getText().toString();
            if (entered == null || entered.length() == 0) {
                entered = vDateMethods.getCurrentDate();
            }
            // The month picker stores its choice as "MMM yyyy", which is handed unchanged to
            // SearchDetails.setMonth and also used in the file name and header.
            new vDatePickerDialog(context).setupMonthPicker().show(getString(R.string.select_month),
                    null,
                    vDateMethods.getCurrentDate(),
                    entered,
                    new vDatePickerCallback() {
                        @Override
                        public void onSelect(String selectedDate, int selectedDay, int selectedMonth, int selectedYear) {
                            loading_indicator.setVisibility(View.GONE);
                            loading_message.setVisibility(View.GONE);
                            statementDetailsHolder.setVisibility(View.GONE);
                            month.setText(vDateMethods.getDateInFormat(selectedDate, "MMM yyyy"));
                        }
                    });
        } else if (view.equals(from_date)) {
            String entered = from_date.getText().toString();
            if (entered == null || entered.length() == 0) {
                entered = vDateMethods.getCurrentDate();
            }
            // The from-date picker receives the entered to-date text in its third argument, and
            // the to-date picker receives the from-date text in its second, so each custom-range
            // picker is given the other field's current value.
            new vDatePickerDialog(context).show(getString(R.string.from_date),
                    null,
                    to_date.getEnteredTrimmedText(),
                    entered,
                    new vDatePickerCallback() {
                        @Override
                        public void onSelect(String selectedDate, int selectedDay, int selectedMonth, int selectedYear) {
                            loading_indicator.setVisibility(View.GONE);
                            loading_message.setVisibility(View.GONE);
                            statementDetailsHolder.setVisibility(View.GONE);
                            // Both custom dates are stored as "MMM dd, yyyy"; the comma in this
                            // format is why the file name later strips commas from the period
                            // text.
                            from_date.setText(vDateMethods.getDateInFormat(selectedDate, "MMM dd, yyyy"));
                        }
                    });
        } else if (view.equals(to_date)) {
            String entered = to_date.getText().toString();
            if (entered == null || entered.length() == 0) {
                entered = vDateMethods.getCurrentDate();
            }
            new vDatePickerDialog(context).show(getString(R.string.to_date),
                    from_date.getEnteredTrimmedText(),
                    null,
                    entered,
                    new vDatePickerCallback() {
                        @Override
                        public void onSelect(String selectedDate, int selectedDay, int selectedMonth, int selectedYear) {
                            loading_indicator.setVisibility(View.GONE);
                            loading_message.setVisibility(View.GONE);
                            statementDetailsHolder.setVisibility(View.GONE);
                            to_date.setText(vDateMethods.getDateInFormat(selectedDate, "MMM dd, yyyy"));
                        }
                    });
        } else if (view.equals(childDropdownView)) {
            // Tapping the entity area re-runs the load for the current type, which is how the user
            // retries after the reload prompt has been shown.
            getTypeChildDataAndDisplay();
        } else if (view.equals(generate)) {
            // Focus and keyboard are taken off the tags field before reading the form, and the
            // previous result and messages are hidden so only this attempt's outcome is shown.
            tags.clearFocus();
            vViewMethods.hideSoftKeyBoard(tags);
            loading_indicator.setVisibility(View.GONE);
            loading_message.setVisibility(View.GONE);
            statementDetailsHolder.setVisibility(View.GONE);
            // Every search starts filtered to active records; the full statement adds nothing
            // else, so it covers all active transactions within the chosen period.
            SearchDetails searchDetails = new SearchDetails().setStatus("active");
            String selectedType = type_dropdown.getSelectedItem().toString();
            // The placeholder type stops generation with a prompt, and nothing is queried.
            if (selectedType.equalsIgnoreCase(getString(R.string.select_statement_type))) {
                showToastMessage("* " + getString(R.string.select_statement_type));
                return;
            } else {
                // Expenses and incomes set a transaction type filter; each entity type instead
                // sets the ID of the entity at the selected dropdown position.
                if (selectedType.equalsIgnoreCase(getString(R.string.expenses_statement))) {
                    searchDetails.setType("EXPENSE");
                } else if (selectedType.equalsIgnoreCase(getString(R.string.incomes_statement))) {
                    searchDetails.setType("INCOME");
                } else if (selectedType.equalsIgnoreCase(getString(R.string.account_statement))) {
                    // Refuses when the list was never loaded (null), has no active entities
                    // (empty) or the dropdown has no selection (position -1 when its adapter is
                    // empty); past this check the position indexes the same list the names were
                    // built from.
                    if ((accountsList == null) || (accountsList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_account));
                        return;
                    }
                    searchDetails.setAccount(accountsList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.category_statement))) {
                    if ((categoriesList == null) || (categoriesList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_category));
                        return;
                    }
                    searchDetails.setCategory(categoriesList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.merchant_or_source_statement))) {
                    if ((merchantsList == null) || (merchantsList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_merchant_or_source));
                        return;
                    }
                    searchDetails.setMerchant(merchantsList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.asset_statement))) {
                    if ((assetsList == null) || (assetsList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_asset));
                        return;
                    }
                    searchDetails.setAsset(assetsList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.saving_statement))) {
                    if ((savingsList == null) || (savingsList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_saving));
                        return;
                    }
                    searchDetails.setSaving(savingsList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.loan_statement))) {
                    if ((loansList == null) || (loansList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_loan));
                        return;
                    }
                    searchDetails.setLoan(loansList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.lend_statement))) {
                    if ((lendsList == null) || (lendsList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_lend));
                        return;
                    }
                    searchDetails.setLend(lendsList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.borrow_statement))) {
                    if ((borrowsList == null) || (borrowsList.size() == 0)
                            || (child_dropdown.getSelectedItemPosition() < 0)) {
                        showToastMessage(getString(R.string.select_borrow));
                        return;
                    }
                    searchDetails.setBorrow(borrowsList.get(child_dropdown.getSelectedItemPosition()).getID());
                } else if (selectedType.equalsIgnoreCase(getString(R.string.tags_statement))) {
                    // A tags statement needs at least one chip; the chip list itself is handed to
                    // the search as the tag filter.
                    if ((tags.getObjects() == null) || (tags.getObjects().size() == 0)) {
                        showToastMessage(getString(R.string.enter_tags));
                        return;
                    }
                    searchDetails.setTags(tags.getObjects());
                }
                // At most one period radio is checked, so only one of the three blocks below fills
                // these values; with All checked both stay empty, no period filter is set, and the
                // file name gets no date suffix.
                String date = "";
                String localeDate = "";
                // Yearly and monthly require a picked value; the same text becomes both the search
                // filter and the human-readable period used in the file name and header.
                if (durationYearly.isChecked()) {
                    date = year.getEnteredTrimmedText();
                    if (date.length() <= 0) {
                        showToastMessage("* " + getString(R.string.select_year));
                        return;
                    }
                    localeDate = date;
                    searchDetails.setYear(date);
                }
                if (durationMonthly.isChecked()) {
                    date = month.getEnteredTrimmedText();
                    if (date.length() <= 0) {
                        showToastMessage("* " + getString(R.string.select_month));
                        return;
                    }
                    localeDate = date;
                    searchDetails.setMonth(date);
                }
                // Custom needs both dates, and its period text becomes "from - to". For the image
                // format a range longer than 92 days is refused with a dialog: a 100-day range
                // stops here, while exactly 92 days passes because the test is strictly greater.
                if (durationCustom.isChecked()) {
                    String fromDate = from_date.getEnteredTrimmedText();
                    String toDate = to_date.getEnteredTrimmedText();
                    if (fromDate.length() == 0) {
                        showToastMessage("* Enter from date");
                        return;
                    }
                    if (toDate.length() == 0) {
                        showToastMessage("* Enter to date");
                        return;
                    }
                    localeDate = fromDate + " - " + toDate;
                    searchDetails.setFromDate(fromDate);
                    searchDetails.setToDate(toDate);
                    if (file_type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.image_file))
                            && vDateMethods.getDifferenceBetweenDatesInDays(fromDate, toDate)>92){
                        getDialogs().getNotificationDialog().show(getString(R.string.alert),
                                getString(R.string.max_allowed_duration_is_3_months_for_image_statements));
                        return;
                    }
                }
                // The period text and the filled SearchDetails are all the later steps need; the
                // type, entity and tags are read again from the views when naming the file.
                getTransactionsAndGenerate(localeDate, searchDetails);
            }
        } else if (view.equals(openStatement)) {
            // Opening and sharing read the path back from the text view; the bold markup set on
            // success is a span, so toString returns only the path characters.
            getGoogleAnalytics().sendEvent("Features", "Open Document", "Success");
            vFileMethods.openFile(this, statement_storage_path.getText().toString());
        } else if (view.equals(shareStatement)) {
            getGoogleAnalytics().sendEvent("Features", "Share Document", "Success");
            vShareMethods.shareFile(this, statement_storage_path.getText().toString());
        }
    }

    /**
     * Locks the form and hides the recent list and result, then runs the transaction query and the
     * amount totals query for the same SearchDetails in the background before naming and
     * generating the file.
     */
    public void getTransactionsAndGenerate(final String localeDate, final SearchDetails searchDetails) {
        disabledIndicator.setVisibility(View.VISIBLE);
        generate.setEnabled(false);
        statementDetailsHolder.setVisibility(View.GONE);
        recentStatementsView.setVisibility(View.GONE);
        loading_indicator.setVisibility(View.VISIBLE);
        loading_message.setVisibility(View.VISIBLE);
        loading_message.setText(getString(R.string.loading) + " "
                + getString(R.string.transactions).toLowerCase() + "..." + "\n"
                + getString(R.string.please_wait_few_seconds_if_ui_freezes));
        // Runs on the thread-pool executor rather than the default serial one, so it can overlap
        // with a recent-files scan instead of queuing behind it.
        new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute; AsyncTask makes values set on
            // the worker thread visible to the main-thread callback.
            Response<List<TransactionDetails>> responseTransactions;
            AnalyticsDetails analyticsDetails;

            @Override
            protected Void doInBackground(Void... voids) {

                responseTransactions =
                        getDataBaseController().getTransactionsDatabase().getTransactions(searchDetails);
                // The totals come back as a loosely typed payload cast to AnalyticsDetails and may
                // be null; generateDocument checks for null before reading any amount.
                analyticsDetails =
                        (AnalyticsDetails) getDataBaseController().getAnalyticsDatabase().getTransactionsAmounts(searchDetails).getData();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                // Three outcomes: a failed query shows a retry message and unlocks the form, an
                // empty result shows "no transactions" and restores the recent list, and any rows
                // go on to naming and generation.
                if (responseTransactions.getStatus()) {
                    List<TransactionDetails> transactionList = responseTransactions.getData();
                    if (transactionList.size() > 0) {
                        // This label is fixed English text independent of the device language; it
                        // is sent as the analytics event label and as the generator title, while
                        // the header uses the localized dropdown text.
                        String statementType = "";
                        if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.full_statement))) {
                            statementType = "Full Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.expenses_statement))) {
                            statementType = "Expenses Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.incomes_statement))) {
                            statementType = "Incomes Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.account_statement))) {
                            statementType = "Account Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.category_statement))) {
                            statementType = "Category Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.merchant_or_source_statement))) {
                            statementType = "Merchant/Source Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.asset_statement))) {
                            statementType = "Asset Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.saving_statement))) {
                            statementType = "Saving Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.loan_statement))) {
                            statementType = "Loan Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.lend_statement))) {
                            statementType = "Lend Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.borrow_statement))) {
                            statementType = "Borrow Statement";
                        } else if (type_dropdown.getSelectedItem().toString().equalsIgnoreCase(getString(R.string.tags_statement))) {
                            statementType = "Tags Statement";
                        }
                        // The name falls back to the type label, is replaced by the entity name
                        // for entity types, or by the tags joined with underscores. Traced: tags
                        // "food" and "travel" give "Tags food_travel Statement", and a single tag
                        // "food" gives "Tag food Statement".
                        String fileName = statementType;
                        if (childDropdownView.getVisibility() == View.VISIBLE) {
                            fileName = child_dropdown.getSelectedItem() + " Statement";
                        } else if (tagsView.getVisibility() == View.VISIBLE) {
                            fileName = "Tag" + (tags.getObjects().size() > 1 ? "s" : "") + " "
                                    + vCommonMethods.getStringFromStringList(tags.getObjects(), "_")
                                    + " Statement";
                        }
                        // The header follows the same three cases in localized form; the same two
                        // tags give "#food, #travel" followed by the localized word for statement.
                        String fileHeader = type_dropdown.getSelectedItem().toString();
                        if (childDropdownView.getVisibility() == View.VISIBLE) {
                            fileHeader = child_dropdown.getSelectedItem() + " " + getString(R.string.statement);
                        } else if (tagsView.getVisibility() == View.VISIBLE) {
                            fileHeader = "#" + vCommonMethods.getStringFromStringList(tags.getObjects(), ", #")
                                    + " " + getString(R.string.statement);
                        }
                        // A non-empty period is appended to both. In the file name " - " becomes
                        // "_" and commas are removed, so a custom range "A, B - C, D" adds "_A B_C
                        // D"; in the header it goes on a new line unchanged.
                        if (localeDate != null && localeDate.length() > 0) {
                            fileName += "_" + localeDate.replaceAll(" - ", "_").replaceAll(",", "");
                            fileHeader += "\n" + localeDate;
                        }
                        generateDocument(file_type_dropdown.getSelectedItem().toString(),
                                fileName, statementType, fileHeader, transactionList, analyticsDetails);
                    } else {
                        // No rows means nothing is written: the form is unlocked and the recent
                        // list, hidden at the start of this method, is scanned and shown again.
                        disabledIndicator.setVisibility(View.GONE);
                        displayRecentStatements();
                        generate.setEnabled(true);
                        loading_indicator.setVisibility(View.GONE);
                        loading_message.setText(getString(R.string.no_transactions));
                    }
                } else {
                    disabledIndicator.setVisibility(View.GONE);
                    generate.setEnabled(true);
                    loading_indicator.setVisibility(View.GONE);
                    loading_message.setText(getString(R.string.something_went_wrong_try_again));
                }

            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Shows a "generating" message and sends the rows to the spreadsheet or image generator
     * according to the localized format label in type; title is the fixed English statement type
     * used for analytics.
     */
    public void generateDocument(final String type, final String fileName,
                                 final String title, String fileHeader,
                                 List<TransactionDetails> transactionsList,
                                 final AnalyticsDetails analyticsDetails) {
        loading_indicator.setVisibility(View.VISIBLE);
        loading_message.setVisibility(View.VISIBLE);
        loading_message.setText(getString(R.string.generating) + " "
                + getString(R.string.statement) + "..." + "\n"
                + getString(R.string.please_wait_few_seconds_if_ui_freezes));
        // Shared by both generators. On any outcome it unlocks the form and rescans recent files;
        // on success it shows the bold path and the open and share buttons, on failure a retry
        // message.
        vItemCallback<String> generatorCallback = new
                vItemCallback<String>() {
                    @Override
                    public void onComplete(boolean status, int responseCode, String message, String path) {
                        disabledIndicator.setVisibility(View.GONE);
                        generate.setEnabled(true);
                        displayRecentStatements();
                        if (status) {
                            getGoogleAnalytics().sendEvent("Statements", title, "Success");
                            loading_indicator.setVisibility(View.GONE);
                            loading_message.setText(getString(R.string.statement) + " "
                                    + getString(R.string.generated_successfully).toLowerCase());
                            statementDetailsHolder.setVisibility(View.VISIBLE);
                            statement_storage_path.setText(vCommonMethods.fromHtml("<b>" + path + "</b>"));
                            // Empties the itemsHolder layout inside printView after every success,
                            // for either format; any exception here, such as a missing holder or
                            // one that is not a LinearLayout, is ignored so the success display
                            // still stands.
                            try {
                                ((LinearLayout)printView.findViewById(R.id.itemsHolder)).removeAllViews();
                            }catch (Exception e){}
                        } else {
                            getGoogleAnalytics().sendEvent("Statements", title, "Failure");
                            loading_indicator.setVisibility(View.GONE);
                            loading_message.setText(getString(R.string.something_went_wrong_try_again));
                        }
                    }
                };
        // The format is matched by its localized label, so a null or unknown label falls to the
        // toast in the last branch and no generator is called.
        if (type != null && type.equalsIgnoreCase(getString(R.string.excel_file))) {
            new ExcelGenerator(activity).generateForTransactions(title, STATEMENTS,
                    fileName, transactionsList, analyticsDetails, generatorCallback);
        } else if (type != null && type.equalsIgnoreCase(getString(R.string.image_file))) {
            // The image summary is HTML: the transaction count in bold, then one line each for
            // expenses, incomes and savings only when that amount is above zero. Traced with
            // expenses 0 and incomes 500, only the count line and an incomes line for 500 in the
            // base currency appear.
            String imageFileHeader = getString(R.string.transactions) + ": <b>"
                    + getNumberInSelectedFormat(transactionsList.size()) + "</b>";
            if(analyticsDetails!=null) {
                if (analyticsDetails.getDebitedAmount() > 0) {
                    imageFileHeader += ("<br>" + getString(R.string.expenses) + ": <b>"
                            + getAmountInBaseCurrencyWithSymbol(analyticsDetails.getDebitedAmount()) + "</b>");
                }
                if (analyticsDetails.getCreditedAmount() > 0) {
                    imageFileHeader += ("<br>" + getString(R.string.incomes) + ": <b>"
                            + getAmountInBaseCurrencyWithSymbol(analyticsDetails.getCreditedAmount()) + "</b>");
                }
                if (analyticsDetails.getSavingsAmount() > 0) {
                    imageFileHeader += ("<br>" + getString(R.string.savings) + ": <b>"
                            + getAmountInBaseCurrencyWithSymbol(analyticsDetails.getSavingsAmount()) + "</b>");
                }
            }
            // The image generator receives both headers: fileHeader is plain text with a newline
            // before the period, imageFileHeader is the HTML summary built above.
            new ImageGenerator(activity).generateForTransactions(printView, STATEMENTS,
                    fileName, fileHeader, imageFileHeader, transactionsList, generatorCallback);
        } else {
            showToastMessage(getString(R.string.something_went_wrong_try_again));
        }
    }

    /**
     * Loads the active entities for the current statement type through runtime storage, stores
     * them in the matching list field and shows their names in child_dropdown. Types without
     * entities (full, expenses, incomes, tags, the placeholder) hide the entity area instead.
     */
    public void getTypeChildDataAndDisplay() {
        String statementType = type_dropdown.getSelectedItem().toString();
        loading_indicator.setVisibility(View.GONE);
        loading_message.setVisibility(View.GONE);
        if (statementType.equalsIgnoreCase(getString(R.string.account_statement))) {
            // The loading call first swaps in an empty adapter, so while the list loads no name
            // from a previous type can be selected against the new list.
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.accounts) + "...");
            getRuntimeStorage().getActiveAccountsList(new vItemsListCallback<AccountDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<AccountDetails> object) {
                    if (status) {
                        // The list is stored before the names are built from it, keeping dropdown
                        // position i and list index i pointing to the same entity.
                        accountsList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < accountsList.size(); i++) {
                            items.add(accountsList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        // On failure the message template's "ENTITIES" word is replaced with the
                        // entity name, and the dropdown stays empty from the loading call, so
                        // generate reads position -1 and asks for a selection.
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.accounts)));
                    }
                }
            });
        } else if (statementType.equals(getString(R.string.category_statement))) {
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.categories) + "...");
            getRuntimeStorage().getActiveCategoriesList(new vItemsListCallback<CategoryDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<CategoryDetails> object) {
                    if (status) {
                        categoriesList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < categoriesList.size(); i++) {
                            items.add(categoriesList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.categories)));
                    }
                }
            });
        } else if (statementType.equals(getString(R.string.merchant_or_source_statement))) {
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.merchants_or_sources) + "...");
            getRuntimeStorage().getActiveMerchantsList(new vItemsListCallback<MerchantDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<MerchantDetails> object) {
                    if (status) {
                        merchantsList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < merchantsList.size(); i++) {
                            items.add(merchantsList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.merchants_or_sources)));
                    }
                }
            });
        } else if (statementType.equals(getString(R.string.asset_statement))) {
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.assets) + "...");
            getRuntimeStorage().getActiveAssetsList(new vItemsListCallback<AssetDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<AssetDetails> object) {
                    if (status) {
                        assetsList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < assetsList.size(); i++) {
                            items.add(assetsList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.assets)));
                    }
                }
            });
        } else if (statementType.equals(getString(R.string.saving_statement))) {
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.savings) + "...");
            getRuntimeStorage().getActiveSavingsList(new vItemsListCallback<SavingDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<SavingDetails> object) {
                    if (status) {
                        savingsList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < savingsList.size(); i++) {
                            items.add(savingsList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.savings)));
                    }
                }
            });
        } else if (statementType.equals(getString(R.string.loan_statement))) {
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.loans) + "...");
            getRuntimeStorage().getActiveLoansList(new vItemsListCallback<LoanDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<LoanDetails> object) {
                    if (status) {
                        loansList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < loansList.size(); i++) {
                            items.add(loansList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.loans)));
                    }
                }
            });
        } else if (statementType.equals(getString(R.string.lend_statement))) {
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.lends) + "...");
            getRuntimeStorage().getActiveLendsList(new vItemsListCallback<LendDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<LendDetails> object) {
                    if (status) {
                        lendsList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < lendsList.size(); i++) {
                            items.add(lendsList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.lends)));
                    }
                }
            });
        } else if (statementType.equals(getString(R.string.borrow_statement))) {
            showChildLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.borrows) + "...");
            getRuntimeStorage().getActiveBorrowsList(new vItemsListCallback<BorrowDetails>() {
                @Override
                public void onComplete(boolean status, int responseCode, String message, List<BorrowDetails> object) {
                    if (status) {
                        borrowsList = object;
                        List<String> items = new ArrayList<>();
                        for (int i = 0; i < borrowsList.size(); i++) {
                            items.add(borrowsList.get(i).getName());
                        }
                        displayChildsData(items);
                    } else {
                        showChildReloadIndicator(getString(R.string.tap_to_load_entities).
                                replaceAll("ENTITIES", getString(R.string.borrows)));
                    }
                }
            });
        } else {
            childDropdownView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the names, preselects the first one and hides the loading label; with an empty list
     * the dropdown has no selection and generate refuses the entity types.
     */
    public void displayChildsData(List<String> list) {
        childDropdownView.setVisibility(View.VISIBLE);
        child_dropdown.setAdapter(new vListArrayAdapter(context,
                R.layout.view_statement_type_dropdown, list));
        child_dropdown.setSelection(0);
        childLoadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Empties the dropdown and shows a non-clickable status line until a callback replaces it with
     * names or a reload prompt.
     */
    public void showChildLoadingIndicator(String str) {
        childDropdownView.setVisibility(View.VISIBLE);
        child_dropdown.setAdapter(new vListArrayAdapter(context,
                R.layout.view_statement_type_dropdown, new ArrayList<String>()));
        childLoadingIndicator.setVisibility(View.VISIBLE);
        childLoadingIndicator.setClickable(false);
        childLoadingIndicator.setText(str);
    }

    /**
     * Leaves the adapter as it is and makes the status line clickable, showing the retry text
     * built from the template.
     */
    public void showChildReloadIndicator(String str) {
        childDropdownView.setVisibility(View.VISIBLE);
        childLoadingIndicator.setVisibility(View.VISIBLE);
        childLoadingIndicator.setClickable(true);
        childLoadingIndicator.setText(str);
    }

    /**
     * Hides the recent section, then scans the app's "Statements" folder on external storage in
     * the background, but only when at least one transaction exists; matching files are sorted
     * newest first, cut to ten and shown with open, share and delete actions.
     */
    public void displayRecentStatements() {
        recentStatementsView.setVisibility(View.GONE);
        new AsyncTask<Void, Void, Void>() {
            List<File> filesList = new ArrayList<>();

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    if (getDataBaseController().getTransactionsDatabase().getCount() > 0) {
                        // The folder path is the external storage root plus the app name string
                        // plus "/Statements"; any exception during the scan, count or sort is
                        // swallowed, and whatever filesList holds by then is what gets shown.
                        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/"
                                + context.getString(R.string.app_name) + "/Statements");
                        List<File> files = vCommonMethods.getListFromArray(directory.listFiles());
                        for (int i = 0; i < files.size(); i++) {
                            // A file qualifies when its name contains "statement" in any case and
                            // its extension is .png, .xls or .xlsx; for example "Food
                            // Statement.png" is kept and "notes.png" is skipped.
                            if (files.get(i) != null
                                    && files.get(i).getName() != null
                                    && files.get(i).getName().toLowerCase().contains("statement")
                                    && (vFileMethods.getFileExtension(files.get(i).getName()).equalsIgnoreCase(".png")
                                    || vFileMethods.getFileExtension(files.get(i).getName()).equalsIgnoreCase(".xls")
                                    || vFileMethods.getFileExtension(files.get(i).getName()).equalsIgnoreCase(".xlsx"))) {
                                filesList.add(files.get(i));
                            }
                        }
                        // Orders by last-modified time, newest first; equal times compare as 0 and
                        // keep their relative order, since Collections.sort is stable.
                        Collections.sort(filesList, new Comparator<File>() {
                            @Override
                            public int compare(File file, File t1) {
                                try {
                                    if (file.lastModified() > t1.lastModified()) {
                                        return -1;
                                    } else if (file.lastModified() < t1.lastModified()) {
                                        return +1;
                                    } else {
                                        return 0;
                                    }
                                } catch (Exception e) {

                                }
                                return 0;
                            }
                        });
                        // Keeps only the ten newest: with 14 matching files, indexes 0 to 9 are
                        // copied into a new list and the four oldest are dropped.
                        if (filesList.size() > 10) {
                            List<File> filesList1 = new ArrayList<>();
                            for (int i = 0; i < filesList.size(); i++) {
                                if(i>=10){
                                    break;
                                }
                                filesList1.add(filesList.get(i));
                            }
                            filesList = filesList1;
                        }
                    }
                } catch (Exception e) {

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                try {
                    // An empty or missing list keeps the section hidden; otherwise the adapter is
                    // built with callbacks that read filesList by the tapped position.
                    if (filesList != null && filesList.size() > 0) {
                        recentStatementsView.setVisibility(View.VISIBLE);
                        recentStatementsHolder.setupVerticalOrientation();
                        recentStatementsHolder.setNestedScrollingEnabled(false);
                        recentStatementsHolder.setAdapter(new FilesAdapter(context, new FilesAdapter.Callback() {
                            @Override
                            public void onItemClick(int position) {
                                getGoogleAnalytics().sendEvent("Features", "Open Document", "Success");
                                vFileMethods.openFile(activity, filesList.get(position));
                            }

                            @Override
                            public void onShareClick(int position) {
                                getGoogleAnalytics().sendEvent("Features", "Share Document", "Success");
                                vShareMethods.shareFile(activity, filesList.get(position));
                            }

                            @Override
                            public void onDeleteClick(final int position) {
                                final File selectedFile = filesList.get(position);
                                getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm),
                                        getString(R.string.are_you_sure_to_delete),
                                        getString(R.string.no), getString(R.string.yes),
                                        new vChoiceSelectionCallback() {
                                            @Override
                                            public void onSelect(int which, String choice) {
                                                // Only the "yes" choice deletes; any other choice,
                                                // and any exception from the delete path, leaves the
                                                // list unchanged.
                                                boolean isYes = choice.equalsIgnoreCase(getString(R.string.yes));
                                                try {
                                                    if (isYes) {
                                                        if (vFileMethods.deleteFile(activity, selectedFile)) {
                                                            getGoogleAnalytics().sendEvent("Features", "Delete Document", "Success");
                                                            FilesAdapter adapter = (FilesAdapter) recentStatementsHolder.getAdapter();
                                                            adapter.deleteItem(position);
                                                            // Removing the last row hides the whole section
                                                            // rather than leaving an empty heading.
                                                            if (adapter.getItemCount() == 0) {
                                                                recentStatementsView.setVisibility(View.GONE);
                                                            }
                                                            // The message strips the extension from the name, so
                                                            // deleting "Food Statement.png" shows "Food
                                                            // Statement deleted successfully".
                                                            showSnackbarMessage(selectedFile.getName().replaceAll(vFileMethods.getFileExtension(selectedFile), "") + " "
                                                                    + "deleted successfully");
                                                        } else {
                                                            getGoogleAnalytics().sendEvent("Features", "Delete Document", "Failure");
                                                            showSnackbarMessage(getString(R.string.something_went_wrong_try_again));
                                                        }
                                                    }
                                                } catch (Exception e) {

                                                }
                                            }
                                        });
                            }
                        })
                                .showFileType()
                                .setItems(filesList));
                    } else {
                        recentStatementsView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Any toolbar item, including the home arrow, closes the screen through onBackPressed before
     * the default handling runs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
