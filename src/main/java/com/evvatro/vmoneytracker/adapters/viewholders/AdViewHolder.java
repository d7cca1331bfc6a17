/*
 * Holds one ad row and asks the activity's ad handler to show a banner or native ad inside the
 * bound adHolder view when display is called.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;

public class AdViewHolder extends RecyclerView.ViewHolder {

    @BindView
    View adHolder;

    vMoneyTrackerToolBarActivity activity;

    public AdViewHolder(vMoneyTrackerToolBarActivity activity, View customView) {
        super(customView);
        ButterKnife.bind(this, customView);
        this.activity = activity;
    }

    public void display() {
        try {
            // Any exception is swallowed without logging, so a failed ad load just leaves the
            // holder empty.
            activity.getAdHandler().showBannerOrNativeAd(adHolder);
        } catch (Exception e) {
        }
    }
}
