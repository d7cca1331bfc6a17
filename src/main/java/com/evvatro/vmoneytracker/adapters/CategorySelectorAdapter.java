/*
 * Lists categories for picking one and marks the currently selected category with an indicator.
 * Each row loads the category's custom image through ImageHandler, shows its name, and compares
 * its ID with the selection stored by setSelectedCatgory. Tapping a row reports its position to
 * the Callback.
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
import com.evvatro.vmoneytracker.handlers.ImageHandler;
import com.evvatro.vmoneytracker.models.CategoryDetails;

public class CategorySelectorAdapter extends vRecyclerViewAdapter<CategorySelectorAdapter.ViewHolder, CategoryDetails> {

    CategoryDetails selectedCatgory;
    Callback callback;

    public CategorySelectorAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each row gets a view type equal to its position, although only one layout is ever
        // inflated.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View currentView;
        ViewHolder viewHolder;

        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_category_select, parent, false);
        viewHolder = new ViewHolder(currentView);

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(final ViewHolder holder, final int position) {
        final CategoryDetails categoryDetails = itemsList.get(position);

        if (categoryDetails != null) {
            // A new ImageHandler wraps this holder's image view on every bind.
            ImageHandler imageHandler = new ImageHandler(holder.image);

            imageHandler.loadCustomImage(categoryDetails.getName(), categoryDetails.getColor(), categoryDetails.getImage());

            holder.name.setText(categoryDetails.getName());

            // Selection is decided by ID equality, so a different CategoryDetails object with the
            // same ID still counts as selected. With no selection, every indicator is hidden.
            if (selectedCatgory != null && selectedCatgory.getID().equals(categoryDetails.getID())) {
                holder.selectedIndiactor.setVisibility(View.VISIBLE);
            } else {
                holder.selectedIndiactor.setVisibility(View.GONE);
            }

            // When no Callback was given, no click listener is set and rows do not respond to
            // taps.
            if (callback != null) {
                holder.itemSelector.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.onItemClick(position);
                    }
                });

            }
        }
    }

    /**
     * This only stores the selection. Rows already on screen keep their indicator until they are
     * bound again, so the caller has to refresh the adapter afterwards.
     */
    public void setSelectedCatgory(CategoryDetails selectedCatgory) {
        this.selectedCatgory = selectedCatgory;
    }

    public Callback getCallback() {
        return callback;
    }

    public interface Callback {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemSelector)
        View itemSelector;
        @BindView(R.id.image)
        View image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.selectedIndiactor)
        View selectedIndiactor;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
