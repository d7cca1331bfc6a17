/*
 * Connects a HomeActivity to the views of its inflated layout, and later disconnects it. The
 * constructor looks up each required view id under source and stores most of the views in the
 * activity's fields. It also attaches a debouncing click listener to twenty views, and each
 * listener forwards to the activity's single onClick(View). Those twenty views are also kept in
 * this binding's own fields, so unbind() can detach their listeners after it nulls each activity
 * field the constructor set. The constructor runs once, and unbind() may then run only once.
 */
package com.evvatro.vmoneytracker.activities;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionMenu;
import com.evvatro.libs.vcommonlib.widgets.vAppBarLayout;
import com.evvatro.libs.vcommonlib.widgets.vFlowLayout;
import com.evvatro.libs.vcommonlib.widgets.vNestedScrollView;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.vmoneytracker.R;

/**
 * Binding for one activity instance. The type parameter lets a subclass of HomeActivity be bound
 * with the same field assignments. Because every listener calls target.onClick(v), the activity
 * must tell its buttons apart by the id of the clicked view.
 */
public class HomeActivity_ViewBinding<T extends HomeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind() finishes. unbind() uses null here as the sign that
   * the bindings were already cleared.
   */
  protected T target;

  /**
   * Views that got a click listener, held here only so unbind() can call setOnClickListener(null)
   * on each of them. Sixteen of them are also stored in activity fields. The other four (reload
   * indicator, tags-mode update and disable, balances toggler) exist only here.
   */
  private View boundshowBudget;
  private View boundsetBudget;
  private View boundchangeViewType;
  private View boundshowAllPendingTransactions;
  private View boundshowAllExpenses;
  private View boundshowCurrentMonthExpenses;
  private View boundshowPreviousMonthExpenses;
  private View boundshowAllIncomes;
  private View boundshowCurrentMonthIncomes;
  private View boundshowPreviousMonthIncomes;
  private View boundshowRecurringTransactions;
  private View boundshowTransactionTemplates;
  private View boundaddOtherTransaction;
  private View boundaddExpense;
  private View boundaddIncome;
  private View boundaddTransfer;
  private View boundreloadIndicator;
  private View boundupdateTagsMode;
  private View bounddisableTagsMode;
  private View boundbalancesViewToggler;

  /**
   * Runs every lookup in order and stops at the first failure. If any id is missing under source,
   * or a view has the wrong class, an exception leaves the activity with only the fields assigned
   * before that point, and no binding object is returned to unbind.
   */
  public HomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType is findRequiredView followed by a cast check. The quoted description
    // is only used in the exception message when R.id.spent is absent or is not a TextView.
    target.spent = Utils.findRequiredViewAsType(source, R.id.spent, "field 'spent'", TextView.class);
    target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", TextView.class);
    // The field takes a plain View, so only the lookup is done and any widget class in the layout
    // is accepted.
    target.budget_exceed_indicator = Utils.findRequiredView(source, R.id.budget_exceed_indicator, "field 'budget_exceed_indicator'");
    target.budget_exceed_percent = Utils.findRequiredViewAsType(source, R.id.budget_exceed_percent, "field 'budget_exceed_percent'", TextView.class);
    // Reused for each clickable view so the same reference can go both to the activity field and
    // to the bound field that unbind() later clears.
    View view;
    // The description names both the field and the method so a failed lookup reports which binding
    // needed this view.
    view = Utils.findRequiredView(source, R.id.showBudget, "field 'showBudget' and method 'onClick'");
    target.showBudget = view;
    boundshowBudget = view;
    // The debouncing listener ignores a click that arrives while clicks are disabled after an
    // earlier one. The disabled state is shared by all debouncing listeners, so a quick tap on a
    // second button right after the first one can be dropped. The actual handling happens in
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.setBudget, "field 'setBudget' and method 'onClick'");
    target.setBudget = view;
    boundsetBudget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain fields and clickable views are bound in one interleaved sequence. The order only
    // matters for which lookup fails first when the layout is incomplete.
    target.month = Utils.findRequiredViewAsType(source, R.id.month, "field 'month'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeViewType, "field 'changeViewType' and method 'onClick'");
    target.changeViewType = view;
    boundchangeViewType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", vAppBarLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.background_loading_indicator = Utils.findRequiredView(source, R.id.background_loading_indicator, "field 'background_loading_indicator'");
    target.background_reload_indicator = Utils.findRequiredView(source, R.id.background_reload_indicator, "field 'background_reload_indicator'");
    target.summaryView = Utils.findRequiredView(source, R.id.summaryView, "field 'summaryView'");
    target.searchContainer = Utils.findRequiredView(source, R.id.searchContainer, "field 'searchContainer'");
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", vNestedScrollView.class);
    target.tagsModeView = Utils.findRequiredView(source, R.id.tagsModeView, "field 'tagsModeView'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", vFlowLayout.class);
    target.balancesView = Utils.findRequiredView(source, R.id.balancesView, "field 'balancesView'");
    target.balances_view_expand_collapse_indicator = Utils.findRequiredViewAsType(source, R.id.balances_view_expand_collapse_indicator, "field 'balances_view_expand_collapse_indicator'", ImageView.class);
    target.balancesHolder = Utils.findRequiredViewAsType(source, R.id.balancesHolder, "field 'balancesHolder'", vRecyclerView.class);
    target.remindersView = Utils.findRequiredView(source, R.id.remindersView, "field 'remindersView'");
    target.remindersHolder = Utils.findRequiredViewAsType(source, R.id.remindersHolder, "field 'remindersHolder'", vRecyclerView.class);
    target.pendingTransactionsView = Utils.findRequiredView(source, R.id.pendingTransactionsView, "field 'pendingTransactionsView'");
    target.pendingTransactionsHolder = Utils.findRequiredViewAsType(source, R.id.pendingTransactionsHolder, "field 'pendingTransactionsHolder'", vRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.showAllPendingTransactions, "field 'showAllPendingTransactions' and method 'onClick'");
    target.showAllPendingTransactions = view;
    boundshowAllPendingTransactions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.expensesView = Utils.findRequiredView(source, R.id.expensesView, "field 'expensesView'");
    target.expensesHolder = Utils.findRequiredViewAsType(source, R.id.expensesHolder, "field 'expensesHolder'", vRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.showAllExpenses, "field 'showAllExpenses' and method 'onClick'");
    // The untyped lookup happens first because the listener and the bound field need the plain
    // View. castView then checks that the same view is a TextView before it is stored in the
    // activity's typed field, and throws if it is not.
    target.showAllExpenses = Utils.castView(view, R.id.showAllExpenses, "field 'showAllExpenses'", TextView.class);
    boundshowAllExpenses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showCurrentMonthExpenses, "field 'showCurrentMonthExpenses' and method 'onClick'");
    target.showCurrentMonthExpenses = Utils.castView(view, R.id.showCurrentMonthExpenses, "field 'showCurrentMonthExpenses'", TextView.class);
    boundshowCurrentMonthExpenses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPreviousMonthExpenses, "field 'showPreviousMonthExpenses' and method 'onClick'");
    target.showPreviousMonthExpenses = Utils.castView(view, R.id.showPreviousMonthExpenses, "field 'showPreviousMonthExpenses'", TextView.class);
    boundshowPreviousMonthExpenses = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.incomesView = Utils.findRequiredView(source, R.id.incomesView, "field 'incomesView'");
    target.incomesHolder = Utils.findRequiredViewAsType(source, R.id.incomesHolder, "field 'incomesHolder'", vRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.showAllIncomes, "field 'showAllIncomes' and method 'onClick'");
    target.showAllIncomes = Utils.castView(view, R.id.showAllIncomes, "field 'showAllIncomes'", TextView.class);
    boundshowAllIncomes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showCurrentMonthIncomes, "field 'showCurrentMonthIncomes' and method 'onClick'");
    target.showCurrentMonthIncomes = Utils.castView(view, R.id.showCurrentMonthIncomes, "field 'showCurrentMonthIncomes'", TextView.class);
    boundshowCurrentMonthIncomes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.showPreviousMonthIncomes, "field 'showPreviousMonthIncomes' and method 'onClick'");
    target.showPreviousMonthIncomes = Utils.castView(view, R.id.showPreviousMonthIncomes, "field 'showPreviousMonthIncomes'", TextView.class);
    boundshowPreviousMonthIncomes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recurringTransactionsView = Utils.findRequiredView(source, R.id.recurringTransactionsView, "field 'recurringTransactionsView'");
    target.recurring_transactions = Utils.findRequiredViewAsType(source, R.id.recurring_transactions, "field 'recurring_transactions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showRecurringTransactions, "field 'showRecurringTransactions' and method 'onClick'");
    target.showRecurringTransactions = view;
    boundshowRecurringTransactions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.transactionTemplatesView = Utils.findRequiredView(source, R.id.transactionTemplatesView, "field 'transactionTemplatesView'");
    target.transaction_templates = Utils.findRequiredViewAsType(source, R.id.transaction_templates, "field 'transaction_templates'", TextView.class);
    view = Utils.findRequiredView(source, R.id.showTransactionTemplates, "field 'showTransactionTemplates' and method 'onClick'");
    target.showTransactionTemplates = view;
    boundshowTransactionTemplates = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The menu itself gets no listener here. Only the three add buttons and addOtherTransaction
    // below forward their clicks to onClick.
    target.addTransactionMenu = Utils.findRequiredViewAsType(source, R.id.addTransactionMenu, "field 'addTransactionMenu'", FloatingActionMenu.class);
    view = Utils.findRequiredView(source, R.id.addOtherTransaction, "field 'addOtherTransaction' and method 'onClick'");
    target.addOtherTransaction = view;
    boundaddOtherTransaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addExpense, "field 'addExpense' and method 'onClick'");
    target.addExpense = view;
    boundaddExpense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addIncome, "field 'addIncome' and method 'onClick'");
    target.addIncome = view;
    boundaddIncome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addTransfer, "field 'addTransfer' and method 'onClick'");
    target.addTransfer = view;
    boundaddTransfer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ad_view = Utils.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    target.proVersionAd = Utils.findRequiredView(source, R.id.proVersionAd, "field 'proVersionAd'");
    target.followUsView = Utils.findRequiredView(source, R.id.followUsView, "field 'followUsView'");
    // No activity field receives this view. The description names only the method, and the bound
    // field is the sole reference that lets unbind() remove the listener.
    view = Utils.findRequiredView(source, R.id.reload_indicator, "method 'onClick'");
    boundreloadIndicator = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.updateTagsMode, "method 'onClick'");
    boundupdateTagsMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.disableTagsMode, "method 'onClick'");
    bounddisableTagsMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.balances_view_toggler, "method 'onClick'");
    boundbalancesViewToggler = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears everything the constructor set. After this the activity no longer holds its views, and
   * the views no longer reach the activity through the anonymous listeners, each of which captures
   * target.
   */
  @Override
  public void unbind() {
    // The field is read into a local variable so that the check and the assignments below all act
    // on the same reference.
    T target = this.target;
    // A second unbind() call, or any call after this.target has been cleared, fails here before
    // anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls each field assigned in the constructor, in the same order. Code in the activity that
    // reads these fields after unbinding will see null.
    target.spent = null;
    target.budget = null;
    target.budget_exceed_indicator = null;
    target.budget_exceed_percent = null;
    target.showBudget = null;
    target.setBudget = null;
    target.month = null;
    target.changeViewType = null;
    target.appBarLayout = null;
    target.drawerLayout = null;
    target.background_loading_indicator = null;
    target.background_reload_indicator = null;
    target.summaryView = null;
    target.searchContainer = null;
    target.scrollview = null;
    target.tagsModeView = null;
    target.tags = null;
    target.balancesView = null;
    target.balances_view_expand_collapse_indicator = null;
    target.balancesHolder = null;
    target.remindersView = null;
    target.remindersHolder = null;
    target.pendingTransactionsView = null;
    target.pendingTransactionsHolder = null;
    target.showAllPendingTransactions = null;
    target.expensesView = null;
    target.expensesHolder = null;
    target.showAllExpenses = null;
    target.showCurrentMonthExpenses = null;
    target.showPreviousMonthExpenses = null;
    target.incomesView = null;
    target.incomesHolder = null;
    target.showAllIncomes = null;
    target.showCurrentMonthIncomes = null;
    target.showPreviousMonthIncomes = null;
    target.recurringTransactionsView = null;
    target.recurring_transactions = null;
    target.showRecurringTransactions = null;
    target.transactionTemplatesView = null;
    target.transaction_templates = null;
    target.showTransactionTemplates = null;
    target.addTransactionMenu = null;
    target.addOtherTransaction = null;
    target.addExpense = null;
    target.addIncome = null;
    target.addTransfer = null;
    target.ad_view = null;
    target.proVersionAd = null;
    target.followUsView = null;

    // Detaching listeners stops any later click from reaching target.onClick on an activity that
    // has already been unbound. Each bound field is non-null here because the constructor either
    // assigned all twenty or threw.
    boundshowBudget.setOnClickListener(null);
    boundshowBudget = null;
    boundsetBudget.setOnClickListener(null);
    boundsetBudget = null;
    boundchangeViewType.setOnClickListener(null);
    boundchangeViewType = null;
    boundshowAllPendingTransactions.setOnClickListener(null);
    boundshowAllPendingTransactions = null;
    boundshowAllExpenses.setOnClickListener(null);
    boundshowAllExpenses = null;
    boundshowCurrentMonthExpenses.setOnClickListener(null);
    boundshowCurrentMonthExpenses = null;
    boundshowPreviousMonthExpenses.setOnClickListener(null);
    boundshowPreviousMonthExpenses = null;
    boundshowAllIncomes.setOnClickListener(null);
    boundshowAllIncomes = null;
    boundshowCurrentMonthIncomes.setOnClickListener(null);
    boundshowCurrentMonthIncomes = null;
    boundshowPreviousMonthIncomes.setOnClickListener(null);
    boundshowPreviousMonthIncomes = null;
    boundshowRecurringTransactions.setOnClickListener(null);
    boundshowRecurringTransactions = null;
    boundshowTransactionTemplates.setOnClickListener(null);
    boundshowTransactionTemplates = null;
    boundaddOtherTransaction.setOnClickListener(null);
    boundaddOtherTransaction = null;
    boundaddExpense.setOnClickListener(null);
    boundaddExpense = null;
    boundaddIncome.setOnClickListener(null);
    boundaddIncome = null;
    boundaddTransfer.setOnClickListener(null);
    boundaddTransfer = null;
    boundreloadIndicator.setOnClickListener(null);
    boundreloadIndicator = null;
    boundupdateTagsMode.setOnClickListener(null);
    boundupdateTagsMode = null;
    bounddisableTagsMode.setOnClickListener(null);
    bounddisableTagsMode = null;
    boundbalancesViewToggler.setOnClickListener(null);
    boundbalancesViewToggler = null;

    // Done last so that any exception thrown earlier in this method leaves target set, while a
    // completed unbind makes the next call throw at the check above.
    this.target = null;
  }
}
