/*
 * Binds the six views of a lend selector row into a LendSelectorAdapter.ViewHolder by resource ID,
 * and clears them again on unbind. The constructor stores the target and fills each field. unbind
 * nulls every field and then the target, so a second unbind call throws instead of running twice.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class LendSelectorAdapter$ViewHolder_ViewBinding<T extends LendSelectorAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  public LendSelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if source has no view with the ID, findRequiredView throws with the
    // quoted field name in its message. The AsType variants also cast the view to TextView.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", TextView.class);
    target.interest = Utils.findRequiredViewAsType(source, R.id.interest, "field 'interest'", TextView.class);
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
    target.interest = null;
    target.selectedIndiactor = null;

    this.target = null;
  }
}
