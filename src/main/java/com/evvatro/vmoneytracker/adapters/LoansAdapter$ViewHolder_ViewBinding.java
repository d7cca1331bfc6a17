/*
 * Binds the seven views of a loan list row into a LoansAdapter.ViewHolder, including a details
 * text and a fader view, and releases them on unbind. The constructor fills each field from
 * source. unbind nulls every field and the target, so a second call throws.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class LoansAdapter$ViewHolder_ViewBinding<T extends LoansAdapter.ViewHolder> implements Unbinder {
  /**
   * Holder receiving the views. It is null after unbind, which is how a repeated unbind is caught.
   */
  protected T target;

  public LoansAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws, naming the quoted field, when source has no view with that ID. The
    // AsType variants also cast the view to TextView.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.sum_amount = Utils.findRequiredViewAsType(source, R.id.sum_amount, "field 'sum_amount'", TextView.class);
    target.emi_amount = Utils.findRequiredViewAsType(source, R.id.emi_amount, "field 'emi_amount'", TextView.class);
    target.fader = Utils.findRequiredView(source, R.id.fader, "field 'fader'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.details = null;
    target.sum_amount = null;
    target.emi_amount = null;
    target.fader = null;

    this.target = null;
  }
}
