/*
 * Shows one combined search over accounts, categories, merchants, assets, savings, loans, lends,
 * borrows, tags, reminders, notes and transactions in a single scrolling list. onPerformSearch
 * stores the query, runs twelve database queries on a background thread, and flattens the results
 * into a header row followed by item rows for each kind. It then hands the list to a
 * GlobalItemsAdapter on the main thread, dropping results whose query no longer matches
 * searchQuery. setupHolder wires one click callback per kind: item rows open that item's screen,
 * and header rows open the full list screen filtered by the same query. A RESULT_OK from any
 * screen started for a result reruns the search without scrolling, and searchQuery is the state
 * shared by search, reload, result handling and header clicks.
 */
package com.evvatro.vmoneytracker.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AccountDetailsActivity;
import com.evvatro.vmoneytracker.activities.AccountsActivity;
import com.evvatro.vmoneytracker.activities.AddOrEditNoteActivity;
import com.evvatro.vmoneytracker.activities.AssetDetailsActivity;
import com.evvatro.vmoneytracker.activities.AssetsActivity;
import com.evvatro.vmoneytracker.activities.BorrowDetailsActivity;
import com.evvatro.vmoneytracker.activities.BorrowsActivity;
import com.evvatro.vmoneytracker.activities.CategoriesActivity;
import com.evvatro.vmoneytracker.activities.CategoryDetailsActivity;
import com.evvatro.vmoneytracker.activities.LendDetailsActivity;
import com.evvatro.vmoneytracker.activities.LendsActivity;
import com.evvatro.vmoneytracker.activities.LoanDetailsActivity;
import com.evvatro.vmoneytracker.activities.LoansActivity;
import com.evvatro.vmoneytracker.activities.MerchantDetailsActivity;
import com.evvatro.vmoneytracker.activities.MerchantsActivity;
import com.evvatro.vmoneytracker.activities.NotesActivity;
import com.evvatro.vmoneytracker.activities.ReminderDetailsActivity;
import com.evvatro.vmoneytracker.activities.RemindersActivity;
import com.evvatro.vmoneytracker.activities.SavingDetailsActivity;
import com.evvatro.vmoneytracker.activities.SavingsActivity;
import com.evvatro.vmoneytracker.activities.TagsActivity;
import com.evvatro.vmoneytracker.activities.TransactionsActivity;
import com.evvatro.vmoneytracker.adapters.AccountsAdapter;
import com.evvatro.vmoneytracker.adapters.AssetsAdapter;
import com.evvatro.vmoneytracker.adapters.BorrowsAdapter;
import com.evvatro.vmoneytracker.adapters.CategoriesAdapter;
import com.evvatro.vmoneytracker.adapters.GlobalItemsAdapter;
import com.evvatro.vmoneytracker.adapters.LendsAdapter;
import com.evvatro.vmoneytracker.adapters.LoansAdapter;
import com.evvatro.vmoneytracker.adapters.MerchantsAdapter;
import com.evvatro.vmoneytracker.adapters.NotesAdapter;
import com.evvatro.vmoneytracker.adapters.RemindersAdapter;
import com.evvatro.vmoneytracker.adapters.SavingsAdapter;
import com.evvatro.vmoneytracker.adapters.TagsAdapter;
import com.evvatro.vmoneytracker.adapters.TransactionsAdapter;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.models.AccountDetails;
import com.evvatro.vmoneytracker.models.AssetDetails;
import com.evvatro.vmoneytracker.models.BorrowDetails;
import com.evvatro.vmoneytracker.models.CategoryDetails;
import com.evvatro.vmoneytracker.models.GlobalItemDetails;
import com.evvatro.vmoneytracker.models.LendDetails;
import com.evvatro.vmoneytracker.models.LoanDetails;
import com.evvatro.vmoneytracker.models.MerchantDetails;
import com.evvatro.vmoneytracker.models.NoteDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SavingDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * The view is created once per view lifecycle and wired by setupHolder, while onPerformSearch can
 * run many times, so several background searches may be in flight at the same time.
 */
public class SearchFragment extends vMoneyTrackerFragment {
    //region CLASS VARIABLES
    String searchQuery;
    /**
     * Holds one flat list that mixes header rows and item rows, so a position passed to any
     * callback indexes that whole list and getItem(position) returns the row that was tapped.
     */
    GlobalItemsAdapter itemsAdapter;
    //endregion CLASS VARIABLES

    //region ACCESSORIES
    Unbinder unbinder;
    /**
     * Bound by ButterKnife in onViewCreated and reset by the unbind in onDestroyView, so it is
     * only usable between those two calls.
     */
    @BindView(R.id.items_holder)
    vRecyclerView itemsHolder;

    //endregion ACCESSORIES

    //region CONSTRUCTORS
    public SearchFragment() { }
    //endregion CONSTRUCTORS

    //region LOVE
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_search, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before setupHolder, which calls methods on itemsHolder; in the other
        // order itemsHolder would still be null there.
        unbinder = ButterKnife.bind(this, view);

        hasLoadingView();
        hasSwipeRefresh();

        // Runs once per created view, so a recreated view gets a new adapter and the old results
        // are not carried over.
        setupHolder();
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // Reruns the last stored query and scrolls to the top; if that query is null or blank,
        // onPerformSearch starts nothing.
        onPerformSearch(searchQuery);
    }

    private void setupHolder() {
        itemsHolder.setupVerticalOrientation();
        // Each setter returns the adapter so the calls chain, and each callback reads the tapped
        // row back through itemsAdapter. Item rows open a details screen for a result, each kind
        // with its own request code, but onActivityResult ignores the request code and acts only
        // on the result code.
        itemsAdapter = new GlobalItemsAdapter(context)
                .setAccountsCallback(new AccountsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, AccountDetailsActivity.class);
                        // The details screen receives only the ID, not the row's details object,
                        // so it presumably loads its own copy of the record.
                        intent.putExtra("ID", itemsAdapter.getItem(position).getAccountDetails().getID());
                        startActivityForResult(intent, 32);
                    }
                })
                .setCategoriesCallback(new CategoriesAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, CategoryDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getCategoryDetails().getID());
                        startActivityForResult(intent, 34);
                    }
                })
                .setMerchantsCallback(new MerchantsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, MerchantDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getMerchantDetails().getID());
                        startActivityForResult(intent, 36);
                    }
                })
                .setAssetsCallback(new AssetsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, AssetDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getAssetDetails().getID());
                        startActivityForResult(intent, 41);
                    }
                })
                .setSavingsCallback(new SavingsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, SavingDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getSavingDetails().getID());
                        startActivityForResult(intent, 45);
                    }
                })
                .setLoansCallback(new LoansAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, LoanDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getLoanDetails().getID());
                        startActivityForResult(intent, 47);
                    }
                })
                .setLendsCallback(new LendsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, LendDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getLendDetails().getID());
                        startActivityForResult(intent, 49);
                    }
                })
                .setBorrowsCallback(new BorrowsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, BorrowDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getBorrowDetails().getID());
                        startActivityForResult(intent, 51);
                    }
                })
                .setTagsCallback(new TagsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        String tag = itemsAdapter.getItem(position).getTag();
                        // A tag row opens the transactions list instead of a details screen. The
                        // title is the tag with a leading "#" plus the statement string, and the
                        // filter selects active transactions carrying that tag, with STATUS and
                        // TAGS named as base fields.
                        new GoTo(fragment).toTransactionsActivityForResults("#" + tag + " " + getString(R.string.statement), "Tag Statement", (String) null, new SearchDetails().setStatus("active").setTags(new String[]{tag}).setBaseFields(new String[]{"STATUS", "TAGS"}));
                    }

                    @Override
                    public void onDeleteClick(int position) {

                    }
                })
                .setTransactionsCallback(new TransactionsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        // Transaction rows pass the whole TransactionDetails object to GoTo
                        // instead of an ID extra.
                        new GoTo(fragment).toTransactionDetailsActivityForResult(itemsAdapter.getItem(position).getTransactionDetails());
                    }

                    @Override
                    public void onApproveClick(int position) {

                    }

                    @Override
                    public void onEditClick(int position) {

                    }

                    @Override
                    public void onDiscardClick(int position) {

                    }
                })
                .setRemindersCallback(new RemindersAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, ReminderDetailsActivity.class);
                        intent.putExtra("ID", itemsAdapter.getItem(position).getReminderDetails().getID());
                        startActivityForResult(intent, 53);
                    }

                    @Override
                    public void onDoneClick(int position) {

                    }

                    @Override
                    public void onDeleteClick(int position) {

                    }
                })
                .setNotesCallback(new NotesAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        Intent intent = new Intent(context, AddOrEditNoteActivity.class);
                        intent.putExtra("ACTION_TYPE", "Edit");
                        // The note is sent as a Gson JSON string under NOTE_DETAILS, together with
                        // ACTION_TYPE "Edit", so the receiving screen opens it for editing.
                        intent.putExtra("NOTE_DETAILS", new Gson().toJson(itemsAdapter.getItem(position).getNoteDetails()));
                        startActivityForResult(intent, 54);
                    }

                    @Override
                    public void onSaveClick(int position) {

                    }

                    @Override
                    public void onShareClick(int position) {

                    }
                })
                .setHeadersCallback(new GlobalItemsAdapter.Callback() {
                    @Override
                    public void onItemClick(int position) {
                        try {
                            // A header row carries no record. The same query that produced the
                            // list is wrapped in a new SearchDetails so the full list screen opens
                            // already filtered by it.
                            SearchDetails searchDetails = new SearchDetails().setConsiderAtleastOneMatch(searchQuery);
                            String header = itemsAdapter.getItem(position).getHeader();

                            Intent intent = null;

                            // Headers are built as the section name plus a count, for example
                            // "Accounts (12)", so matching uses a case-insensitive contains on the
                            // lowercased strings. The branches are tried in order and the first
                            // match wins, so a header containing two section names opens the
                            // screen of the earlier one.
                            if (header.toLowerCase().contains(getString(R.string.accounts).toLowerCase())) {
                                intent = new Intent(context, AccountsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.categories).toLowerCase())) {
                                intent = new Intent(context, CategoriesActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.merchants_or_sources).toLowerCase())) {
                                intent = new Intent(context, MerchantsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.assets).toLowerCase())) {
                                intent = new Intent(context, AssetsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.savings).toLowerCase())) {
                                intent = new Intent(context, SavingsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.loans).toLowerCase())) {
                                intent = new Intent(context, LoansActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.lends).toLowerCase())) {
                                intent = new Intent(context, LendsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.borrows).toLowerCase())) {
                                intent = new Intent(context, BorrowsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.tags).toLowerCase())) {
                                intent = new Intent(context, TagsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.transactions).toLowerCase())) {
                                intent = new Intent(context, TransactionsActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.notes).toLowerCase())) {
                                intent = new Intent(context, NotesActivity.class);
                            } else if (header.toLowerCase().contains(getString(R.string.reminders).toLowerCase())) {
                                intent = new Intent(context, RemindersActivity.class);
                            }

                            // Transactions get two extras: a base search for active status, and
                            // the query search also limited to active status with STATUS as a base
                            // field. This matches the filter used for the transactions section in
                            // the background search.
                            if (header.toLowerCase().contains(getString(R.string.transactions).toLowerCase())) {
                                intent.putExtra("BASE_SEARCH_DETAILS", new Gson().toJson(new SearchDetails().setStatus("active").setBaseFields("STATUS")));
                                intent.putExtra("SEARCH_DETAILS", new Gson().toJson(searchDetails.setStatus("active").setBaseFields("STATUS")));
                            } else {
                                // Every other list screen receives only the query search, with no
                                // status restriction.
                                intent.putExtra("SEARCH_DETAILS", new Gson().toJson(searchDetails));
                            }

                            // Request code 1 is shared by all header screens. Any exception in
                            // this block, including one from a header that matches no branch, is
                            // swallowed, and no screen opens.
                            startActivityForResult(intent, 1);

                        } catch (Exception ex) {
                        }
                    }
                });
        // The adapter starts empty; rows appear only after a search finishes in onPostExecute.
        itemsHolder.setAdapter(itemsAdapter);
    }
    //endregion LOVE

    //region METHODS
    public void onPerformSearch(final String search_query) {
        // The public entry point always scrolls back to the top, because a new query produces a
        // new list.
        onPerformSearch(search_query, true);
    }
    /**
     * Both search_query and scrollToTop are final so the anonymous task can read them later in
     * onPostExecute and compare against the field.
     */
    private void onPerformSearch(final String search_query, final boolean scrollToTop) {
        try {
            // The field is updated before the blank check. A blank query such as "  " still
            // replaces searchQuery, so any older task that finishes later sees a mismatch and
            // discards its results, while the list on screen stays as it was.
            searchQuery = search_query;

            // Null, empty and whitespace-only queries start no task and leave the current view
            // unchanged.
            if (searchQuery != null && searchQuery.trim().length() > 0) {
                // The loading indicator is shown on the main thread before the task starts. It is
                // replaced only in onPostExecute, and only when the query still matches.
                showLoadingIndicator(getString(R.string.loading) + "...");

                // THREAD_POOL_EXECUTOR lets tasks for successive queries run in parallel instead
                // of queuing behind one another. The staleness check in onPostExecute decides
                // which result is shown.
                new AsyncTask<Void, Void, Void>() {
                    // Each task owns its own list, so overlapping searches never write into the
                    // same collection.
                    List<GlobalItemDetails> itemsList = new ArrayList<>();

                    @Override
                    protected Void doInBackground(Void... voids) {
                        try {
                            // One SearchDetails and one PaginationDetails are shared by the first
                            // eleven queries, so all of those sections use the same match rule and
                            // page size.
                            SearchDetails searchDetails = new SearchDetails().setConsiderAtleastOneMatch(searchQuery);
                            // Page 1 with 8 per page limits each section to a short preview. The
                            // header's count comes from getCount, so a header can read "(20)"
                            // above eight rows, and the header click is how the user reaches the
                            // rest.
                            PaginationDetails paginationDetails = new PaginationDetails().setPageNumber(1).setPerPage(8);

                            Response accountsResponse = getDataBaseController().getAccountsDatabase().getAccounts(searchDetails, paginationDetails);
                            Response categoriesResponse = getDataBaseController().getCategoriesDatabase().getCategories(searchDetails, paginationDetails);
                            Response merchantsResponse = getDataBaseController().getMerchantsDatabase().getMerchants(searchDetails, paginationDetails);
                            Response assetsResponse = getDataBaseController().getAssetsDatabase().getAssets(searchDetails, paginationDetails);
                            Response savingsResponse = getDataBaseController().getSavingsDatabase().getSavings(searchDetails, paginationDetails);
                            Response loansResponse = getDataBaseController().getLoansDatabase().getLoans(searchDetails, paginationDetails);
                            Response lendsResponse = getDataBaseController().getLendsDatabase().getLends(searchDetails, paginationDetails);
                            Response borrowsResponse = getDataBaseController().getBorrowsDatabase().getBorrows(searchDetails, paginationDetails);
                            Response tagsResponse = getDataBaseController().getTagsDatabase().getTags(searchDetails, paginationDetails);
                            Response remindersResponse = getDataBaseController().getRemindersDatabase().getReminders(searchDetails, paginationDetails);
                            Response notesResponse = getDataBaseController().getNotesDatabase().getNotes(searchDetails, paginationDetails);
                            // Transactions alone are restricted to active status. The filter is
                            // built through the SearchDetails constructor from searchDetails, and
                            // only then are status and base fields set on it.
                            Response transactionsResponse = getDataBaseController().getTransactionsDatabase().getTransactions(new SearchDetails(searchDetails).setStatus("active").setBaseFields("STATUS"), paginationDetails);

                            // A section is added only when its query reports success and returns
                            // at least one row, so empty or failed kinds produce neither a header
                            // nor rows. The order of these blocks is the order in which sections
                            // appear.
                            if (accountsResponse.getStatus() && ((List<AccountDetails>) accountsResponse.getData()).size() > 0) {
                                // The header row comes before its item rows; the header click
                                // handler relies on this text containing the section name.
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.accounts) + " (" + accountsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<AccountDetails>) accountsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setAccountDetails(((List<AccountDetails>) accountsResponse.getData()).get(i)));
                                }
                            }
                            if (categoriesResponse.getStatus() && ((List<CategoryDetails>) categoriesResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.categories) + " (" + categoriesResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<CategoryDetails>) categoriesResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setCategoryDetails(((List<CategoryDetails>) categoriesResponse.getData()).get(i)));
                                }
                            }
                            if (merchantsResponse.getStatus() && ((List<MerchantDetails>) merchantsResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.merchants_or_sources) + " (" + merchantsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<MerchantDetails>) merchantsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setMerchantDetails(((List<MerchantDetails>) merchantsResponse.getData()).get(i)));
                                }
                            }
                            if (assetsResponse.getStatus() && ((List<AssetDetails>) assetsResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.assets) + " (" + assetsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<AssetDetails>) assetsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setAssetDetails(((List<AssetDetails>) assetsResponse.getData()).get(i)));
                                }
                            }
                            if (savingsResponse.getStatus() && ((List<SavingDetails>) savingsResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.savings) + " (" + savingsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<SavingDetails>) savingsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setSavingDetails(((List<SavingDetails>) savingsResponse.getData()).get(i)));
                                }
                            }
                            if (loansResponse.getStatus() && ((List<LoanDetails>) loansResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.loans) + " (" + loansResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<LoanDetails>) loansResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setLoanDetails(((List<LoanDetails>) loansResponse.getData()).get(i)));
                                }
                            }
                            if (lendsResponse.getStatus() && ((List<LendDetails>) lendsResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.lends) + " (" + lendsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<LendDetails>) lendsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setLendDetails(((List<LendDetails>) lendsResponse.getData()).get(i)));
                                }
                            }
                            if (borrowsResponse.getStatus() && ((List<BorrowDetails>) borrowsResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.borrows) + " (" + borrowsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<BorrowDetails>) borrowsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setBorrowDetails(((List<BorrowDetails>) borrowsResponse.getData()).get(i)));
                                }
                            }
                            // Tags come back as plain strings rather than details objects, so each
                            // row stores the tag text, which the tag callback later reads with
                            // getTag.
                            if (tagsResponse.getStatus() && ((List<String>) tagsResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.tags) + " (" + tagsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<String>) tagsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setTag(((List<String>) tagsResponse.getData()).get(i)));
                                }
                            }
                            if (remindersResponse.getStatus() && ((List<ReminderDetails>) remindersResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.reminders) + " (" + remindersResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<ReminderDetails>) remindersResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setReminderDetails(((List<ReminderDetails>) remindersResponse.getData()).get(i)));
                                }
                            }
                            if (notesResponse.getStatus() && ((List<NoteDetails>) notesResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.notes) + " (" + notesResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<NoteDetails>) notesResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setNoteDetails(((List<NoteDetails>) notesResponse.getData()).get(i)));
                                }
                            }
                            // Transactions are added last and so always appear at the end of the
                            // list when present.
                            if (transactionsResponse.getStatus() && ((List<TransactionDetails>) transactionsResponse.getData()).size() > 0) {
                                itemsList.add(new GlobalItemDetails().setHeader(getString(R.string.transactions) + " (" + transactionsResponse.getCount() + ")"));
                                for (int i = 0; i < ((List<TransactionDetails>) transactionsResponse.getData()).size(); i++) {
                                    itemsList.add(new GlobalItemDetails().setTransactionDetails(((List<TransactionDetails>) transactionsResponse.getData()).get(i)));
                                }
                            }
                        } catch (Exception ex) {
                            // Exceptions here are only printed, not reported. If a query throws,
                            // no sections are added and onPostExecute shows the no-data message
                            // for this query.
                            ex.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // From here on the code runs on the main thread, so it can touch views and
                        // the adapter.
                        super.onPostExecute(aVoid);
                        if (itemsHolder == null) return; // views were unbound in onDestroyView
                        // Results of an outdated query are dropped
                        if (searchQuery.equalsIgnoreCase(search_query)) {
                            // A search that found nothing still reaches this point with an empty
                            // list and shows the no-data message, not an empty content page.
                            if (itemsList.size() > 0) {
                                // Replaces the whole list rather than appending, so rows from the
                                // previous query disappear.
                                itemsAdapter.setItems(itemsList);
                                // Only searches started through the public method scroll to the
                                // top. A rerun after a details screen returns OK keeps the user's
                                // place.
                                if (scrollToTop)
                                    itemsHolder.scrollToPosition(0);
                                switchToContentPage();
                            } else {
                                // The message is built as HTML: the nothing-to-show resource text
                                // in parentheses, a line break, then the query. For the query
                                // "rent", the second line reads "rent".
                                showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchQuery));
                            }
                        }
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reports only exceptions thrown while starting the search on the calling thread;
            // failures inside doInBackground are only printed.
            FirebaseCrash.report(e);
        }
    }
    public void onClearSearch() {
        // Setting an empty query makes any task still running fail the query check in
        // onPostExecute, so its results cannot refill the list after clearing.
        searchQuery = "";
        // A new empty list is passed instead of clearing the existing one, so the adapter never
        // shares a list with a finished task.
        itemsAdapter.setItems(new ArrayList<GlobalItemDetails>());
        showNoDataIndicator("");
    }

    private void hideSoftKeyboard() {
        try {
            // Moves focus to the fragment's root view. Any exception, such as getView() returning
            // null after the view is gone, is ignored.
            getView().requestFocus();
        } catch (Exception ex) {
            // ignored
        }
    }
    //endregion METHODS

    //region OVERRIDES
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Any request code is accepted. Whichever screen returns RESULT_OK, the same stored
            // query runs again, because the opened item may have been edited or deleted.
            if (resultCode == Activity.RESULT_OK) {
                // scrollToTop is false so the refreshed list keeps the position the user left
                // from.
                onPerformSearch(searchQuery, false);
            } else {
                // A cancelled or other non-OK result leaves the list as it is and only moves
                // focus.
                hideSoftKeyboard();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onDestroyView() {
        // The superclass call runs first, and the unbind follows it.
        super.onDestroyView();
        // Unbinding after the view is destroyed drops the view references; a search finishing
        // after this point finds itemsHolder null and shows nothing.
        unbinder.unbind();
    }
    //endregion OVERRIDES
}
