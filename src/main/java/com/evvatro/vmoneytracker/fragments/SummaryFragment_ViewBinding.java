/*
 * Connects the summary fragment to its layout. Four views are looked up and assigned to the
 * fragment, and taps on the reload indicator call onBackgroundReload with no argument. unbind
 * nulls those fields, removes the click listener and can be called only once.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;

public class SummaryFragment_ViewBinding<T extends SummaryFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener after target.background_reload_indicator is nulled.
   */
  private View backgroundReloadClickTarget;

  public SummaryFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Bound as a plain View, with no type check and no listener, unlike the reload indicator bound
    // next.
    target.background_loading_indicator = Utils.findRequiredView(source, R.id.background_loading_indicator, "field 'background_loading_indicator'");
    view = Utils.findRequiredView(source, R.id.background_reload_indicator, "field 'background_reload_indicator' and method 'onBackgroundReload'");
    target.background_reload_indicator = view;
    backgroundReloadClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackgroundReload();
      }
    });
    target.summariesHolder = Utils.findRequiredViewAsType(source, R.id.summariesHolder, "field 'summariesHolder'", vRecyclerView.class);
    target.summariesPagerIndicator = Utils.findRequiredViewAsType(source, R.id.summariesPagerIndicator, "field 'summariesPagerIndicator'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.background_loading_indicator = null;
    target.background_reload_indicator = null;
    target.summariesHolder = null;
    target.summariesPagerIndicator = null;

    backgroundReloadClickTarget.setOnClickListener(null);
    backgroundReloadClickTarget = null;

    this.target = null;
  }
}
