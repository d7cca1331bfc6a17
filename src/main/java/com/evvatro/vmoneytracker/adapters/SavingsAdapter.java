/*
 * Adapts a list of saving records for a RecyclerView and mixes saving rows with ad rows. The view
 * type chosen for each position decides which layout and holder are created. Binding makes the
 * same check again to pick the matching holder cast. Row clicks go to an optional callback with
 * the item's position.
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
import com.evvatro.vmoneytracker.adapters.viewholders.SavingViewHolder;
import com.evvatro.vmoneytracker.models.SavingDetails;

public class SavingsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, SavingDetails> {

    vMoneyTrackerToolBarActivity activity;
    Callback callback;

    /**
     * The context must be a vMoneyTrackerToolBarActivity, or the cast throws ClassCastException;
     * both holder kinds receive that activity. The callback may be null.
     */
    public SavingsAdapter(Context context, Callback callback) {
        super(context);
        this.activity = ((vMoneyTrackerToolBarActivity) context);
        this.callback = callback;
    }

    // Items without an ID are ad placeholders and use the ad view type (-229)
    @Override
    public int getViewTypeOfItem(int position) {
        // Saving rows return their own position as the view type, so each one gets a distinct
        // type. A null item counts as a saving row, not an ad.
        if (itemsList.get(position) == null) {
            return position;
        } else if (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0) {
            return -229;
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;

        // Any view type other than -229 is a position, so it gets the saving layout.
        if(viewType == -229) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);
            viewHolder = new AdViewHolder(activity, view);
        } else {

            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_saving, parent, false);

            viewHolder = new SavingViewHolder(activity, view);
        }
        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the current item, so the cast matches the holder built
        // for that type.
        if(getViewTypeOfItem(position) == -229) {
            AdViewHolder adViewHolder = (AdViewHolder)holder;
            adViewHolder.display();
        } else {
            SavingViewHolder viewHolder = (SavingViewHolder) holder;
            viewHolder.display(itemsList.get(position), new SavingViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    // The position is the one captured at bind time. Clicks are dropped when no
                    // callback was given.
                    if (SavingsAdapter.this.callback != null) {
                        SavingsAdapter.this.callback.onItemClick(position);
                    }
                }
            });
        }
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * Receives the adapter position of a clicked saving row; ad rows never report clicks.
     */
    public interface Callback {
        public void onItemClick(int position);
    }
}
