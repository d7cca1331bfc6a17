/*
 * Connects the UI settings fragment to its layout. The constructor finds seventeen views by id and
 * assigns them to the fragment's fields. Clicks on the four change rows go to the fragment's
 * onClick, where they are told apart by identity. The switches get no listener here, because the
 * fragment attaches its own in onViewCreated. unbind clears all seventeen fields and the four
 * listeners and may run only once.
 */
package com.evvatro.vmoneytracker.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vSwitch;
import com.evvatro.vmoneytracker.R;

public class UISettingsFragment_ViewBinding<T extends UISettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the fragment's fields so unbind can remove the listeners after nulling those
   * fields.
   */
  private View changeLanguageClickTarget;

  private View changeNumberFormatClickTarget;

  private View changeDefaultViewClickTarget;

  private View changeCurrencyViewClickTarget;

  public UISettingsFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and names
    // the field in the message.
    target.language = Utils.findRequiredViewAsType(source, R.id.language, "field 'language'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeLanguage, "field 'changeLanguage' and method 'onClick'");
    target.changeLanguage = view;
    changeLanguageClickTarget = view;
    // The debouncing listener ignores further clicks until the next frame, so a quick double tap
    // opens one dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Typed as vSwitch because the fragment calls setCheckedWithoutCallback on these.
    target.budget_alerts_switch = Utils.findRequiredViewAsType(source, R.id.budget_alerts_switch, "field 'budget_alerts_switch'", vSwitch.class);
    target.short_numbers_switch = Utils.findRequiredViewAsType(source, R.id.short_numbers_switch, "field 'short_numbers_switch'", vSwitch.class);
    target.number_format = Utils.findRequiredViewAsType(source, R.id.number_format, "field 'number_format'", TextView.class);
    target.number_format_example = Utils.findRequiredViewAsType(source, R.id.number_format_example, "field 'number_format_example'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeNumberFormat, "field 'changeNumberFormat' and method 'onClick'");
    target.changeNumberFormat = view;
    changeNumberFormatClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.default_view = Utils.findRequiredViewAsType(source, R.id.default_view, "field 'default_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeDefaultView, "field 'changeDefaultView' and method 'onClick'");
    target.changeDefaultView = view;
    changeDefaultViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.currency_view = Utils.findRequiredViewAsType(source, R.id.currency_view, "field 'currency_view'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeCurrencyView, "field 'changeCurrencyView' and method 'onClick'");
    target.changeCurrencyView = view;
    changeCurrencyViewClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.summaries_switch = Utils.findRequiredViewAsType(source, R.id.summaries_switch, "field 'summaries_switch'", vSwitch.class);
    // Plain findRequiredView, because the fragment calls only setVisibility on it, which any View
    // has.
    target.expandBalancesView = Utils.findRequiredView(source, R.id.expandBalancesView, "field 'expandBalancesView'");
    target.expand_balances_view_switch = Utils.findRequiredViewAsType(source, R.id.expand_balances_view_switch, "field 'expand_balances_view_switch'", vSwitch.class);
    target.hide_done_when_keyboard_appears_switch = Utils.findRequiredViewAsType(source, R.id.hide_done_when_keyboard_appears_switch, "field 'hide_done_when_keyboard_appears_switch'", vSwitch.class);
    target.muteAdsView = Utils.findRequiredView(source, R.id.muteAdsView, "field 'muteAdsView'");
    target.mute_ads_switch = Utils.findRequiredViewAsType(source, R.id.mute_ads_switch, "field 'mute_ads_switch'", vSwitch.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; the fragment calls this from onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.language = null;
    target.changeLanguage = null;
    target.budget_alerts_switch = null;
    target.short_numbers_switch = null;
    target.number_format = null;
    target.number_format_example = null;
    target.changeNumberFormat = null;
    target.default_view = null;
    target.changeDefaultView = null;
    target.currency_view = null;
    target.changeCurrencyView = null;
    target.summaries_switch = null;
    target.expandBalancesView = null;
    target.expand_balances_view_switch = null;
    target.hide_done_when_keyboard_appears_switch = null;
    target.muteAdsView = null;
    target.mute_ads_switch = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // reach the fragment after unbind.
    changeLanguageClickTarget.setOnClickListener(null);
    changeLanguageClickTarget = null;
    changeNumberFormatClickTarget.setOnClickListener(null);
    changeNumberFormatClickTarget = null;
    changeDefaultViewClickTarget.setOnClickListener(null);
    changeDefaultViewClickTarget = null;
    changeCurrencyViewClickTarget.setOnClickListener(null);
    changeCurrencyViewClickTarget = null;

    // Cleared last, after the listeners, so a later call sees null and throws.
    this.target = null;
  }
}
