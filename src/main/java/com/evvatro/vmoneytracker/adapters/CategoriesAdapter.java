/*
 * Feeds a RecyclerView list of categories in which entries without an ID are shown as ad rows and
 * every other entry is shown as a category row. getViewTypeOfItem marks ad entries with -229.
 * onCreateItemViewHolder inflates the ad or the category layout according to that value.
 * onBindItemViewHolder checks the same value again to choose which holder cast and display call to
 * make. Category taps reach the Callback as the row position, and deleteItem removes an entry by
 * its ID.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.viewholders.AdViewHolder;
import com.evvatro.vmoneytracker.adapters.viewholders.CategoryViewHolder;
import com.evvatro.vmoneytracker.models.CategoryDetails;

public class CategoriesAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, CategoryDetails> {

    vMoneyTrackerToolBarActivity activity;
    Callback callback;

    public CategoriesAdapter(Context context, Callback callback) {
        super(context);
        // The context must be a vMoneyTrackerToolBarActivity, or construction throws
        // ClassCastException here.
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // A non-null entry whose ID is null or empty is an ad row; a null entry falls through and
        // gets its position like a category.
        if (itemsList.get(position) != null && (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0))
            return -229;

        // Returning the position gives each category row a distinct non-negative value, which can
        // never equal -229.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View currentView;

        if (viewType == -229) {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            viewHolder = new AdViewHolder(activity, currentView);
        } else {
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category, parent, false);
            viewHolder = new CategoryViewHolder(activity, currentView);
        }

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // The type is derived from the entry again rather than read from the holder, so the cast
        // holds only while the entry at this position is still the kind the holder was created
        // for.
        if (getViewTypeOfItem(position) == -229) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.display();
        } else {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            categoryViewHolder.display(itemsList.get(position), new CategoryViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if (callback != null)
                        callback.onItemClick(position);
                }
            });
        }
    }

    public int deleteItem(String itemID) {

        if (itemsList != null && itemsList.size() > 0) {
            for (int i = 0; i < itemsList.size(); i++) {
                // Only the first entry with a matching ID is removed. With IDs a, b, c,
                // deleteItem("b") removes b, redraws the whole list and returns 1. The method
                // returns -1 when the list is null, empty or has no match.
                if (itemsList.get(i) != null && itemsList.get(i).getID() != null && itemsList.get(i).getID().equals(itemID)) {
                    itemsList.remove(i);
                    notifyDataSetChanged();
                    return i;
                }
            }
        }
        return -1;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onItemClick(int position);
    }
}
