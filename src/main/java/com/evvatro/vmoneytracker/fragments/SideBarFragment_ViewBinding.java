/*
 * Connects the side bar fragment to its inflated layout. The constructor looks up nine views by id
 * and stores them in the fragment's fields. Clicks on the getPro, signIn and profileSelector rows
 * all go to the fragment's single onClick, which must tell them apart by the View passed in.
 * unbind reverses all of this and may run only once. The three click views are also held here, so
 * their listeners can be removed after the fragment's fields are nulled.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.vmoneytracker.R;

public class SideBarFragment_ViewBinding<T extends SideBarFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from target.getPro so unbind can still reach the view after the target's field is
   * cleared.
   */
  private View getProClickTarget;

  private View signInClickTarget;

  private View profileSelectorClickTarget;

  public SideBarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source and quotes this description in the
    // message, so a layout without this row fails at bind time instead of later with a null.
    view = Utils.findRequiredView(source, R.id.getPro, "field 'getPro' and method 'onClick'");
    target.getPro = view;
    getProClickTarget = view;
    // Butter Knife's debouncing listener ignores further clicks until the next main-thread frame,
    // so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.signIn, "field 'signIn' and method 'onClick'");
    target.signIn = view;
    signInClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.profileSelector, "field 'profileSelector' and method 'onClick'");
    target.profileSelector = view;
    profileSelectorClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.profile_image = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profile_image'", ImageView.class);
    target.profile_name = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'profile_name'", TextView.class);
    target.profile_email = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'profile_email'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", vScrollView.class);
    target.itemsHolder = Utils.findRequiredViewAsType(source, R.id.itemsHolder, "field 'itemsHolder'", LinearLayout.class);
    target.version_name = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'version_name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.getPro = null;
    target.signIn = null;
    target.profileSelector = null;
    target.profile_image = null;
    target.profile_name = null;
    target.profile_email = null;
    target.scrollView = null;
    target.itemsHolder = null;
    target.version_name = null;

    // Clearing the listener drops the anonymous class that captures target, so the view no longer
    // keeps the fragment reachable.
    getProClickTarget.setOnClickListener(null);
    getProClickTarget = null;
    signInClickTarget.setOnClickListener(null);
    signInClickTarget = null;
    profileSelectorClickTarget.setOnClickListener(null);
    profileSelectorClickTarget = null;

    this.target = null;
  }
}
