/*
 * Looks up each of the FAQ row holder's child views by resource id inside the row view and stores
 * them in the holder's fields, then clears those fields on unbind. Every lookup is required, so a
 * missing id or a view of the wrong class raises an error naming the field. One binding instance
 * serves one target.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class FeaturesOrFAQsAdapter$ViewHolder_ViewBinding<T extends FeaturesOrFAQsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FeaturesOrFAQsAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(view, R.id.itemSelector, "field 'itemSelector'");
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.actionExpandCollapse = Utils.findRequiredView(view, R.id.actionExpandCollapse, "field 'actionExpandCollapse'");
    target.expand_collapse_indicator = Utils.findRequiredViewAsType(view, R.id.expand_collapse_indicator, "field 'expand_collapse_indicator'", ImageView.class);
    target.detailsView = Utils.findRequiredView(view, R.id.detailsView, "field 'detailsView'");
    target.details = Utils.findRequiredViewAsType(view, R.id.details, "field 'details'", TextView.class);
    target.image = Utils.findRequiredViewAsType(view, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.name = null;
    target.actionExpandCollapse = null;
    target.expand_collapse_indicator = null;
    target.detailsView = null;
    target.details = null;
    target.image = null;

    // Dropping the target reference lets the holder be released and marks this binding as spent.
    this.target = null;
  }
}
