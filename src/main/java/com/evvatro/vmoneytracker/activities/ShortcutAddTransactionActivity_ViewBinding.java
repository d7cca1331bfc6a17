/*
 * Connects the shortcut add-transaction screen's layout to its activity. The constructor looks up
 * twelve views by id inside a source view and stores each one on the activity's fields. Ten of
 * them also get a debounced click listener that passes the tapped view to the activity's single
 * onClick. Those ten views are kept in private fields so unbind can detach their listeners. unbind
 * must follow the constructor once: it nulls the activity fields, removes the listeners and clears
 * the target, and a second call throws.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class ShortcutAddTransactionActivity_ViewBinding<T extends ShortcutAddTransactionActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to reject a repeated call.
   */
  protected T target;

  /**
   * This field and the nine below hold the clickable views apart from the activity's own fields,
   * because unbind nulls those first and still needs these to remove the listeners.
   */
  private View containerView;

  private View addExpenseView;

  private View addIncomeView;

  private View addTransferView;

  private View showAdvancedTransactionsView;

  private View addAssetTransactionView;

  private View addSavingTransactionView;

  private View addLoanTransactionView;

  private View addLendTransactionView;

  private View addBorrowTransactionView;

  /**
   * Each findRequiredView throws if source has no view with that id, naming the field and method
   * in the message, so the layout must contain every id bound here; a throw midway leaves the
   * earlier fields set and their listeners attached.
   */
  public ShortcutAddTransactionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.container, "field 'container' and method 'onClick'");
    target.container = view;
    containerView = view;
    // All ten listeners call the same onClick with the tapped view, so the activity tells them
    // apart by the view it receives; the debouncing base drops a tap that follows another too
    // quickly, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Holder views are bound as fields only and get no listener, so they need no private copy.
    target.basicTransactionsHolder = Utils.findRequiredView(source, R.id.basicTransactionsHolder, "field 'basicTransactionsHolder'");
    view = Utils.findRequiredView(source, R.id.addExpense, "field 'addExpense' and method 'onClick'");
    target.addExpense = view;
    addExpenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addIncome, "field 'addIncome' and method 'onClick'");
    target.addIncome = view;
    addIncomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTransfer, "field 'addTransfer' and method 'onClick'");
    target.addTransfer = view;
    addTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.showAdvancedTransactions, "field 'showAdvancedTransactions' and method 'onClick'");
    target.showAdvancedTransactions = view;
    showAdvancedTransactionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.advancedTransactionsHolder = Utils.findRequiredView(source, R.id.advancedTransactionsHolder, "field 'advancedTransactionsHolder'");
    view = Utils.findRequiredView(source, R.id.addAssetTransaction, "field 'addAssetTransaction' and method 'onClick'");
    target.addAssetTransaction = view;
    addAssetTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addSavingTransaction, "field 'addSavingTransaction' and method 'onClick'");
    target.addSavingTransaction = view;
    addSavingTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addLoanTransaction, "field 'addLoanTransaction' and method 'onClick'");
    target.addLoanTransaction = view;
    addLoanTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addLendTransaction, "field 'addLendTransaction' and method 'onClick'");
    target.addLendTransaction = view;
    addLendTransactionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.addBorrowTransaction, "field 'addBorrowTransaction' and method 'onClick'");
    target.addBorrowTransaction = view;
    addBorrowTransactionView = view;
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
    // Calling unbind again after it has completed fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.basicTransactionsHolder = null;
    target.addExpense = null;
    target.addIncome = null;
    target.addTransfer = null;
    target.showAdvancedTransactions = null;
    target.advancedTransactionsHolder = null;
    target.addAssetTransaction = null;
    target.addSavingTransaction = null;
    target.addLoanTransaction = null;
    target.addLendTransaction = null;
    target.addBorrowTransaction = null;

    // Each listener is an anonymous class holding the activity, so clearing it stops the views
    // from keeping the activity reachable.
    containerView.setOnClickListener(null);
    containerView = null;
    addExpenseView.setOnClickListener(null);
    addExpenseView = null;
    addIncomeView.setOnClickListener(null);
    addIncomeView = null;
    addTransferView.setOnClickListener(null);
    addTransferView = null;
    showAdvancedTransactionsView.setOnClickListener(null);
    showAdvancedTransactionsView = null;
    addAssetTransactionView.setOnClickListener(null);
    addAssetTransactionView = null;
    addSavingTransactionView.setOnClickListener(null);
    addSavingTransactionView = null;
    addLoanTransactionView.setOnClickListener(null);
    addLoanTransactionView = null;
    addLendTransactionView.setOnClickListener(null);
    addLendTransactionView = null;
    addBorrowTransactionView.setOnClickListener(null);
    addBorrowTransactionView = null;

    // Cleared last, so the check at the top trips only after every step above has run.
    this.target = null;
  }
}
