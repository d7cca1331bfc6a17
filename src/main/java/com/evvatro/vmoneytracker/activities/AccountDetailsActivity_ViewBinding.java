/*
 * Binds the account details screen's views onto an AccountDetailsActivity and forwards their
 * clicks to its handler methods. The constructor looks up each view under the given root and
 * assigns it to the matching activity field. It attaches debounced click listeners that call
 * onClick, showStatement or onAddTransaction on the activity. Every view that gets a listener is
 * also kept in a private field. unbind later nulls the activity fields, detaches those listeners
 * and clears the target, and it may run only once per binding.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.vmoneytracker.R;

public class AccountDetailsActivity_ViewBinding<T extends AccountDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as bindings already cleared.
   */
  protected T target;

  /**
   * Each private view field is kept only so unbind can detach the click listener set on that view.
   */
  private View view2131624107;

  private View view2131624111;

  private View view2131624126;

  private View view2131624128;

  private View view2131624124;

  private View view2131624131;

  private View view2131624132;

  private View view2131624133;

  private View view2131624134;

  private View view2131624113;

  private View view2131624127;

  private View view2131624793;

  private View view2131624767;

  /**
   * Every lookup goes through the required-view helpers, which fail with an error naming the field
   * or method if the layout under source lacks that id. A layout missing any of these views
   * therefore cannot be bound.
   */
  public AccountDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", vScrollView.class);
    target.detailsHolder = Utils.findRequiredViewAsType(source, R.id.detailsHolder, "field 'detailsHolder'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Fetched as a plain View with no cast, so the layout may use any widget type for this id.
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.disabledIndicator = Utils.findRequiredView(source, R.id.disabledIndicator, "field 'disabledIndicator'");
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    // Reused for each clickable view: one assignment sets the activity field, the next keeps the
    // view for unbind.
    View view;
    view = Utils.findRequiredView(source, R.id.updateBalance, "field 'updateBalance' and method 'onClick'");
    target.updateBalance = view;
    view2131624107 = view;
    // The debouncing listener drops a repeat click that arrives while the previous one is still
    // being dispatched. It passes the clicked view along, so the shared onClick handler can tell
    // its sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.outstandingView = Utils.findRequiredView(source, R.id.outstandingView, "field 'outstandingView'");
    target.outstanding_amount = Utils.findRequiredViewAsType(source, R.id.outstanding_amount, "field 'outstanding_amount'", TextView.class);
    target.creditCardView = Utils.findRequiredView(source, R.id.creditCardView, "field 'creditCardView'");
    target.credit_limit = Utils.findRequiredViewAsType(source, R.id.credit_limit, "field 'credit_limit'", TextView.class);
    target.payment_day = Utils.findRequiredViewAsType(source, R.id.payment_day, "field 'payment_day'", TextView.class);
    target.statsView = Utils.findRequiredView(source, R.id.statsView, "field 'statsView'");
    target.no_of_transactions = Utils.findRequiredViewAsType(source, R.id.no_of_transactions, "field 'no_of_transactions'", TextView.class);
    target.credited_amount = Utils.findRequiredViewAsType(source, R.id.credited_amount, "field 'credited_amount'", TextView.class);
    target.debited_amount = Utils.findRequiredViewAsType(source, R.id.debited_amount, "field 'debited_amount'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    target.alertsView = Utils.findRequiredView(source, R.id.alertsView, "field 'alertsView'");
    target.alerts = Utils.findRequiredViewAsType(source, R.id.alerts, "field 'alerts'", TextView.class);
    target.settingsHolder = Utils.findRequiredView(source, R.id.settingsHolder, "field 'settingsHolder'");
    view = Utils.findRequiredView(source, R.id.enable, "field 'enable' and method 'onClick'");
    target.enable = view;
    view2131624111 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.disable, "field 'disable' and method 'onClick'");
    target.disable = view;
    view2131624126 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.merge, "field 'merge' and method 'onClick'");
    target.merge = view;
    view2131624128 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.addTransactionMenu = Utils.findRequiredViewAsType(source, R.id.addTransactionMenu, "field 'addTransactionMenu'", FloatingActionMenu.class);
    target.ad_view = Utils.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    target.saveAndShareHolder = Utils.findRequiredView(source, R.id.saveAndShareHolder, "field 'saveAndShareHolder'");
    // The showStatement handler takes no argument, so the clicked view p0 is discarded.
    view = Utils.findRequiredView(source, R.id.showStatement, "field 'showStatement' and method 'showStatement'");
    target.showStatement = view;
    view2131624124 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStatement();
      }
    });
    // The four add buttons have no activity field and all share onAddTransaction, which receives
    // the clicked view so it can tell which kind of transaction to start.
    view = Utils.findRequiredView(source, R.id.addOutTransfer, "method 'onAddTransaction'");
    view2131624131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTransaction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addInTransfer, "method 'onAddTransaction'");
    view2131624132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTransaction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addIncome, "method 'onAddTransaction'");
    view2131624133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTransaction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addExpense, "method 'onAddTransaction'");
    view2131624134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddTransaction(p0);
      }
    });
    // Tapping the transactions area opens the statement exactly as the showStatement button does.
    view = Utils.findRequiredView(source, R.id.transactionsView, "method 'showStatement'");
    view2131624113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showStatement();
      }
    });
    // This view and the save and share views below only get listeners, with no matching activity
    // field, so the activity reaches them only through the view passed to onClick.
    view = Utils.findRequiredView(source, R.id.whatIsDisable, "method 'onClick'");
    view2131624127 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131624793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view2131624767 = view;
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
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this point any activity code that reads these fields gets null, so it must not touch
    // views once unbound.
    target.title = null;
    target.scrollView = null;
    target.detailsHolder = null;
    target.name = null;
    target.image = null;
    target.disabledIndicator = null;
    target.balance = null;
    target.updateBalance = null;
    target.outstandingView = null;
    target.outstanding_amount = null;
    target.creditCardView = null;
    target.credit_limit = null;
    target.payment_day = null;
    target.statsView = null;
    target.no_of_transactions = null;
    target.credited_amount = null;
    target.debited_amount = null;
    target.details = null;
    target.excluded_from_summaries_indicator = null;
    target.alertsView = null;
    target.alerts = null;
    target.settingsHolder = null;
    target.enable = null;
    target.disable = null;
    target.merge = null;
    target.addTransactionMenu = null;
    target.ad_view = null;
    target.saveAndShareHolder = null;
    target.showStatement = null;

    // Removing each listener ends the link from the view back to the anonymous listener, which
    // holds target.
    view2131624107.setOnClickListener(null);
    view2131624107 = null;
    view2131624111.setOnClickListener(null);
    view2131624111 = null;
    view2131624126.setOnClickListener(null);
    view2131624126 = null;
    view2131624128.setOnClickListener(null);
    view2131624128 = null;
    view2131624124.setOnClickListener(null);
    view2131624124 = null;
    view2131624131.setOnClickListener(null);
    view2131624131 = null;
    view2131624132.setOnClickListener(null);
    view2131624132 = null;
    view2131624133.setOnClickListener(null);
    view2131624133 = null;
    view2131624134.setOnClickListener(null);
    view2131624134 = null;
    view2131624113.setOnClickListener(null);
    view2131624113 = null;
    view2131624127.setOnClickListener(null);
    view2131624127 = null;
    view2131624793.setOnClickListener(null);
    view2131624793 = null;
    view2131624767.setOnClickListener(null);
    view2131624767 = null;

    // Marks the binding as cleared for the guard at the top of unbind.
    this.target = null;
  }
}
