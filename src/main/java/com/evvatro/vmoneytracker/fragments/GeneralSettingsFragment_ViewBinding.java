/*
 * Connects GeneralSettingsFragment to the views of an inflated layout for ButterKnife. The
 * constructor looks up each required view by id and stores it in the fragment's fields. It also
 * gives nine of those views a debouncing click listener that forwards every tap to the fragment's
 * single onClick(View). unbind() reverses this by nulling the fragment's fields and detaching
 * every listener. It may run only once, after which the object cannot be used again.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vSwitch;
import com.evvatro.vmoneytracker.R;

public class GeneralSettingsFragment_ViewBinding<T extends GeneralSettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Each private View field keeps a view that carries a click listener, so unbind() can still
   * detach it after the fragment's own field has been nulled. whatIsTagsModeView and
   * whatIsBaseCurrencyView are the only references to their views, because the fragment has no
   * field for them.
   */
  private View changeAutoBackupPeriodView;

  private View updateTagsModeView;

  private View changeBaseCurrencyView;

  private View createShortcutView;

  private View checkForUpdateView;

  private View correctDataView;

  private View resetDataView;

  private View whatIsTagsModeView;

  private View whatIsBaseCurrencyView;

  /**
   * Every lookup is required. If the layout lacks one of these ids, or a typed field gets a view
   * of another class, construction throws with the quoted description in its message. The layout
   * and the fragment's fields must therefore change together.
   */
  public GeneralSettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.auto_backup_switch = Utils.findRequiredViewAsType(source, R.id.auto_backup_switch, "field 'auto_backup_switch'", vSwitch.class);
    target.autoBackupDetailsView = Utils.findRequiredView(source, R.id.autoBackupDetailsView, "field 'autoBackupDetailsView'");
    target.auto_backup_duration = Utils.findRequiredViewAsType(source, R.id.auto_backup_duration, "field 'auto_backup_duration'", TextView.class);
    // One local is reused for each view that both fills a field and receives a listener, so the
    // same object reaches the fragment field, the private field and setOnClickListener.
    View view;
    view = Utils.findRequiredView(source, R.id.changeAutoBackupPeriod, "field 'changeAutoBackupPeriod' and method 'onClick'");
    target.changeAutoBackupPeriod = view;
    changeAutoBackupPeriodView = view;
    // DebouncingOnClickListener lets one click through and ignores later ones until the main
    // thread has run again, so a quick double tap calls onClick once. The listener captures
    // target, which is why unbind() must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method, so the fragment must tell the source apart by
        // the view it receives.
        target.onClick(p0);
      }
    });
    target.appLock = Utils.findRequiredView(source, R.id.appLock, "field 'appLock'");
    target.app_lock_switch = Utils.findRequiredViewAsType(source, R.id.app_lock_switch, "field 'app_lock_switch'", vSwitch.class);
    target.tagsModeDetails = Utils.findRequiredView(source, R.id.tagsModeDetails, "field 'tagsModeDetails'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TextView.class);
    target.tags_mode_switch = Utils.findRequiredViewAsType(source, R.id.tags_mode_switch, "field 'tags_mode_switch'", vSwitch.class);
    view = Utils.findRequiredView(source, R.id.updateTagsMode, "field 'updateTagsMode' and method 'onClick'");
    target.updateTagsMode = view;
    updateTagsModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changeBaseCurrency, "field 'changeBaseCurrency' and method 'onClick'");
    target.changeBaseCurrency = view;
    changeBaseCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.base_currency = Utils.findRequiredViewAsType(source, R.id.base_currency, "field 'base_currency'", TextView.class);
    view = Utils.findRequiredView(source, R.id.createShortcut, "field 'createShortcut' and method 'onClick'");
    target.createShortcut = view;
    createShortcutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.checkForUpdate, "field 'checkForUpdate' and method 'onClick'");
    target.checkForUpdate = view;
    checkForUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.correctData, "field 'correctData' and method 'onClick'");
    target.correctData = view;
    correctDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resetData, "field 'resetData' and method 'onClick'");
    target.resetData = view;
    resetDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The description names only the method: this view gets a listener but no fragment field, and
    // afterwards it is reachable only through whatIsTagsModeView.
    view = Utils.findRequiredView(source, R.id.whatIsTagsMode, "method 'onClick'");
    whatIsTagsModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.whatIsBaseCurrency, "method 'onClick'");
    whatIsBaseCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind() already ran. Without this check, a second call would
    // dereference the private view fields below, which were already nulled.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are cleared first so the fragment no longer holds views of the destroyed
    // layout; reading them after this yields null.
    target.auto_backup_switch = null;
    target.autoBackupDetailsView = null;
    target.auto_backup_duration = null;
    target.changeAutoBackupPeriod = null;
    target.appLock = null;
    target.app_lock_switch = null;
    target.tagsModeDetails = null;
    target.tags = null;
    target.tags_mode_switch = null;
    target.updateTagsMode = null;
    target.changeBaseCurrency = null;
    target.base_currency = null;
    target.createShortcut = null;
    target.checkForUpdate = null;
    target.correctData = null;
    target.resetData = null;

    // Detaching each listener drops the anonymous class that holds target, so the views stop
    // referencing the fragment; only then is the private field nulled.
    changeAutoBackupPeriodView.setOnClickListener(null);
    changeAutoBackupPeriodView = null;
    updateTagsModeView.setOnClickListener(null);
    updateTagsModeView = null;
    changeBaseCurrencyView.setOnClickListener(null);
    changeBaseCurrencyView = null;
    createShortcutView.setOnClickListener(null);
    createShortcutView = null;
    checkForUpdateView.setOnClickListener(null);
    checkForUpdateView = null;
    correctDataView.setOnClickListener(null);
    correctDataView = null;
    resetDataView.setOnClickListener(null);
    resetDataView = null;
    whatIsTagsModeView.setOnClickListener(null);
    whatIsTagsModeView = null;
    whatIsBaseCurrencyView.setOnClickListener(null);
    whatIsBaseCurrencyView = null;

    // Clearing target marks the binding as spent for the check at the top of this method.
    this.target = null;
  }
}
