/*
 * Looks up the action selector row holder's views by id in the row view and stores them in its
 * fields, failing when one is missing. unbind clears those fields and the target, and a second
 * unbind throws because target is already null.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class ActionSelectorAdapter$ViewHolder_ViewBinding<T extends ActionSelectorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ActionSelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.selectedIndiactor = Utils.findRequiredView(source, R.id.selectedIndiactor, "field 'selectedIndiactor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.selectedIndiactor = null;

    this.target = null;
  }
}
