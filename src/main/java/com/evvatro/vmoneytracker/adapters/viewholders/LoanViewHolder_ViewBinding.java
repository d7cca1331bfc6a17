/*
 * Connects a LoanViewHolder's eight view fields to child views looked up by id in one row layout,
 * and clears them on unbind(). The constructor stores each view in the holder. unbind() nulls all
 * of them, then drops the target, so a repeated unbind() fails.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class LoanViewHolder_ViewBinding<T extends LoanViewHolder> implements Unbinder {
  protected T target;

  public LoanViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id makes the lookup fail with an error naming the field. name, details, sum_amount
    // and emi_amount must be text views.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", TextView.class);
    target.emi_amount = Utils.findRequiredViewAsType(source, R.id.emi_amount, "field 'emi_amount'", TextView.class);
    target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.details = null;
    target.sum_amount = null;
    target.emi_amount = null;
    target.excluded_from_summaries_indicator = null;
    target.fader = null;

    this.target = null;
  }
}
