/*
 * Connects SettingsActivity's five annotated view fields to views found by id in a source view.
 * Clicks on getPro and signOut go to SettingsActivity.onClick through debouncing listeners. unbind
 * nulls the fields, removes those two listeners, and can run only once.
 */
package com.evvatro.vmoneytracker.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
  protected T target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View getProClickView;
  private View signOutClickView;

  public SettingsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    View view;
    // findRequiredView fails with the given description if the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.getPro, "field 'getPro' and method 'onClick'");
    target.getPro = view;
    getProClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signOut, "field 'signOut' and method 'onClick'");
    target.signOut = view;
    signOutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.getPro = null;
    target.signOut = null;
    target.tabLayout = null;
    target.viewPager = null;

    getProClickView.setOnClickListener(null);
    getProClickView = null;
    signOutClickView.setOnClickListener(null);
    signOutClickView = null;

    this.target = null;
  }
}
