/*
 * Binds the four views of a language row to the matching fields of LanguagesAdapter.ViewHolder by
 * resource ID, and unbind clears them.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class LanguagesAdapter$ViewHolder_ViewBinding<T extends LanguagesAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public LanguagesAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's findRequiredView throws IllegalStateException if the ID is absent from the row
    // layout, naming the field in the message.
    target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.translated_name = Utils.findRequiredViewAsType(source, R.id.translated_name, "field 'translated_name'", TextView.class);
    target.indicator = Utils.findRequiredView(source, R.id.indicator, "field 'indicator'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Binding is single-use: a second unbind call throws because target was set to null on the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemSelector = null;
    target.name = null;
    target.translated_name = null;
    target.indicator = null;
  }
}
