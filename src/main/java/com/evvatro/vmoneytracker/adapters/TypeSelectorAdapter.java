/*
 * Shows a list of TypeDetails, one view_type_select row per item with its name and details, and
 * reports a tap on a row as its position through Callback. Items come from the base class's
 * itemsList, and each ViewHolder gets its views through ButterKnife.bind. A null callback leaves
 * the rows without click handling.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvatro.libs.vcommonlib.adapters.vRecyclerViewAdapter;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.models.TypeDetails;

public class TypeSelectorAdapter extends vRecyclerViewAdapter<TypeSelectorAdapter.ViewHolder, TypeDetails> {

    Callback callback;

    public TypeSelectorAdapter(Context c, Callback callback) {
        super(c);
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position is its own view type; onCreateItemViewHolder ignores the value and always
        // inflates the same layout.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_type_select, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        // A null item skips all binding, so the holder's views keep whatever text they last
        // showed.
        TypeDetails rowItem = itemsList.get(position);
        if (rowItem != null) {
            holder.name.setText(rowItem.getName());
            holder.details.setText(rowItem.getDetails());

            // Item Slector
            if (callback != null) {
                // The listener is attached only when a callback exists, and it captures the
                // position this row was bound at.
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });
            }
        }

    }

    public interface Callback {
        void onItemClick(int position);
    }

    /**
     * Fields are package-private so the ViewBinding class in the same package can assign them
     * during ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView
        View itemSelector;
        @BindView
        TextView name;
        @BindView
        TextView details;

        public ViewHolder(final View parentView) {
            super(parentView);
            ButterKnife.bind(this, parentView);

        }
    }
}
