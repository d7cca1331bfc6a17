/*
 * Feeds a RecyclerView of reminders in which entries without an ID become ad rows and the rest
 * reminder rows. The item type drives holder creation, which inflates the ad or reminder layout.
 * It also drives binding, which casts the holder after recomputing that type. Reminder rows relay
 * item, done and delete taps to the Callback with the bound position.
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
import com.evvatro.vmoneytracker.adapters.viewholders.ReminderViewHolder;
import com.evvatro.vmoneytracker.models.ReminderDetails;

public class RemindersAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, ReminderDetails> {
    vMoneyTrackerToolBarActivity activity;
    Callback callback;

    public RemindersAdapter(Context context, Callback callback) {
        super(context);
        // The cast fails unless the context is a vMoneyTrackerToolBarActivity; both holder types
        // receive it.
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    // Items without an ID are ad placeholders and get view type -229
    @Override
    public int getViewTypeOfItem(int position) {
        // Reminder rows take their position as view type, which keeps a reminder holder tied to
        // one position.
        return itemsList.get(position) != null && (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0) ? -229 : position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == -229) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            viewHolder = new AdViewHolder(activity, view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_reminder, parent, false);
            viewHolder = new ReminderViewHolder(activity, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Ad items get display() with no data, while reminder items are displayed with their
        // details.
        if (getViewTypeOfItem(position) == -229) {
            ((AdViewHolder) holder).display();
        } else {
            ((ReminderViewHolder) holder).display(itemsList.get(position), new ReminderViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    if (callback != null) callback.onItemClick(position);
                }

                @Override
                public void onDoneClick() {
                    if (callback != null) callback.onDoneClick(position);
                }

                @Override
                public void onDeleteClick() {
                    if (callback != null) callback.onDeleteClick(position);
                }
            });
        }
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        public void onItemClick(int position);

        public void onDeleteClick(int position);

        public void onDoneClick(int position);
    }
}
