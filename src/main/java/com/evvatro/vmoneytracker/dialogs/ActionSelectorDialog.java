/*
 * Shows a grid of actions in the activity's shared custom dialog and reports the tapped one. The
 * view and adapter are built once in the constructor. show hands the items and the highlighted
 * action to the adapter; if setupForRuntimeNewlyAddedItem was called first, all but five action
 * IDs are also marked disabled. A tap closes the shared dialog, then calls the callback with the
 * position and the action.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;

import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.ActionSelectorAdapter;
import com.evvatro.vmoneytracker.models.ActionDetails;

import java.util.ArrayList;
import java.util.List;

public class ActionSelectorDialog {

    vMoneyTrackerToolBarActivity activity;
    View dialogView;
    vRecyclerView actionsHolder;

    List<ActionDetails> actionsList = new ArrayList<>();

    ActionSelectorAdapter actionSelectorAdapter;

    public ActionSelectorDialog(vMoneyTrackerToolBarActivity activity){
        this.activity = activity;
        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_action_selector, null);
        actionsHolder = (vRecyclerView) dialogView.findViewById(R.id.actionsHolder);
        // Actions are laid out three per row.
        actionsHolder.setupVerticalGridOrientation(3);
        actionSelectorAdapter = new ActionSelectorAdapter(activity, new ActionSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Closes the activity's shared custom dialog, which show filled with dialogView.
                activity.getDialogs().getCustomDialog().close();
                if(callback!=null)
                    callback.onSelect(position, actionSelectorAdapter.getItem(position));
            }
        });
        actionsHolder.setAdapter(actionSelectorAdapter);
    }

    ActionDetails selectedAction;

    /**
     * Once set, this flag is never cleared, so it applies to every later show on this instance.
     */
    boolean isForRuntimeNewlyAddedItem;
    public ActionSelectorDialog setupForRuntimeNewlyAddedItem(){
        isForRuntimeNewlyAddedItem = true;
        return this;
    }

    public interface Callback{
        void onSelect(int position, ActionDetails action);
    }

    Callback callback;
    /**
     * The list is stored by reference, not copied; the callback is replaced on each call.
     */
    public void show(List<ActionDetails> items, ActionDetails selectedAction, Callback callback){
        this.callback = callback;
        this.actionsList = items;
        this.selectedAction = selectedAction;
        actionSelectorAdapter.setSelectedAction(selectedAction);

        // Disabled actions are only computed when the newly added item flag is set.
        if(isForRuntimeNewlyAddedItem)
           actionSelectorAdapter.setDisabledActions(getRuntimeNewlyAddedItemDisabledActions(items));

        actionSelectorAdapter.setItems(items);
        activity.getDialogs().getCustomDialog().show(dialogView);
    }


    // Every action except the ones listed here is disabled for a newly added item
    private List<ActionDetails> getRuntimeNewlyAddedItemDisabledActions(List<ActionDetails> items){
        List<ActionDetails> disabledActions = new ArrayList<>();
        // A null or empty list yields an empty disabled list.
        if(items!=null && items.size()>0){
            for (int i = 0; i < items.size(); i++) {
                ActionDetails actionDetails = items.get(i);
                // IDs are compared ignoring case, so "took_loan" also stays enabled; every other
                // action goes into the disabled list.
                if(!(actionDetails.getID().equalsIgnoreCase("BOUGHT_ASSET")
                        || actionDetails.getID().equalsIgnoreCase("PAID_INSTALLMENT")
                        || actionDetails.getID().equalsIgnoreCase("TOOK_LOAN")
                        || actionDetails.getID().equalsIgnoreCase("GAVE_LEND")
                        || actionDetails.getID().equalsIgnoreCase("TOOK_BORROW")
                        ))
                    disabledActions.add(actionDetails);
            }
        }
        return disabledActions;
    }
}
