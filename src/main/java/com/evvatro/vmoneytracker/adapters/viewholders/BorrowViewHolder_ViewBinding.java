/*
 * Connects a BorrowViewHolder's view fields to the child views of one row layout, and later clears
 * them. The constructor looks up each id inside the given source view and assigns the result
 * straight into the holder's fields. unbind() nulls those same fields and then drops the target,
 * so calling unbind() a second time fails.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class BorrowViewHolder_ViewBinding<T extends BorrowViewHolder> implements Unbinder {
  protected T target;

  public BorrowViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from source. name,
    // details, sum_amount and interest are also cast to TextView, so those ids must point at text
    // views.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", TextView.class);
    target.interest = Utils.findRequiredViewAsType(source, R.id.interest, "field 'interest'", TextView.class);
    target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target reference is the marker for a live binding: once it is null, the fields have
    // already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.details = null;
    target.sum_amount = null;
    target.interest = null;
    target.excluded_from_summaries_indicator = null;
    target.fader = null;

    this.target = null;
  }
}
