/*
 * Lists assets with ad rows mixed in. A non-null item with a null or empty ID gets the marker view
 * type -229, for which an AdViewHolder is created and displayed. Every other row gets an
 * AssetViewHolder that renders the AssetDetails. Taps on an asset row arrive through
 * AssetViewHolder.Callback and are passed on, with the bound position, to this adapter's Callback
 * if one was given.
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
import com.evvatro.vmoneytracker.adapters.viewholders.AssetViewHolder;
import com.evvatro.vmoneytracker.models.AssetDetails;

public class AssetsAdapter extends vRecyclerViewAdapter<RecyclerView.ViewHolder, AssetDetails> {
    vMoneyTrackerToolBarActivity activity;

    Callback callback;

    public interface Callback {
        void onItemClick(int position);
    }

    public AssetsAdapter(Context context, Callback callback) {
        super(context);
        activity = (vMoneyTrackerToolBarActivity) context;
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Items without an ID are ad placeholders
        if (itemsList.get(position) != null && (itemsList.get(position).getID() == null || itemsList.get(position).getID().length() == 0))
            return -229;

        // Null items and items with an ID get their position as view type.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // -229 cannot equal a position, so only ad items reach this branch.
        if (viewType == -229) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_ad_holder, parent, false);

            vh = new AdViewHolder(activity, itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_asset, parent, false);

            vh = new AssetViewHolder(activity, itemView);
        }

        return vh;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is recomputed from the item, so the cast holds only while the item at this
        // position still matches the holder's type.
        if (getViewTypeOfItem(position) == -229) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.display();
        } else {
            AssetViewHolder assetViewHolder = (AssetViewHolder) holder;
            assetViewHolder.display(itemsList.get(position), new AssetViewHolder.Callback() {
                @Override
                public void onItemClick() {
                    // A null callback makes the tap a no-op.
                    if (callback != null) {
                        callback.onItemClick(position);
                    }
                }
            });
        }

    }

    public Callback getCallback() {
        return callback;
    }
}
