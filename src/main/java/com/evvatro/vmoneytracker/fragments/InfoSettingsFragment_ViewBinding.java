/*
 * Connects InfoSettingsFragment to its inflated layout for ButterKnife. The constructor finds each
 * required view by id and assigns it to the fragment's field. It also attaches a debouncing
 * listener to eight of those views, which forwards every tap to the fragment's onClick(View),
 * where the view's identity selects the action. unbind() later nulls those fields and removes the
 * listeners, and it may run only once per instance.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class InfoSettingsFragment_ViewBinding<T extends InfoSettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Untyped copies of the views that carry listeners, kept so unbind() can detach the listeners
   * after the fragment's fields are cleared.
   */
  private View rateOnPlaystoreView;

  private View sendFeedbackView;

  private View sendEmailView;

  private View privacyPolicyView;

  private View roadMapView;

  private View creditsView;

  private View appInfoView;

  private View releaseNotesView;

  /**
   * A missing id, or a view of the wrong class, makes construction throw with the quoted
   * description in its message.
   */
  public InfoSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rateOnPlaystore, "field 'rateOnPlaystore' and method 'onClick'");
    target.rateOnPlaystore = view;
    rateOnPlaystoreView = view;
    // The debouncing listener ignores taps that follow an accepted one until the main thread runs
    // again, so a double tap reaches onClick once. Because it captures target, it must be removed
    // in unbind().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendFeedback, "field 'sendFeedback' and method 'onClick'");
    target.sendFeedback = view;
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendEmail, "field 'sendEmail' and method 'onClick'");
    target.sendEmail = view;
    sendEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyPolicy, "field 'privacyPolicy' and method 'onClick'");
    target.privacyPolicy = view;
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.roadMap, "field 'roadMap' and method 'onClick'");
    target.roadMap = view;
    roadMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.credits, "field 'credits' and method 'onClick'");
    target.credits = view;
    creditsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // follow_us_view is bound without a listener; the fragment passes it to FollowUsHandler
    // instead.
    target.follow_us_view = Utils.findRequiredView(source, R.id.follow_us_view, "field 'follow_us_view'");
    view = Utils.findRequiredView(source, R.id.appInfo, "field 'appInfo' and method 'onClick'");
    // The raw View stays in appInfoView for the listener, while the fragment's TextView field gets
    // a checked cast that throws if the layout uses another class.
    target.appInfo = Utils.castView(view, R.id.appInfo, "field 'appInfo'", TextView.class);
    appInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.releaseNotes, "field 'releaseNotes' and method 'onClick'");
    target.releaseNotes = Utils.castView(view, R.id.releaseNotes, "field 'releaseNotes'", TextView.class);
    releaseNotesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind(), which would otherwise dereference the private view fields
    // that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rateOnPlaystore = null;
    target.sendFeedback = null;
    target.sendEmail = null;
    target.privacyPolicy = null;
    target.roadMap = null;
    target.credits = null;
    target.follow_us_view = null;
    target.appInfo = null;
    target.releaseNotes = null;

    // Removing each listener releases the anonymous class that holds target, so the views stop
    // referencing the fragment.
    rateOnPlaystoreView.setOnClickListener(null);
    rateOnPlaystoreView = null;
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
    sendEmailView.setOnClickListener(null);
    sendEmailView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    roadMapView.setOnClickListener(null);
    roadMapView = null;
    creditsView.setOnClickListener(null);
    creditsView = null;
    appInfoView.setOnClickListener(null);
    appInfoView = null;
    releaseNotesView.setOnClickListener(null);
    releaseNotesView = null;

    // A null target is the marker the check at the top of unbind() tests.
    this.target = null;
  }
}
