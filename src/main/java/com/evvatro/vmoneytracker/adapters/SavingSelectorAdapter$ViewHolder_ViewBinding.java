/*
 * Finds the six views of a saving selector row in the inflated source and stores them on the
 * holder, checking the three text fields as TextView. Unbinding clears all six fields and then the
 * target, so the holder lets go of the row views.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class SavingSelectorAdapter$ViewHolder_ViewBinding<T extends SavingSelectorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SavingSelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    // findRequiredViewAsType also fails if the view found under the id is not a TextView.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", TextView.class);
    target.installment_amount = Utils.findRequiredViewAsType(source, R.id.installment_amount, "field 'installment_amount'", TextView.class);
    target.selectedIndiactor = Utils.findRequiredView(source, R.id.selectedIndiactor, "field 'selectedIndiactor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.sum_amount = null;
    target.installment_amount = null;
    target.selectedIndiactor = null;

    this.target = null;
  }
}
