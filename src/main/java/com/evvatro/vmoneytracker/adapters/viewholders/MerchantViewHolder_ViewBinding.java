/*
 * Connects a MerchantViewHolder's six view fields to child views found by id in one row layout,
 * and clears them on unbind(). The constructor assigns each view into the holder. unbind() nulls
 * the fields and then the target, so a second unbind() fails.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class MerchantViewHolder_ViewBinding<T extends MerchantViewHolder> implements Unbinder {
  protected T target;

  public MerchantViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id makes the lookup fail with an error naming the field. name and details are also
    // cast to TextView.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.details = null;
    target.excluded_from_summaries_indicator = null;
    target.fader = null;

    this.target = null;
  }
}
