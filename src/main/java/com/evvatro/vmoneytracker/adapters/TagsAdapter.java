/*
 * Shows a list of tag strings in a RecyclerView. Each item is inflated from view_tag and filled by
 * TagViewHolder.display, and the holder's item and delete taps are passed on as position-based
 * calls to the Callback given to the constructor.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.viewholders.TagViewHolder;

public class TagsAdapter extends vRecyclerViewAdapter<TagViewHolder, String> {
    vMoneyTrackerToolBarActivity activity;

    Callback callback;

    public TagsAdapter(Context context, Callback callback) {
        super(context);

        // Throws ClassCastException unless the adapter is built from a
        // vMoneyTrackerToolBarActivity.
        activity = (vMoneyTrackerToolBarActivity)context;

        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Returns the position as the view type; onCreateItemViewHolder ignores it and always
        // inflates view_tag.
        int viewType = position;
        return viewType;
    }

    @Override
    public TagViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        TagViewHolder holder = null;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tag, parent, false);
        holder = new TagViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(final TagViewHolder holder, final int position) {
        // The position is captured when the item is bound, so the callback receives the index as
        // of that bind; a null callback makes both taps do nothing.
        holder.display(itemsList.get(position), new TagViewHolder.Callback() {
            @Override
            public void onItemClick() {
                if(callback != null) {
                    callback.onItemClick(position);
                }
            }

            @Override
            public void onDeleteClick() {
                if(callback != null) {
                    callback.onDeleteClick(position);
                }
            }
        });
    }

    public interface Callback {
        void onItemClick(int position);

        void onDeleteClick(int position);
    }
}
