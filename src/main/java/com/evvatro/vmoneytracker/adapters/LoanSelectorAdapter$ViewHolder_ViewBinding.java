/*
 * Binds the six views of a loan selector row into a LoanSelectorAdapter.ViewHolder by resource ID,
 * including the EMI text, and clears them on unbind. The constructor fills each field. unbind
 * nulls them all and then the target, so calling unbind twice throws.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class LoanSelectorAdapter$ViewHolder_ViewBinding<T extends LoanSelectorAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder being filled. It becomes null after unbind, which marks the bindings as cleared.
   */
  protected T target;

  public LoanSelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing ID makes findRequiredView throw with the quoted field name in the message. The
    // AsType calls also cast the view to TextView.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", TextView.class);
    target.emi_amount = Utils.findRequiredViewAsType(source, R.id.emi_amount, "field 'emi_amount'", TextView.class);
    target.selectedIndiactor = Utils.findRequiredView(source, R.id.selectedIndiactor, "field 'selectedIndiactor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.sum_amount = null;
    target.emi_amount = null;
    target.selectedIndiactor = null;

    this.target = null;
  }
}
