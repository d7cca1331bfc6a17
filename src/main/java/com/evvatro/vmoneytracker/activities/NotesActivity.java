/*
 * Lists notes page by page from the notes database, with search, editing and per-note export.
 * setupUI's callback builds the adapter and scroll listener, then getNotes loads the first page;
 * each later page is appended as the user scrolls. getNotes and displayList share
 * paginationDetails: its page number grows after each non-empty page and is set to -1 once a page
 * comes back empty. Adding and editing both use request code 54, and the returned ACTION_TYPE
 * tells onActivityResult whether to insert, replace or remove a row. Save and share write a note's
 * text to an external storage file and then open or share that file.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vFileMethods;
import com.evvatro.libs.vcommonlib.methods.vShareMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.NotesAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.NoteDetails;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class NotesActivity extends BaseListingsActivity {
    NotesAdapter notesAdapter;
    /**
     * Adapter position of the note last opened for editing. Edit and Delete results are applied at
     * this index, so the row must not have moved in between; it stays -1 until a row is tapped.
     */
    int selectedNotePosition = -1;
    /**
     * True while a page request is pending; the scroll listener uses it to avoid starting a
     * duplicate request.
     */
    boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.notes));

        //GOOGLE ANALYTICS TRACKING
        getGoogleAnalytics().sendScreenName("Notes");

        // An optional JSON search passed under SEARCH_DETAILS replaces the inherited searchDetails
        // used by every getNotes call.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }

        // Lock the right drawer closed
        drawerLayout.setDrawerLockMode(1, findViewById(R.id.right_drawer));

    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();

        // The adapter and the first load are created only after setupUI completes. setupHolder
        // must come first, because displayList fills notesAdapter.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean status, int errorCode, String message) {
                hasAddButton();
                setupHolder();
                getNotes();
            }
        });

    }

    public void setupHolder() {
        notesAdapter = new NotesAdapter(context, new NotesAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                selectedNotePosition = position;
                Intent addOrEditIntent = new Intent(context, AddOrEditNoteActivity.class);
                addOrEditIntent.putExtra("ACTION_TYPE", "Edit");
                // The whole note is sent as JSON, so the editor works on the row's current
                // contents.
                addOrEditIntent.putExtra("NOTE_DETAILS", new Gson().toJson(notesAdapter.getItem(position)));
                startActivityForResult(addOrEditIntent, 54);
            }

            @Override
            public void onSaveClick(final int position) {
                // Final so the file callback can still read the note's name after the asynchronous
                // write finishes.
                final NoteDetails noteDetails = notesAdapter.getItem(position);
                showSnackbarMessage(getString(R.string.saving) + "...");

                // Writes the note's details to a file named after the note with a .txt suffix,
                // under the app-name/Data/Notes folder. On success, the snackbar's OPEN action
                // opens that stored path as text.
                vFileMethods.copyToExternalStorageFile(getString(R.string.app_name) + "/Data/Notes", noteDetails.getName() + ".txt",
                        noteDetails.getDetails(), new vItemCallback<String>() {
                            @Override
                            public void onComplete(boolean status, int errorCode, String errorMessage, final String storedFilePath) {
                                if (status) {
                                    //GOOGLE ANALYTICS EVENT CALCULATION
                                    getGoogleAnalytics().sendEvent("Features", "Save Document", "Success");

                                    showSnackbarMessage(noteDetails.getName() + " saved to " + storedFilePath, "OPEN", new vActionCallback() {
                                        @Override
                                        public void onAction() {
                                            //GOOGLE ANALYTICS EVENT CALCULATION
                                            getGoogleAnalytics().sendEvent("Features", "Open Document", "Success");

                                            vFileMethods.openFile(activity, storedFilePath, "text/*");
                                        }
                                    });
                                } else {
                                    //GOOGLE ANALYTICS EVENT CALCULATION
                                    getGoogleAnalytics().sendEvent("Features", "Save Document", "Failure");

                                    showSnackbarMessage(getString(R.string.something_went_wrong_try_again));
                                }
                            }
                        });
            }

            @Override
            public void onShareClick(final int position) {
                NoteDetails noteDetails = notesAdapter.getItem(position);
                showSnackbarMessage(getString(R.string.processing) + "...");

                // Every share uses the same fixed name, "Share File.txt", in the app's .Cache
                // folder. The stored path is then handed to vShareMethods as plain text.
                vFileMethods.copyToExternalStorageFile(getString(R.string.app_name) + "/.Cache/", "Share File.txt",
                        noteDetails.getDetails(), new vItemCallback<String>() {
                            @Override
                            public void onComplete(boolean status, int errorCode, String errorMessage, final String storedFilePath) {
                                if (status) {
                                    //GOOGLE ANALYTICS EVENT CALCULATION
                                    getGoogleAnalytics().sendEvent("Features", "Share Document", "Success");

                                    vShareMethods.shareFile(activity, storedFilePath, "text/plain");
                                } else {
                                    //GOOGLE ANALYTICS EVENT CALCULATION
                                    getGoogleAnalytics().sendEvent("Features", "Share Document", "Failure");

                                    showSnackbarMessage(getString(R.string.something_went_wrong_try_again), getString(R.string.retry).toUpperCase(), new vActionCallback() {
                                        @Override
                                        public void onAction() {
                                            // Retry calls onShareClick again with the same
                                            // position, so the file is written again before
                                            // sharing.
                                            onShareClick(position);
                                        }
                                    });
                                }
                            }
                        });
            }
        });
        notesAdapter.setHasFooter(hasFooterLoadingView());
        listHolder.setupVerticalOrientation();
        listHolder.setAdapter(notesAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean scrollEnded, int scrollOffsetX, int scrollOffsetY) {
                if (scrollEnded) {
                    // Requests the next page only if paging has not ended, nothing is loading, and
                    // the adapter holds at least perPage rows. For example, a 5-row list with
                    // perPage 20 never asks for a second page.
                    if (paginationDetails.getPageNumber() > 0 &&
                            !isLoading &&
                            notesAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                        getNotes();
                    }
                }
            }
        });
    }


    @Override
    public void onActionAdd() {
        super.onActionAdd();
        Intent addOrEditIntent = new Intent(context, AddOrEditNoteActivity.class);
        addOrEditIntent.putExtra("ACTION_TYPE", "Add");
        // Shares request code 54 with editing. The ACTION_TYPE extra in the result decides which
        // branch of onActivityResult runs.
        startActivityForResult(addOrEditIntent, 54);
    }


    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // A new PaginationDetails object also makes any still-pending response fail the identity
        // check in getNotes.
        paginationDetails = new PaginationDetails();
        getNotes();
    }

    public void getNotes() {
        // Page 1 replaces the screen with a full loading indicator. Later pages only show the
        // footer spinner.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }
        isLoading = true;
        getDataBaseController().getNotesDatabase().getNotes(searchDetails, paginationDetails, new DBItemsListCallback<NoteDetails>() {
            @Override
            public void onComplete(boolean status, int errorCode, String message, SearchDetails searchDetails, PaginationDetails paginationDetails, Long totalNotes, List<NoteDetails> noteDetailsList) {
                // Compares references: only a response started with the searchDetails and
                // paginationDetails the activity still holds is applied. Responses for a replaced
                // search or pagination are dropped without clearing isLoading.
                if (NotesActivity.this.searchDetails == searchDetails && NotesActivity.this.paginationDetails == paginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (status) {
                        displayList(noteDetailsList, totalNotes);
                    } else {
                        //CORRECTION FLOW
                        new CorrectionFlow(activity).check(errorCode, message, false);

                        // A failed first page gets a full reload screen. A failed later page keeps
                        // its rows and shows a footer message instead.
                        if (NotesActivity.this.paginationDetails.getPageNumber() == 1)
                            showReloadIndicator(errorCode, getString(R.string.something_went_wrong_try_again));
                        else
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                    }
                }
            }
        });
    }


    public void displayList(List<NoteDetails> noteDetailsList, Long totalDetailsCount) {
        // Any exception while binding is swallowed.
        try {
            actionAdd.setVisibility(View.VISIBLE);

            if (getLocalStorageData().showHelp()) {
                ShowCaseViewMethods showCaseViewMethods = new ShowCaseViewMethods(activity, "Notes_Showcase");
                showCaseViewMethods.showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_note));
            }
            // On page 1, a non-empty search string shows a banner such as "(<b>8</b>) work" for 8
            // matches. Otherwise the banner is hidden.
            if (paginationDetails.getPageNumber() == 1) {
                String searchResultDisplayString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchResultDisplayString != null && searchResultDisplayString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + totalDetailsCount + "</b>) " + searchResultDisplayString));
                } else searchResultsIndicator.setVisibility(View.GONE);
            }
            if (noteDetailsList.size() > 0) {
                // Unlike page-1-only logic, the search and sort items are enabled on every
                // non-empty page.
                toggleSearchMenuItemVisibility(true);
                toggleSortMenuItemVisibility(true);
                if (paginationDetails.getPageNumber() == 1) {
                    // Page 1 replaces all rows and scrolls to the top; later pages append.
                    notesAdapter.setItems(noteDetailsList);
                    listHolder.smoothScrollToPosition(0);
                    switchToContentPage();
                } else notesAdapter.addItems(noteDetailsList);

                // The page number advances only after rows arrive. A failed or empty page does not
                // move it forward.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1);
            } else {
                if (paginationDetails.getPageNumber() == 1) {
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                    }
                    // An empty first page always shows the nothing-to-show text followed by the
                    // current search string. The search item is enabled only when a search is
                    // active.
                    showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()));
                } else {
                    // -1 stops the scroll listener from loading further pages until a reload
                    // replaces paginationDetails.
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
        //GOOGLE ANALYTICS EVENT CALCULATION
        getGoogleAnalytics().sendEvent("Features", "Search", "Notes");

        getNotes();
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        getNotes();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any exception in this block, such as a missing ACTION_TYPE, is caught and ignored.
            if (requestCode == 54 && resultCode == Activity.RESULT_OK) {
                String actionType = data.getStringExtra("ACTION_TYPE");
                if (actionType.equalsIgnoreCase("Add")) {
                    NoteDetails noteDetails = new Gson().fromJson(data.getStringExtra("NOTE_DETAILS"), NoteDetails.class);
                    // Places the new note just before the last fully visible row and makes sure
                    // the content page is showing.
                    notesAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition() - 1, noteDetails);
                    switchToContentPage();
                } else if (actionType.equalsIgnoreCase("Edit")) {
                    NoteDetails noteDetails = new Gson().fromJson(data.getStringExtra("NOTE_DETAILS"), NoteDetails.class);
                    // Replaces the row at selectedNotePosition with the edited note.
                    notesAdapter.updateItem(selectedNotePosition, noteDetails);
                } else if (actionType.equalsIgnoreCase("Delete")) {
                    notesAdapter.deleteItem(selectedNotePosition);
                    // Reloads from page 1 only once getItemCount reaches zero.
                    if (notesAdapter.getItemCount() == 0)
                        onReloadPressed();
                }
            }
        } catch (Exception e) {

        }
    }

}
