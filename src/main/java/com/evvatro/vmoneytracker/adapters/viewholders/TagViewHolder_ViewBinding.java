/*
 * Looks up the row, name and delete views of a TagViewHolder by resource id and assigns them,
 * checking name as a TextView. unbind clears these fields and the stored target.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class TagViewHolder_ViewBinding<T extends TagViewHolder> implements Unbinder {
  protected T target;

  public TagViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once, and a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.name = null;
    target.delete = null;

    this.target = null;
  }
}
