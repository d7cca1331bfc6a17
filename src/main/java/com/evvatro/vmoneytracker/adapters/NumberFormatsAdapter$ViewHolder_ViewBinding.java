/*
 * Looks up the four views of a number format row in the inflated source and assigns them to the
 * holder's fields. Unbinding nulls each field and then the target, so the holder no longer keeps
 * the row views.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class NumberFormatsAdapter$ViewHolder_ViewBinding<T extends NumberFormatsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public NumberFormatsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails with the quoted field name when the id is missing from the layout.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.format = Utils.findRequiredViewAsType(source, R.id.format, "field 'format'", TextView.class);
    target.example = Utils.findRequiredViewAsType(source, R.id.example, "field 'example'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemSelector = null;
    target.format = null;
    target.example = null;
    target.indicator = null;

    this.target = null;
  }
}
