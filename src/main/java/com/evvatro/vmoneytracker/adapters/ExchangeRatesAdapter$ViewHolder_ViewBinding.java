/*
 * Attaches the row views of an ExchangeRatesAdapter.ViewHolder by ID and detaches them in unbind.
 * details is cast to TextView, while itemSelector, edit and delete stay plain clickable Views.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class ExchangeRatesAdapter$ViewHolder_ViewBinding<T extends ExchangeRatesAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ExchangeRatesAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing ID in source makes the lookup throw, so the layout needs all four views.
        target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
        target.edit = Utils.findRequiredView(source, R.id.edit, "field 'edit'");
        target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelector = null;
        target.details = null;
        target.edit = null;
        target.delete = null;

        this.target = null;
    }
}
