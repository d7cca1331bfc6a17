/*
 * Finds the frequently-used row holder's child views by resource id in the row view and stores
 * them on the holder, then nulls them on unbind. Every lookup is required, so a missing id stops
 * binding with an error naming the field.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class FrequentlyUsedAdapter$ViewHolder_ViewBinding<T extends FrequentlyUsedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FrequentlyUsedAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(view, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(view, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.selectedIndiactor = Utils.findRequiredView(view, R.id.selectedIndiactor, "field 'selectedIndiactor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows unbind already ran, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.selectedIndiactor = null;

    this.target = null;
  }
}
