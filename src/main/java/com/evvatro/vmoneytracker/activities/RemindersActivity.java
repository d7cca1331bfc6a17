/*
 * Shows the user's reminders as a paged list loaded from the reminders database, optionally
 * narrowed by search details passed in as JSON. Setup waits until the menu exists and setupUI
 * completes; then it builds the adapter and getReminders fetches page one. Each response goes
 * through displayList, which fills or extends the adapter and advances the page number, with -1
 * marking the end. Tapping a row opens the details screen and the add action opens the editor;
 * their results change the adapter in place. The activity remembers whether anything changed so
 * that leaving the screen can notify through BroadcastMethods.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.RemindersAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.ReminderDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class RemindersActivity extends BaseListingsActivity {

    /**
     * Created in setupHolder; displayList, the scroll listener and onActivityResult all read it,
     * so it must exist before the first getReminders call.
     */
    RemindersAdapter remindersAdapter;
    /**
     * Position of the row last opened through onItemClick, so a request 53 result can edit or
     * remove that same row; it stays -1 until a row is tapped.
     */
    int selectedItemPosition = -1;
    /**
     * isAnyChanges is set by complete, delete, edit and add and is read in onBackPressed;
     * isLoading is true while a getReminders request is pending and stops the scroll listener from
     * starting another.
     */
    boolean isAnyChanges, isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.reminders));

        getGoogleAnalytics().sendScreenName("Reminders");

        // The extra holds a SearchDetails serialized with Gson; without it, searchDetails keeps
        // the value it already has.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();
        // The adapter is built and page one is requested only when setupUI completes, so the list
        // is created before any data arrives.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccessful, int errorCode, String message) {
                hasAddButton();
                setupHolder();
                getReminders();
            }
        });
    }

    public void setupHolder() {
        remindersAdapter = new RemindersAdapter(context, new RemindersAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // The position is saved before the details screen opens, because onActivityResult
                // only receives request code 53 and needs to know which row to change.
                selectedItemPosition = position;
                Intent intent = new Intent(context, ReminderDetailsActivity.class);
                intent.putExtra("ID", remindersAdapter.getItem(position).getID());
                startActivityForResult(intent, 53);
            }

            @Override
            public void onDoneClick(final int position) {

                final ReminderDetails reminderDetails = remindersAdapter.getItem(position);

                // Only a choice that matches the localized "yes" string, ignoring case, goes on to
                // the database call; "no" does nothing.
                getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_mark_as_completed), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                    @Override
                    public void onSelect(int dialogId, String selectedChoice) {
                        if (selectedChoice.equalsIgnoreCase(getString(R.string.yes))) {
                            getDialogs().getLoadingDialog().show(getString(R.string.completing) + "...");

                            // Call method to complete reminder
                            getDataBaseController().getRemindersDatabase().completeReminder(reminderDetails.getID(), new vItemCallback<ReminderDetails>() {
                                @Override
                                public void onComplete(boolean isSuccessful, int errorCode, String message, ReminderDetails remainderDetails) {
                                    getDialogs().getLoadingDialog().close();
                                    if (isSuccessful) {
                                        getGoogleAnalytics().sendEvent("Reminders", "Complete Reminder", "Success");
                                        isAnyChanges = true;
                                        // If the returned reminder's status is true, the toast
                                        // adds that a new upcoming reminder was created. The row
                                        // is then replaced in place with the reminder the database
                                        // returned.
                                        showToastMessage(getString(R.string.reminder) + " " + getString(R.string.marked_as_completed).toLowerCase() + (remainderDetails.getStatus() ? (" & " + getString(R.string.new_upcoming_reminder_created)) : "").toLowerCase());
                                        remindersAdapter.updateItem(position, remainderDetails);
                                    } else {
                                        // Only error code 500 is reported to analytics as a
                                        // failure, but every error is shown to the user through
                                        // ErrorMethods.
                                        if(errorCode==500)
                                            getGoogleAnalytics().sendEvent("Reminders", "Complete Reminder", "Failure");
                                        new ErrorMethods(activity).setEntityName(getString(R.string.reminder)).show(errorCode, message);
                                    }
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void onDeleteClick(final int position) {

                final ReminderDetails reminderDetails = remindersAdapter.getItem(position);

                // Unlike completion, deletion starts right away with no confirmation dialog.
                getDialogs().getLoadingDialog().show(getString(R.string.deleting) + "...");

                // CallMethod to delete
                getDataBaseController().getRemindersDatabase().deleteReminder(reminderDetails.getID(), new vStatusCallback() {
                    @Override
                    public void onComplete(boolean isSuccessful, int errorCode, String message) {
                        getDialogs().getLoadingDialog().close();
                        if (isSuccessful) {
                            getGoogleAnalytics().sendEvent("Reminders", "Delete Reminder", "Success");
                            isAnyChanges = true;
                            showToastMessage(getString(R.string.reminder) + " " + getString(R.string.deleted_successfully).toLowerCase());
                            remindersAdapter.deleteItem(position);
                        } else {
                            if(errorCode==500)
                                getGoogleAnalytics().sendEvent("Reminders", "Delete Reminder", "Failure");
                            new ErrorMethods(activity).setEntityName(getString(R.string.reminder)).show(errorCode, message);
                        }
                    }
                });
            }
        });
        remindersAdapter.setHasFooter(hasFooterLoadingView());
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(remindersAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean isScrollingUp, int dx, int dy) {
                if (isScrollingUp) {
                    // Fetches the next page only if the page number is above zero (-1 means the
                    // end was reached), no load is pending, and at least one full page is already
                    // shown. For example, with perPage 20 and only 12 rows loaded, page one was
                    // short and nothing more is fetched.
                    if (paginationDetails.getPageNumber() > 0 && !isLoading && remindersAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                        getReminders();
                    }
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent intent = new Intent(context, AddOrEditReminderActivity.class);
        intent.putExtra("ACTION_TYPE", "Add");
        startActivityForResult(intent, 52);
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // A new PaginationDetails instance restarts paging, and the identity check in getReminders
        // then drops any response still pending for the old instance.
        paginationDetails = new PaginationDetails();
        getReminders();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        // Retries the same page number without resetting pagination, because the failed page was
        // never counted.
        getReminders();
    }

    public void getReminders() {

        // Page one clears the screen and shows the full loading view; later pages show only a
        // footer spinner under the existing rows.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }
        isLoading = true;

        // Call method to get reminders
        getDataBaseController().getRemindersDatabase().getReminders(searchDetails, paginationDetails, new DBItemsListCallback<ReminderDetails>() {
            @Override
            public void onComplete(boolean isSuccessful, int errorCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalHits, List<ReminderDetails> itemsList) {
                // The response is used only if the search and pagination objects it reports are
                // the same instances the activity holds now; after a reload or a new search, older
                // responses are ignored.
                if (RemindersActivity.this.searchDetails == searchDetails && RemindersActivity.this.paginationDetails == paginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (isSuccessful) {
                        displayList(itemsList, totalHits);
                    } else {
                        new CorrectionFlow(activity).check(errorCode, message, false);
                        if (RemindersActivity.this.paginationDetails.getPageNumber() == 1) {
                            // A failure on page one replaces the whole list with a reload view; on
                            // later pages the loaded rows stay and only the footer offers a retry,
                            // handled by onFooterReloadPressed.
                            showReloadIndicator(errorCode, getString(R.string.something_went_wrong_try_again));
                        } else {
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                        }
                    }
                }
            }
        });
    }

    public void displayList(List<ReminderDetails> itemsList, Long totalHits) {
        try {
            // Initializing
            actionAdd.setVisibility(View.VISIBLE);

            // When help is enabled, a showcase hint points at the add button.
            if (getLocalStorageData().showHelp()) {
                // Showcase views
                ShowCaseViewMethods showCaseViewMethods = new ShowCaseViewMethods(activity, "Reminders_Showcase");
                showCaseViewMethods.showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_reminder));
            }

            // Search Details
            if (paginationDetails.getPageNumber() == 1) {
                // The search banner is updated only on page one. For example, 7 hits show as "(7)
                // " in bold, followed by the search text without the base fields.
                String searchString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchString != null && searchString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalHits + "</b>) " + searchString));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }

            // Updating List
            if (itemsList.size() > 0) {
                // Page one replaces the adapter contents and scrolls to the top; later pages are
                // appended.
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);
                    if (!searchDetails.isSearchableAfterExcludingFields()) // If there is no search keyword or filter, then show summary view (if any)
                        showSummary();
                    remindersAdapter.setItems(itemsList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else {
                    remindersAdapter.addItems(itemsList);
                }
                // The page number moves forward only after a non-empty page, so after page 1
                // loads, the next request asks for page 2.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    // An empty first page caused by a search or filter shows that search and keeps
                    // the search menu visible, so the user can change it.
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()));
                    } else {
                        showNoDataIndicator(getString(R.string.nothing_to_show));
                    }
                } else {
                    // An empty later page sets the page number to -1; the scroll listener's
                    // greater-than-zero check then stops all further loads until a reload.
                    paginationDetails.setPageNumber(-1);
                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        getGoogleAnalytics().sendEvent("Features", "Search", "Reminders");
        // Search and clear-search leave state handling to the base class and then fetch again with
        // the current search and pagination objects.
        getReminders();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getReminders();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 53 && resultCode == Activity.RESULT_OK) {

                isAnyChanges = true;
                String actionType = data.getStringExtra("ACTION_TYPE");

                // ACTION_TYPE decides the update: "Edit" replaces the row at selectedItemPosition
                // with the REMINDER_DETAILS JSON, and "Delete" removes that row.
                if (actionType.equalsIgnoreCase("Edit")) {
                    ReminderDetails reminderDetails = new Gson().fromJson(data.getStringExtra("REMINDER_DETAILS"), ReminderDetails.class);
                    remindersAdapter.updateItem(selectedItemPosition, reminderDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    remindersAdapter.deleteItem(selectedItemPosition);
                    // Once the last row is removed, a full reload runs so the empty-list view is
                    // shown.
                    if (remindersAdapter.getItemCount() == 0) {
                        onReloadPressed();
                    }
                }
            } else if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
                isAnyChanges = true;
                ReminderDetails reminderDetails = new Gson().fromJson(data.getStringExtra("REMINDER_DETAILS"), ReminderDetails.class);
                // The new reminder goes one slot above the last fully visible row; for example, if
                // row 5 is the last fully visible one, it is added at 4. The adapter's own
                // callback then opens its details as if tapped, which also sets
                // selectedItemPosition.
                int addedItemPosition = remindersAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, reminderDetails);
                remindersAdapter.getCallback().onItemClick(addedItemPosition);
                // The content page is shown in case the list was showing the no-data view before
                // this item was added.
                switchToContentPage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The notification through BroadcastMethods is sent only if isAnyChanges was set by a
        // complete, delete, edit or add during this visit.
        if (isAnyChanges) {
            BroadcastMethods broadcastMethods = new BroadcastMethods(context);
            broadcastMethods.displayRemindersInHomePage();
        }
    }
}
