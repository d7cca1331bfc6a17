/*
 * Shows a list of types in the activity's shared custom dialog and reports the chosen position and
 * type to a callback. The view, recycler and adapter are built once in the constructor. Each show
 * call replaces the callback and list, loads the list into the adapter and opens the dialog.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.view.LayoutInflater;
import android.view.View;

import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.TypeSelectorAdapter;
import com.evvatro.vmoneytracker.models.TypeDetails;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectorDialog {

    vMoneyTrackerToolBarActivity activity;

    View dialogView;
    vRecyclerView typesHolder;
    TypeSelectorAdapter typeSelectorAdapter;

    List<TypeDetails> typesList = new ArrayList<>();

    Callback callback;

    public TypeSelectorDialog(final vMoneyTrackerToolBarActivity activity) {

        this.activity = activity;

        dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_type_selector, null);

        typesHolder = (vRecyclerView) dialogView.findViewById(R.id.typesHolder);
        typesHolder.setupVerticalOrientation();

        typeSelectorAdapter = new TypeSelectorAdapter(activity, new TypeSelectorAdapter.Callback() {

            @Override
            public void onItemClick(int position) {
                // Closes the shared dialog first, then reports both the position and the adapter's
                // item at it.
                activity.getDialogs().getCustomDialog().close();
                if (callback != null) {
                    callback.onSelect(position, typeSelectorAdapter.getItem(position));
                }
            }
        });

        typesHolder.setAdapter(typeSelectorAdapter);
    }

    public void show(final List<TypeDetails> allItems, final Callback callback) {

        this.callback = callback;

        // Stored as given, not copied, and handed straight to the adapter in showDialog().
        this.typesList = allItems;

        showDialog();
    }

    private void showDialog() {
        typeSelectorAdapter.setItems(typesList);
        activity.getDialogs().getCustomDialog().show(dialogView);
    }

    public interface Callback {
        void onSelect(int position, TypeDetails type);
    }
}
