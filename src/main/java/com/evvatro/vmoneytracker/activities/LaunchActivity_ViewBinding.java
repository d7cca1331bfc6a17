/*
 * Connects LaunchActivity's annotated fields to views found by ID under the given root view, and
 * sends clicks on the three buttons to its onClick. Each findRequiredView call fails with the
 * field name in its message when the view is absent. The click views are kept so unbind can detach
 * their listeners. unbind clears every field and works once; a second call throws
 * IllegalStateException.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vStaticViewPager;
import com.evvatro.vmoneytracker.R;

public class LaunchActivity_ViewBinding<T extends LaunchActivity> implements Unbinder {
  protected T target;

  private View googleSiginInClickView;
  private View skipSignInClickView;
  private View privacyPolicyClickView;

  public LaunchActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.sliderLayout = Utils.findRequiredViewAsType(view, R.id.sliderLayout, "field 'sliderLayout'", vStaticViewPager.class);
    target.sliderPagerIndicator = Utils.findRequiredViewAsType(view, R.id.sliderPagerIndicator, "field 'sliderPagerIndicator'", TextView.class);
    target.loadingView = Utils.findRequiredView(view, R.id.loadingView, "field 'loadingView'");
    target.loading_indicator = Utils.findRequiredViewAsType(view, R.id.loading_indicator, "field 'loading_indicator'", ProgressBar.class);
    // The view with ID message fills the loading_message field, since the field name differs from
    // the ID.
    target.loading_message = Utils.findRequiredViewAsType(view, R.id.message, "field 'loading_message'", TextView.class);
    target.signInView = Utils.findRequiredView(view, R.id.signInView, "field 'signInView'");

    View googleSiginInView = Utils.findRequiredView(view, R.id.googleSiginIn, "field 'googleSiginIn' and method 'onClick'");
    target.googleSiginIn = googleSiginInView;
    googleSiginInClickView = googleSiginInView;
    // DebouncingOnClickListener drops a click that follows another before the next frame, which
    // guards against double taps. All three buttons share onClick, which tells them apart by view.
    googleSiginInView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View skipSignInView = Utils.findRequiredView(view, R.id.skipSignIn, "field 'skipSignIn' and method 'onClick'");
    target.skipSignIn = skipSignInView;
    skipSignInClickView = skipSignInView;
    skipSignInView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    View privacyPolicyView = Utils.findRequiredView(view, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = privacyPolicyView;
    privacyPolicyClickView = privacyPolicyView;
    privacyPolicyView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.sliderLayout = null;
    target.sliderPagerIndicator = null;
    target.loadingView = null;
    target.loading_indicator = null;
    target.loading_message = null;
    target.signInView = null;
    target.googleSiginIn = null;
    target.skipSignIn = null;
    target.privacyPolicy = null;

    // Removing the listeners drops their references back to the activity, which each anonymous
    // listener holds through target.
    googleSiginInClickView.setOnClickListener(null);
    googleSiginInClickView = null;
    skipSignInClickView.setOnClickListener(null);
    skipSignInClickView = null;
    privacyPolicyClickView.setOnClickListener(null);
    privacyPolicyClickView = null;

    this.target = null;
  }
}
