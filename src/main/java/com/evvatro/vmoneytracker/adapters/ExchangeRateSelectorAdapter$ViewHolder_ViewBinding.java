/*
 * Binds an ExchangeRateSelectorAdapter.ViewHolder's five fields to the views of its row by ID and
 * releases them in unbind. Only to_currency and details are cast to TextView; itemSelector,
 * refreshRate and selectedIndiactor stay plain Views because they are only shown, hidden or
 * clicked.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class ExchangeRateSelectorAdapter$ViewHolder_ViewBinding<T extends ExchangeRateSelectorAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public ExchangeRateSelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its ID is missing from source, so the row layout must contain all
        // five views.
        target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
        target.to_currency = Utils.findRequiredViewAsType(source, R.id.to_currency, "field 'to_currency'", TextView.class);
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
        target.refreshRate = Utils.findRequiredView(source, R.id.refreshRate, "field 'refreshRate'");
        target.selectedIndiactor = Utils.findRequiredView(source, R.id.selectedIndiactor, "field 'selectedIndiactor'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelector = null;
        target.to_currency = null;
        target.details = null;
        target.refreshRate = null;
        target.selectedIndiactor = null;

        this.target = null;
    }
}
