/*
 * Shows ResolveInfo entries in a RecyclerView, each row with the entry's label and icon loaded
 * through the context's PackageManager. The adapter keeps the list given to the constructor rather
 * than a copy, so addItems appends into the caller's own list and then notifies. A tap on a row's
 * selector reports the bound position to the Callback. When there is no callback, the selector is
 * made non-clickable. getAppInfo looks up an entry by position and returns null past the end.
 */
package com.evvatro.libs.vcommonlib.adapters;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;

import java.util.List;

public class vAppsAdapter extends RecyclerView.Adapter<vAppsAdapter.ViewHolder> {

    Context context;
    List<ResolveInfo> itemsList;
    ViewGroup parent;
    Callback callback;

    public vAppsAdapter(Context context, List<ResolveInfo> itemsList, Callback callback) {
        this.context = context;
        this.itemsList = itemsList;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        this.parent = parent;
        // Inflating with a null root means the parent's layout params are not applied to the row's
        // root view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_share_app, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ResolveInfo appInfo = itemsList.get(position);
        String appName = appInfo.loadLabel(context.getPackageManager()).toString();
        holder.appName.setText(appName);
        holder.appImage.setImageDrawable(appInfo.activityInfo.loadIcon(context.getPackageManager()));

        if (callback != null) {
            // The layout may lack the selector id, in which case findViewById left this field
            // null.
            if (holder.appSelector != null) {
                holder.appSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, and the per-position view type
                        // keeps the holder tied to that position.
                        callback.onItemClick(position);
                    }
                });
            }
        } else {
            if (holder.appSelector != null) {
                holder.appSelector.setClickable(false);
            }
        }
    }

    public void addItems(List<ResolveInfo> items) {
        // A null or empty list changes nothing and sends no notification.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                itemsList.add(items.get(i));
            }
            notifyDataSetChanged();
        }
    }

    public int getItemsCount() {
        return itemsList.size();
    }

    public ResolveInfo getAppInfo(int position) {
        // Positions at or past the end return null; for example, position 3 in a 3-entry list
        // gives null.
        if (position < itemsList.size()) {
            return itemsList.get(position);
        }
        return null;
    }

    public interface Callback {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView appImage;
        LinearLayout appSelector;
        TextView appName;

        public ViewHolder(View v) {
            super(v);
            appSelector = (LinearLayout) v.findViewById(R.id.appSelector);
            appImage = (ImageView) v.findViewById(R.id.appIcon);
            appName = (TextView) v.findViewById(R.id.appName);
        }
    }
}
