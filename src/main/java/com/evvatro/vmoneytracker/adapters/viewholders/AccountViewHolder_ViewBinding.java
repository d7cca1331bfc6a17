/*
 * Assigns each of AccountViewHolder's nine bound views by looking up its ID in the row's view, and
 * clears all of them on unbind. The *AsType calls also cast to TextView for the text fields.
 * unbind may be called once; it drops every field and the target reference.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class AccountViewHolder_ViewBinding<T extends AccountViewHolder> implements Unbinder {
    protected T target;

    public AccountViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // AccountViewHolder fields
        target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
        target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
        // findRequiredViewAsType also throws if the found view is not a TextView.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
        target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
        target.outstandingView = Utils.findRequiredView(source, R.id.outstandingView, "field 'outstandingView'");
        target.outstanding_amount = Utils.findRequiredViewAsType(source, R.id.outstanding_amount, "field 'outstanding_amount'", TextView.class);
        target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
        target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was already nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelector = null;
        target.image = null;
        target.name = null;
        target.details = null;
        target.balance = null;
        target.outstandingView = null;
        target.outstanding_amount = null;
        target.excluded_from_summaries_indicator = null;
        target.fader = null;

        // Dropping the target reference is what makes any later unbind fail the check above.
        this.target = null;
    }
}
