/*
 * Finds the file row holder's child views by resource id inside the row view and assigns them to
 * the holder's fields, and nulls those fields on unbind. Each lookup is required, so a missing id
 * or wrongly typed view raises an error naming the field.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class FilesAdapter$ViewHolder_ViewBinding<T extends FilesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FilesAdapter$ViewHolder_ViewBinding(T target, View view) {
    this.target = target;

    target.itemSelector = Utils.findRequiredView(view, R.id.itemSelector, "field 'itemSelector'");
    target.format = Utils.findRequiredViewAsType(view, R.id.format, "field 'format'", TextView.class);
    target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
    target.details = Utils.findRequiredViewAsType(view, R.id.details, "field 'details'", TextView.class);
    target.share = Utils.findRequiredView(view, R.id.share, "field 'share'");
    target.delete = Utils.findRequiredView(view, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once; a repeat call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.format = null;
    target.name = null;
    target.details = null;
    target.share = null;
    target.delete = null;

    this.target = null;
  }
}
