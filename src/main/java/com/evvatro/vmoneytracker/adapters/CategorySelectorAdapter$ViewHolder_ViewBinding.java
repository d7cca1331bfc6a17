/*
 * Connects a CategorySelectorAdapter.ViewHolder's fields to the views of its row layout and clears
 * them again: the constructor looks each view up by ID in the row view, and unbind sets every
 * field to null and drops the holder.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class CategorySelectorAdapter$ViewHolder_ViewBinding<T extends CategorySelectorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public CategorySelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its ID is absent from source, so a row layout missing any of these
        // four views fails when the holder is created.
        target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
        target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.selectedIndiactor = Utils.findRequiredView(source, R.id.selectedIndiactor, "field 'selectedIndiactor'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelector = null;
        target.image = null;
        target.name = null;
        target.selectedIndiactor = null;

        this.target = null;
    }
}
