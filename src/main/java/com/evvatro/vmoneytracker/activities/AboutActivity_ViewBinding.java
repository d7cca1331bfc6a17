/*
 * Connects AboutActivity's layout to its fields and click handlers, and later undoes that
 * connection. The constructor finds each required view in the given root and writes it into the
 * activity's package-visible field. It also keeps a private reference and attaches a debouncing
 * listener that forwards to onClick or onBack. unbind reverses all of this in one pass: it nulls
 * the activity's fields, detaches every listener through the private references, and finally drops
 * the target, so it can succeed only once per binding.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the sign that the bindings are still
   * live.
   */
  protected T target;

  /**
   * Private references to each clickable view, kept so unbind can remove listeners after the
   * activity's own fields have already been nulled.
   */
  private View aboutEvvaTroView;

  private View aboutVenkyView;

  private View venkyLinkedinView;

  private View venkyFacebookView;

  private View vmtFacebookView;

  private View vmtTwitterView;

  private View vmtGooglePlusView;

  private View vmtYoutubeView;

  private View roadMapView;

  private View referFriendsView;

  private View rateOnPlaystoreView;

  private View feedbackView;

  /**
   * The back view is bound only to a method, so this field is the sole reference to it.
   */
  private View backView;

  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing from source or the view is not a TextView. A layout that lacks one of these views
    // therefore fails at bind time instead of failing later with a null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.version_name = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'version_name'", TextView.class);
    // One local is reused for every clickable view. Each block finds the view, stores it in both
    // places, then attaches a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.aboutEvvaTro, "field 'aboutEvvaTro' and method 'onClick'");
    target.aboutEvvaTro = view;
    aboutEvvaTroView = view;
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a rapid double tap does not start the same action twice. doClick passes the
    // tapped view on so onClick can tell the views apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutVenky, "field 'aboutVenky' and method 'onClick'");
    target.aboutVenky = view;
    aboutVenkyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.venkyLinkedin, "field 'venkyLinkedin' and method 'onClick'");
    target.venkyLinkedin = view;
    venkyLinkedinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.venkyFacebook, "field 'venkyFacebook' and method 'onClick'");
    target.venkyFacebook = view;
    venkyFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vmtFacebook, "field 'vmtFacebook' and method 'onClick'");
    target.vmtFacebook = view;
    vmtFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vmtTwitter, "field 'vmtTwitter' and method 'onClick'");
    target.vmtTwitter = view;
    vmtTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vmtGooglePlus, "field 'vmtGooglePlus' and method 'onClick'");
    target.vmtGooglePlus = view;
    vmtGooglePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vmtYoutube, "field 'vmtYoutube' and method 'onClick'");
    target.vmtYoutube = view;
    vmtYoutubeView = view;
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
    view = Utils.findRequiredView(source, R.id.refer_friends, "field 'refer_friends' and method 'onClick'");
    target.refer_friends = view;
    referFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rate_on_playstore, "field 'rate_on_playstore' and method 'onClick'");
    target.rate_on_playstore = view;
    rateOnPlaystoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onClick'");
    target.feedback = view;
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method because no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of dereferencing private references that were already
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's fields releases its hold on the view tree. title and version_name
    // have no listeners, so they need no further step.
    target.title = null;
    target.version_name = null;
    target.aboutEvvaTro = null;
    target.aboutVenky = null;
    target.venkyLinkedin = null;
    target.venkyFacebook = null;
    target.vmtFacebook = null;
    target.vmtTwitter = null;
    target.vmtGooglePlus = null;
    target.vmtYoutube = null;
    target.roadMap = null;
    target.refer_friends = null;
    target.rate_on_playstore = null;
    target.feedback = null;

    // Listeners are detached through the private references because the target fields were nulled
    // just above. Each reference is nulled after its listener is removed.
    aboutEvvaTroView.setOnClickListener(null);
    aboutEvvaTroView = null;
    aboutVenkyView.setOnClickListener(null);
    aboutVenkyView = null;
    venkyLinkedinView.setOnClickListener(null);
    venkyLinkedinView = null;
    venkyFacebookView.setOnClickListener(null);
    venkyFacebookView = null;
    vmtFacebookView.setOnClickListener(null);
    vmtFacebookView = null;
    vmtTwitterView.setOnClickListener(null);
    vmtTwitterView = null;
    vmtGooglePlusView.setOnClickListener(null);
    vmtGooglePlusView = null;
    vmtYoutubeView.setOnClickListener(null);
    vmtYoutubeView = null;
    roadMapView.setOnClickListener(null);
    roadMapView = null;
    referFriendsView.setOnClickListener(null);
    referFriendsView = null;
    rateOnPlaystoreView.setOnClickListener(null);
    rateOnPlaystoreView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Clearing the target last is what makes the guard at the top of this method reject a repeat
    // call.
    this.target = null;
  }
}
