/*
 * Sets the fragment's itemsHolder field from the view with id itemsHolder, and clears it again on
 * unbind.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;

public class FeatureOrFAQDetailsFragment_ViewBinding<T extends FeatureOrFAQDetailsFragment> implements Unbinder {
  protected T target;

  public FeatureOrFAQDetailsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails if the view is missing or is not a vRecyclerView.
    target.itemsHolder = Utils.findRequiredViewAsType(source, R.id.itemsHolder, "field 'itemsHolder'", vRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemsHolder = null;

    this.target = null;
  }
}
