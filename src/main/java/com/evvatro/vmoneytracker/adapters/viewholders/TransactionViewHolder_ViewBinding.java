package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.evvatro.vmoneytracker.R;

/**
 * Fills the holder's bound view fields from the item layout by id, and clears them on unbind.
 */
public class TransactionViewHolder_ViewBinding<T extends TransactionViewHolder> implements Unbinder {
    protected T target;

    public TransactionViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Views without a class argument are kept as plain View. The others are cast to TextView,
        // so a layout using a different view type fails at bind time.
        target.itemSelector = b.a(source, R.id.itemSelector, "field 'itemSelector'");
        target.image = b.a(source, R.id.image, "field 'image'");
        target.category = b.a(source, R.id.category, "field 'category'", TextView.class);
        target.title = b.a(source, R.id.title, "field 'title'", TextView.class);
        target.details = b.a(source, R.id.details, "field 'details'", TextView.class);
        target.date = b.a(source, R.id.date, "field 'date'", TextView.class);
        target.amount = b.a(source, R.id.amount, "field 'amount'", TextView.class);
        target.original_amount = b.a(source, R.id.original_amount, "field 'original_amount'", TextView.class);
        target.quantity = b.a(source, R.id.quantity, "field 'quantity'", TextView.class);
        target.saving_indicator = b.a(source, R.id.saving_indicator, "field 'saving_indicator'");
        target.recurring_indicator = b.a(source, R.id.recurring_indicator, "field 'recurring_indicator'");
        target.recurring_details = b.a(source, R.id.recurring_details, "field 'recurring_details'", TextView.class);
        target.approvalView = b.a(source, R.id.approvalView, "field 'approvalView'");
        target.approve = b.a(source, R.id.approve, "field 'approve'");
        target.edit = b.a(source, R.id.edit, "field 'edit'");
        target.discard = b.a(source, R.id.discard, "field 'discard'");
        target.excluded_from_summaries_indicator = b.a(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice is an error rather than a no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields drops the holder's references to the views. After this, display()
        // would hit null views, and the exception would be caught and reported there.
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
        this.target = null;
    }
}
