/*
 * Attaches every view field of a TransactionViewHolder to the child of the row view that has the
 * matching id, and later clears them again. The constructor runs all the lookups at once; unbind
 * sets every field to null and then drops the holder reference, so it may be called only once.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class TransactionViewHolder_ViewBinding<T extends TransactionViewHolder> implements Unbinder {
    /**
     * The type parameter lets a subclass of the holder be bound through the same class.
     */
    protected T target;

    public TransactionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Required lookups fail when the id is absent from the row layout; the quoted field name
        // identifies the field in that failure, and the AsType variants also cast the result to
        // TextView.
        target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
        target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
        target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
        target.original_amount = Utils.findRequiredViewAsType(source, R.id.original_amount, "field 'original_amount'", TextView.class);
        target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.saving_indicator = Utils.findRequiredView(source, R.id.saving_indicator, "field 'saving_indicator'");
        target.recurring_indicator = Utils.findRequiredView(source, R.id.recurring_indicator, "field 'recurring_indicator'");
        target.recurring_details = Utils.findRequiredViewAsType(source, R.id.recurring_details, "field 'recurring_details'", TextView.class);
        target.approvalView = Utils.findRequiredView(source, R.id.approvalView, "field 'approvalView'");
        target.approve = Utils.findRequiredView(source, R.id.approve, "field 'approve'");
        target.edit = Utils.findRequiredView(source, R.id.edit, "field 'edit'");
        target.discard = Utils.findRequiredView(source, R.id.discard, "field 'discard'");
        target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelector = null;
        target.image = null;
        target.category = null;
        target.title = null;
        target.details = null;
        target.date = null;
        target.amount = null;
        target.original_amount = null;
        target.quantity = null;
        target.saving_indicator = null;
        target.recurring_indicator = null;
        target.recurring_details = null;
        target.approvalView = null;
        target.approve = null;
        target.edit = null;
        target.discard = null;
        target.excluded_from_summaries_indicator = null;
        // Clearing the target is what marks this binding as spent for the check above.
        this.target = null;
    }
}
