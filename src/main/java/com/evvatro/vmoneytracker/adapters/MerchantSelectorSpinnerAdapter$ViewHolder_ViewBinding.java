/*
 * Binds the three views of a merchant spinner row from the inflated source layout onto the
 * holder's fields. Unbinding clears those fields again, so the holder stops referencing the row
 * views.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class MerchantSelectorSpinnerAdapter$ViewHolder_ViewBinding<T extends MerchantSelectorSpinnerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MerchantSelectorSpinnerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.details = null;

    this.target = null;
  }
}
