/*
 * Looks up each view the account selector row holder needs by its id in the row view and stores it
 * in the holder's fields, with Utils.findRequiredView failing when a view is missing. unbind later
 * clears those fields and the stored target so the row views can be released. A second unbind call
 * throws because target is already null.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class AccountSelectorAdapter$ViewHolder_ViewBinding<T extends AccountSelectorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AccountSelectorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.selectedIndiactor = Utils.findRequiredView(source, R.id.selectedIndiactor, "field 'selectedIndiactor'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.image = null;
    target.name = null;
    target.balance = null;
    target.selectedIndiactor = null;

    this.target = null;
  }
}
