/*
 * Assigns the eight view fields of a SavingViewHolder from an item layout by matching resource
 * ids, and clears them on unbind. The text fields are also checked against TextView. The
 * description strings identify the field when a required view cannot be found.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class SavingViewHolder_ViewBinding<T extends SavingViewHolder> implements Unbinder {
  protected T target;

  public SavingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", TextView.class);
    target.installment_amount = Utils.findRequiredViewAsType(source, R.id.installment_amount, "field 'installment_amount'", TextView.class);
    target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.details = null;
    target.sum_amount = null;
    target.installment_amount = null;
    target.excluded_from_summaries_indicator = null;
    target.fader = null;

    // Clearing the stored target after the fields means the binding no longer refers to the
    // holder.
    this.target = null;
  }
}
