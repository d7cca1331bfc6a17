/*
 * Looks up the adHolder view by ID for an AdViewHolder and clears it on unbind.
 */
package com.evvatro.vmoneytracker.adapters.viewholders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class AdViewHolder_ViewBinding<T extends AdViewHolder> implements Unbinder {
  protected T target;

  public AdViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.adHolder = Utils.findRequiredView(source, R.id.adHolder, "field 'adHolder'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.adHolder = null;

    this.target = null;
  }
}
