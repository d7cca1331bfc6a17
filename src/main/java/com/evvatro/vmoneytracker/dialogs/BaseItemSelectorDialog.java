package com.evvatro.vmoneytracker.dialogs;

import android.content.Context;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.widgets.vEditText;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.FrequentlyUsedAdapter;
import com.evvatro.vmoneytracker.models.BaseDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the item pickers: a title, a search box, a row of frequently used items, the items list
 * with its no-data message and an optional add button, shown in the shared custom dialog.
 * Subclasses call setupUI first, set their adapter on itemsHolder and override the on* hooks.
 */
public class BaseItemSelectorDialog implements View.OnClickListener {

    vMoneyTrackerToolBarActivity activity;
    Context context;

    View dialogView;
    TextView title;
    View searchView;
    vEditText search;
    View clearSearch;
    View frequentlyUsedContainer;
    View frequentlyUsedView;
    vRecyclerView frequentlyUsedHolder;
    FrequentlyUsedAdapter frequentlyUsedAdapter;
    vRecyclerView itemsHolder;
    TextView message;
    TextView addNew;

    public void setupUI(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;

        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_item_selector, null);
        title = dialogView.findViewById(R.id.title);
        searchView = dialogView.findViewById(R.id.searchView);
        search = dialogView.findViewById(R.id.search);
        clearSearch = dialogView.findViewById(R.id.clearSearch);
        clearSearch.setOnClickListener(this);
        frequentlyUsedContainer = dialogView.findViewById(R.id.frequentlyUsedContainer);
        frequentlyUsedView = dialogView.findViewById(R.id.frequentlyUsedView);
        frequentlyUsedHolder = dialogView.findViewById(R.id.frequentlyUsedHolder);
        itemsHolder = dialogView.findViewById(R.id.itemsHolder);
        message = dialogView.findViewById(R.id.message);
        addNew = dialogView.findViewById(R.id.addNew);
        addNew.setOnClickListener(this);

        itemsHolder.setupVerticalOrientation();
        frequentlyUsedHolder.setupHorizontalOrientation();
        frequentlyUsedAdapter = new FrequentlyUsedAdapter(activity, new FrequentlyUsedAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                onRecentsItemSelected((BaseDetails) frequentlyUsedAdapter.getItem(position));
            }
        });
        frequentlyUsedHolder.setAdapter(frequentlyUsedAdapter);

        // Subclasses compare the query they searched for with the trimmed text, so the trimmed
        // text is what is passed on.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onSearch(search.getEnteredTrimmedText());
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == clearSearch) {
            search.setText("");
        } else if (view == addNew) {
            onAddNew();
        }
    }

    public void setDialogTitle(String dialogTitle) {
        title.setText(dialogTitle);
        title.setVisibility(View.VISIBLE);
    }

    public void hasAddButton(String addButtonText) {
        addNew.setText(addButtonText);
        addNew.setVisibility(View.VISIBLE);
    }

    public void showDialog() {
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    public void closeDialog() {
        activity.getDialogs().getCustomDialog().close();
    }

    public void onRecentsItemSelected(BaseDetails item) {
        closeDialog();
    }

    public void onAddNew() {
    }

    public void onSearch(String query) {
        clearSearch.setVisibility(query.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void onClearSearch() {
        clearSearch.setVisibility(View.GONE);
    }

    public void switchToContentPage() {
        message.setVisibility(View.GONE);
        itemsHolder.setVisibility(View.VISIBLE);
    }

    public void showNoDataIndicator(CharSequence noDataMessage) {
        itemsHolder.setVisibility(View.GONE);
        message.setText(noDataMessage);
        message.setVisibility(View.VISIBLE);
    }

    /**
     * Filters the items whose name holds the query, ignoring case, off the main thread. The query
     * comes back in the message field, so callers can drop results of a query since changed.
     */
    public <T extends BaseDetails> void getSearchList(final List<T> items, final String query, final vItemsListCallback<T> callback) {
        new AsyncTask<Void, Void, List<T>>() {
            @Override
            protected List<T> doInBackground(Void... voids) {
                List<T> filteredList = new ArrayList<>();
                for (int i = 0; items != null && i < items.size(); i++) {
                    T item = items.get(i);
                    if (item != null && item.getName() != null && item.getName().toLowerCase().contains(query.toLowerCase())) {
                        filteredList.add(item);
                    }
                }
                return filteredList;
            }

            @Override
            protected void onPostExecute(List<T> filteredList) {
                if (callback != null) {
                    callback.onComplete(true, 200, query, filteredList);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
