/*
 * Shows a list of actions to pick from, each row with an image and the action name. The selected
 * action is marked, and disabled actions are drawn in a fixed colour. setSelectedAction and
 * setDisabledActions set the state that each bind reads. A disabled row is matched with
 * List.contains, so by ActionDetails.equals, while the selected row is matched by ID. Only enabled
 * rows get a click listener, which reports the bound position through Callback.
 */
package com.evvatro.vmoneytracker.adapters;

import android.content.Context;
import android.graphics.Color;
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
import com.evvatro.vmoneytracker.models.ActionDetails;

import java.util.ArrayList;
import java.util.List;

public class ActionSelectorAdapter extends vRecyclerViewAdapter<ActionSelectorAdapter.ViewHolder, ActionDetails> {

    Callback callback;

    ActionDetails selectedAction;
    /**
     * Starts empty so contains works before any setter call.
     */
    List<ActionDetails> disabledActions = new ArrayList<>();

    public interface Callback {
        void onItemClick(int position);
    }

    public ActionSelectorAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getViewTypeOfItem(int position) {
        // Each position is its own view type; onCreateItemViewHolder ignores viewType.
        return position;
    }

    @Override
    public ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.view_action_select, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(ViewHolder holder, final int position) {
        final ActionDetails action = itemsList.get(position);

        if (action != null) {
            // Disabled rows use the fixed colour string for both the text and the image's colour
            // argument. This branch sets neither selectedIndiactor visibility nor a click
            // listener.
            if (disabledActions.contains(action)) {
                holder.itemSelector.setClickable(false);
                holder.name.setTextColor(Color.parseColor("#d1d1d1"));
                new ImageHandler(holder.image).loadCustomImage(action.getName(), "#d1d1d1", action.getImage());
                holder.name.setText(action.getActionName());
            } else {
                holder.itemSelector.setClickable(false);

                holder.name.setTextColor(Color.parseColor("#212121"));

                new ImageHandler(holder.image).loadCustomImage(action.getName(), action.getColor(), action.getImage());
                holder.name.setText(action.getActionName());

                // selectedAction must have a non-null getID() whenever it is set.
                if (selectedAction != null && selectedAction.getID().equals(action.getID()))
                    holder.selectedIndiactor.setVisibility(View.VISIBLE);
                else holder.selectedIndiactor.setVisibility(View.GONE);

                // The listener reports the position captured at bind time.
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

    /**
     * Stored only; takes effect when rows are bound again.
     */
    public void setSelectedAction(ActionDetails selectedAction) {
        this.selectedAction = selectedAction;
    }

    /**
     * A null argument is ignored and the previous list is kept. Otherwise the caller's list object
     * itself is stored, so later changes to it show on the next bind.
     */
    public void setDisabledActions(List<ActionDetails> disabledActions) {
        if (disabledActions != null)
            this.disabledActions = disabledActions;
    }

    public Callback getCallback() {
        return callback;
    }
}
