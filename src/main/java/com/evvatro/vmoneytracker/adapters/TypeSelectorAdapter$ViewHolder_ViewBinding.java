/*
 * Finds the row's selector, name and details views by ID and assigns them to a
 * TypeSelectorAdapter.ViewHolder, then nulls them again on unbind.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class TypeSelectorAdapter$ViewHolder_ViewBinding<T extends TypeSelectorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TypeSelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no view with this ID, and the AsType variants also
    // throw if the view is not a TextView.
    target.itemSelector = Utils.findRequiredView(source,R.id.itemSelector,"field 'itemSelector'");
    target.name= Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding is allowed only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.name = null;
    target.details = null;

    this.target = null;
  }
}
