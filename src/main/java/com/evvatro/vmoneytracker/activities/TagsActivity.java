/*
 * Shows the stored tag names as a two-column staggered grid that loads page by page, and lets the
 * user search, add and delete tags or open a transaction statement for one tag. Once the menu
 * exists, setupUI's callback adds the add button, builds the adapter and list, and requests the
 * first page. getTags fetches a page using the shared searchDetails and paginationDetails.
 * displayList renders that page and advances the page number, or sets it to -1 when a later page
 * comes back empty, which stops scroll loading. Adds and deletes set isAnyChanges so that leaving
 * the screen refreshes the runtime tags list.
 */
package com.evvatro.vmoneytracker.activities;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.interfaces.vTextInputCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.TagsAdapter;
import com.evvatro.vmoneytracker.database.interfaces.DBItemsListCallback;
import com.evvatro.vmoneytracker.flows.CorrectionFlow;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.methods.ShowCaseViewMethods;
import com.evvatro.vmoneytracker.models.PaginationDetails;
import com.evvatro.vmoneytracker.models.SearchDetails;

import java.util.List;

public class TagsActivity extends BaseListingsActivity {
    TagsAdapter tagsAdapter;
    /**
     * isLoading is true from a getTags request until its matching reply arrives and blocks
     * scroll-triggered loads meanwhile; isAnyChanges records that a tag was added or deleted here.
     */
    boolean isLoading;
    boolean isAnyChanges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.tags));
        getGoogleAnalytics().sendScreenName("Tags");
        // SEARCH_DETAILS is an optional JSON extra; when present it replaces searchDetails before
        // the first load, otherwise searchDetails is left as it was.
        if (getIntent().getStringExtra("SEARCH_DETAILS") != null) {
            searchDetails = new Gson().fromJson(getIntent().getStringExtra("SEARCH_DETAILS"), SearchDetails.class);
        }
    }

    @Override
    public void onAfterMenuCreated() {
        super.onAfterMenuCreated();
        // Setup waits for setupUI's callback, and the success flag is not checked, so the list is
        // built and loaded either way.
        setupUI(new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int errorCode, String errorMessage) {
                hasAddButton();
                setupHolder();
                getTags();
            }
        });
    }

    public void setupHolder() {
        tagsAdapter = new TagsAdapter(context, new TagsAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Opens transactions under a title made from the tag, such as "#food" plus the
                // statement label, filtered to active status and this one tag.
                new GoTo(activity).toTransactionsActivityForResults(
                        "#" + tagsAdapter.getItem(position) + " " + getString(R.string.statement),
                        "Tag Statement",
                        (String) null,
                        new SearchDetails()
                                .setStatus("active")
                                .setTags(new String[]{tagsAdapter.getItem(position)})
                                .setBaseFields(new String[]{
                                        "STATUS",
                                        "TAGS"
                                }));
            }

            @Override
            public void onDeleteClick(int position) {
                getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_delete), getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                    @Override
                    public void onSelect(int which, String text) {
                        // The chosen button's text is compared with the yes label, ignoring case,
                        // so only that button deletes; the position is the one captured when
                        // delete was tapped.
                        if (text.equalsIgnoreCase(getString(R.string.yes))) {
                            deleteTag(position);
                        }
                    }
                });
            }
        });
        tagsAdapter.setHasFooter(hasFooterLoadingView());
        // Two columns; the footer loading view is enabled on the adapter before it is attached.
        listHolder.setupVerticalStaggeredGridOrientation(2);
        listHolder.setAdapter(tagsAdapter);
        listHolder.setScrollListener(new vRecyclerView.ScrollListener() {
            @Override
            public void onScrolled(boolean reached, int firstVisibleItemPosition, int lastVisibleItemPosition) {
                // Loads the next page only at the end of the list, when paging has not ended (page
                // number -1), no request is running and the adapter holds at least one full page;
                // with 20 per page, 12 items means the first page was short, so no more is
                // requested.
                if (reached && paginationDetails.getPageNumber() > 0 && !isLoading && tagsAdapter.getItemCount() >= paginationDetails.getPerPage()) {
                    getTags();
                }
            }
        });
    }

    @Override
    public void onActionAdd() {
        super.onActionAdd();
        getDialogs().getTextInputDialog().show(getString(R.string.add_tag), getString(R.string.name), new vTextInputCallback() {
            @Override
            public void onComplete(String value) {
                // Single quotes are removed from the typed name before saving, so kid's becomes
                // kids.
                addTag(value.replaceAll("'", ""));
            }
        });
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        // Replacing the pagination object before reloading also makes any reply to an older
        // request fail the identity check in getTags.
        paginationDetails = new PaginationDetails();
        getTags();
    }

    @Override
    public void onFooterReloadPressed() {
        super.onFooterReloadPressed();
        getTags();
    }

    public void getTags() {
        // The first page clears the screen and shows a full loading indicator; later pages show
        // one only in the list footer.
        if (paginationDetails.getPageNumber() == 1) {
            hideAllViewsOnLoading();
            showLoadingIndicator(getString(R.string.loading) + "...");
        } else {
            showFooterLoadingIndicator(getString(R.string.loading) + "...");
        }
        isLoading = true;
        getDataBaseController().getTagsDatabase().getTags(searchDetails, paginationDetails, new DBItemsListCallback<String>() {
            @Override
            public void onComplete(boolean isSuccess, int errorCode, String errorMessage, SearchDetails requestSearchDetails, PaginationDetails requestPaginationDetails, Long count, List<String> list) {
                // A reply is used only if the search and pagination objects it reports are still
                // the very instances this activity holds; once a reload or new search replaces
                // either, replies to older requests are dropped and isLoading stays as the newer
                // request set it.
                if (searchDetails == requestSearchDetails && paginationDetails == requestPaginationDetails) {
                    isLoading = false;
                    hideFooterView();
                    if (isSuccess) {
                        displayList(list, count);
                    } else {
                        // On failure the error is passed to CorrectionFlow first; a first-page
                        // failure then shows a full reload prompt, while a later page shows a
                        // footer prompt.
                        new CorrectionFlow(activity).check(errorCode, errorMessage, false);
                        if (paginationDetails.getPageNumber() == 1) {
                            showReloadIndicator(errorCode, getString(R.string.something_went_wrong_try_again));
                        } else {
                            showFooterReloadIndicator(getString(R.string.tap_or_scroll_to_load_more));
                        }
                    }
                }
            }
        });
    }

    public void addTag(String value) {
        getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
        getDataBaseController().getTagsDatabase().addTag(value, new vItemCallback<String>() {
            @Override
            public void onComplete(boolean isSuccess, int errorCode, String errorMessage, String tag) {
                getDialogs().getLoadingDialog().close();
                if (isSuccess) {
                    getGoogleAnalytics().sendEvent("Tags", "Add Tag", "Success");
                    isAnyChanges = true;
                    showSnackbarMessage(getString(R.string.tag) + " " + getString(R.string.added_successfully).toLowerCase());
                    // The new tag is inserted at the last completely visible position rather than
                    // appended, and the content page is shown so an empty-state screen gives way
                    // to the list.
                    tagsAdapter.addItem(listHolder.getLastCompletelyVisibleItemPosition(), tag);
                    switchToContentPage();
                } else {
                    // Failure analytics are sent only for error code 500, but every failure is
                    // still shown to the user with the tag label as the entity name.
                    if (errorCode == 500) {
                        getGoogleAnalytics().sendEvent("Tags", "Add Tag", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.tag)).show(errorCode, errorMessage);
                }
            }
        });
    }

    public void deleteTag(int position) {
        // The tag name is read before the request so the name sent matches the tapped row; on
        // success the same position is removed from the adapter.
        String tag = tagsAdapter.getItem(position);
        getDialogs().getLoadingDialog().show(getString(R.string.deleting) + "...");
        getDataBaseController().getTagsDatabase().deleteTag(tag, new vStatusCallback() {
            @Override
            public void onComplete(boolean isSuccess, int errorCode, String errorMessage) {
                getDialogs().getLoadingDialog().close();
                if (isSuccess) {
                    getGoogleAnalytics().sendEvent("Tags", "Delete Tag", "Success");
                    isAnyChanges = true;
                    showSnackbarMessage(getString(R.string.tag) + " " + getString(R.string.deleted_successfully).toLowerCase());
                    tagsAdapter.deleteItem(position);
                } else {
                    if (errorCode == 500) {
                        getGoogleAnalytics().sendEvent("Tags", "Delete Tag", "Failure");
                    }
                    new ErrorMethods(activity).setEntityName(getString(R.string.tag)).show(errorCode, errorMessage);
                }
            }
        });
    }

    public void displayList(List<String> list, Long count) {
        try {
            actionAdd.setVisibility(View.VISIBLE);
            // The add-tag hint appears only when help is enabled in local storage, under the
            // Tags_Showcase key.
            if (getLocalStorageData().showHelp()) {
                new ShowCaseViewMethods(activity, "Tags_Showcase").showSingleShowCaseView(actionAdd, getString(R.string.tap_to_add_tag));
            }
            if (paginationDetails.getPageNumber() == 1) {
                // On the first page, an active search shows the result count in bold before the
                // search text, such as "(<b>7</b>) food"; without a search the indicator is
                // hidden.
                String searchString = searchDetails.getSearchStringWithoutBaseFields();
                if (searchString != null && searchString.length() > 0) {
                    searchResultsIndicator.setVisibility(View.VISIBLE);
                    search_results_details.setText(vCommonMethods.fromHtml("(<b>" + count + "</b>) " + searchString));
                } else {
                    searchResultsIndicator.setVisibility(View.GONE);
                }
            }
            if (list.size() > 0) {
                if (paginationDetails.getPageNumber() == 1) {
                    toggleSearchMenuItemVisibility(true);
                    toggleSortMenuItemVisibility(true);
                    // The summary is shown only when no search applies beyond the excluded base
                    // fields.
                    if (!searchDetails.isSearchableAfterExcludingFields()) {
                        showSummary();
                    }

                    tagsAdapter.setItems(list);
                    switchToContentPage();
                } else {
                    tagsAdapter.addItems(list);
                }
                // After a non-empty page the page number moves on by one, from 1 to 2 for example,
                // so the next getTags fetches the following page.
                paginationDetails.setPageNumber(paginationDetails.getPageNumber() + 1L);
            } else {
                // An empty first page shows the empty state, with the search text added when a
                // search is active; an empty later page sets the page number to -1, which the
                // scroll listener treats as the end.
                if (paginationDetails.getPageNumber() == 1) {
                    if (searchDetails.isSearchableAfterExcludingFields()) {
                        toggleSearchMenuItemVisibility(true);
                        showNoDataIndicator(vCommonMethods.fromHtml("(" + getString(R.string.nothing_to_show) + ")<br>" + searchDetails.getSearchString()));
                    } else {
                        showNoDataIndicator(getString(R.string.nothing_to_show));
                    }
                } else {
                    paginationDetails.setPageNumber(-1L);
                    showFooterNoDataIndicator(getString(R.string.no_more_to_load));
                }
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPerformSearch() {
        super.onPerformSearch();
        // Reloads using whatever search details the base handler left in place.
        getGoogleAnalytics().sendEvent("Features", "Search", "Tags");
        getTags();
    }

    @Override
    public void onClearSearch() {
        // Reloads using the search details as they stand after the base handler clears the search.
        super.onClearSearch();
        getTags();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The runtime tags list is refreshed only when a tag was added or deleted here, and only
        // after the base back handling has run.
        if (isAnyChanges) {
            getRuntimeStorage().updateTagsList();
        }
    }
}
