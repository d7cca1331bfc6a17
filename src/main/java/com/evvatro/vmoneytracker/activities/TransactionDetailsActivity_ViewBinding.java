/*
 * Looks up the views of a transaction details screen by resource id, stores them in fields of the
 * given activity, and routes clicks on six of them to the activity's single onClick method. The
 * constructor does all lookups and listener wiring at once. unbind undoes it by nulling every
 * field it set, detaching the six listeners and dropping the target. It is meant to run once after
 * construction; a second call throws.
 */
package com.evvatro.vmoneytracker.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.widgets.TagsCompletionTextView;

/**
 * The type parameter lets any subclass of TransactionDetailsActivity be bound, since only fields
 * and the onClick method declared for that activity type are touched.
 */
public class TransactionDetailsActivity_ViewBinding<T extends TransactionDetailsActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null as the marker that bindings were
   * already cleared.
   */
  protected T target;

  /**
   * These six fields keep the views that received click listeners so unbind can detach them. For
   * approve, edit, discard, save and share they are the only references, because the target gets
   * no field for those views.
   */
  private View view2131624384;

  private View view2131624731;

  private View view2131624732;

  private View view2131624733;

  private View view2131624793;

  private View view2131624767;

  public TransactionDetailsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a scratch holder for each clickable view before it is stored and given a listener.
    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class, and the quoted text names the field in that error. A layout missing any of
    // these ids therefore fails here, not later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", vScrollView.class);
    target.detailsHolder = Utils.findRequiredViewAsType(source, R.id.detailsHolder, "field 'detailsHolder'", LinearLayout.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    // findRequiredView skips the type check and returns a plain View, so fields bound this way
    // need no particular widget class.
    target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    // The layout id is saving_indicator while the field is savings_indicator; renaming either one
    // must keep this pairing.
    target.savings_indicator = Utils.findRequiredView(source, R.id.saving_indicator, "field 'savings_indicator'");
    target.discount = Utils.findRequiredViewAsType(source, R.id.discount, "field 'discount'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.template_indicator = Utils.findRequiredView(source, R.id.template_indicator, "field 'template_indicator'");
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.assetView = Utils.findRequiredView(source, R.id.assetView, "field 'assetView'");
    target.asset = Utils.findRequiredViewAsType(source, R.id.asset, "field 'asset'", TextView.class);
    target.savingView = Utils.findRequiredView(source, R.id.savingView, "field 'savingView'");
    target.saving = Utils.findRequiredViewAsType(source, R.id.saving, "field 'saving'", TextView.class);
    target.loanView = Utils.findRequiredView(source, R.id.loanView, "field 'loanView'");
    target.loan = Utils.findRequiredViewAsType(source, R.id.loan, "field 'loan'", TextView.class);
    target.lendView = Utils.findRequiredView(source, R.id.lendView, "field 'lendView'");
    target.lend = Utils.findRequiredViewAsType(source, R.id.lend, "field 'lend'", TextView.class);
    target.borrowView = Utils.findRequiredView(source, R.id.borrowView, "field 'borrowView'");
    target.borrow = Utils.findRequiredViewAsType(source, R.id.borrow, "field 'borrow'", TextView.class);
    target.merchantView = Utils.findRequiredView(source, R.id.merchantView, "field 'merchantView'");
    target.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    target.fromAccountView = Utils.findRequiredView(source, R.id.fromAccountView, "field 'fromAccountView'");
    target.from_account = Utils.findRequiredViewAsType(source, R.id.from_account, "field 'from_account'", TextView.class);
    target.toAccountView = Utils.findRequiredView(source, R.id.toAccountView, "field 'toAccountView'");
    target.to_account = Utils.findRequiredViewAsType(source, R.id.to_account, "field 'to_account'", TextView.class);
    target.tagsView = Utils.findRequiredView(source, R.id.tagsView, "field 'tagsView'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagsCompletionTextView.class);
    target.detailsView = Utils.findRequiredView(source, R.id.detailsView, "field 'detailsView'");
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.recurringView = Utils.findRequiredView(source, R.id.recurringView, "field 'recurringView'");
    target.recurring = Utils.findRequiredViewAsType(source, R.id.recurring, "field 'recurring'", TextView.class);
    target.excluded_from_summaries_indicator = Utils.findRequiredView(source, R.id.excluded_from_summaries_indicator, "field 'excluded_from_summaries_indicator'");
    target.approvalHolder = Utils.findRequiredView(source, R.id.approvalHolder, "field 'approvalHolder'");
    target.saveAndShareHolder = Utils.findRequiredView(source, R.id.saveAndShareHolder, "field 'saveAndShareHolder'");
    // addAnother is both a target field and a click source. It is also kept in view2131624384
    // because unbind nulls target.addAnother before it clears the listener.
    view = Utils.findRequiredView(source, R.id.addAnother, "field 'addAnother' and method 'onClick'");
    target.addAnother = view;
    view2131624384 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click, on any view
    // using this listener type, is still pending. It then calls doClick. Every listener here
    // forwards to the same target.onClick, so that method must tell the buttons apart by
    // clickedView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ad_view = Utils.findRequiredView(source, R.id.ad_view, "field 'ad_view'");
    // This view and the four after it are looked up only to attach a listener; the description
    // string therefore mentions just the method.
    view = Utils.findRequiredView(source, R.id.approve, "method 'onClick'");
    view2131624731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
    view2131624732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.discard, "method 'onClick'");
    view2131624733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onClick'");
    view2131624793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'onClick'");
    view2131624767 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field into a local so the null check and the clearing below work on one value.
    T target = this.target;
    // Makes a second unbind fail loudly instead of hitting null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this block every bound field on the activity reads null, so code running after unbind
    // must not touch them.
    target.title = null;
    target.scrollView = null;
    target.detailsHolder = null;
    target.category = null;
    target.image = null;
    target.amount = null;
    target.savings_indicator = null;
    target.discount = null;
    target.quantity = null;
    target.template_indicator = null;
    target.date = null;
    target.assetView = null;
    target.asset = null;
    target.savingView = null;
    target.saving = null;
    target.loanView = null;
    target.loan = null;
    target.lendView = null;
    target.lend = null;
    target.borrowView = null;
    target.borrow = null;
    target.merchantView = null;
    target.merchant = null;
    target.fromAccountView = null;
    target.from_account = null;
    target.toAccountView = null;
    target.to_account = null;
    target.tagsView = null;
    target.tags = null;
    target.detailsView = null;
    target.details = null;
    target.recurringView = null;
    target.recurring = null;
    target.excluded_from_summaries_indicator = null;
    target.approvalHolder = null;
    target.saveAndShareHolder = null;
    target.addAnother = null;
    target.ad_view = null;

    // Each anonymous listener captures target, so removing the listeners stops the views from
    // keeping the activity reachable. The saved view must be used before its field is nulled, as
    // it is the only handle left.
    view2131624384.setOnClickListener(null);
    view2131624384 = null;
    view2131624731.setOnClickListener(null);
    view2131624731 = null;
    view2131624732.setOnClickListener(null);
    view2131624732 = null;
    view2131624733.setOnClickListener(null);
    view2131624733 = null;
    view2131624793.setOnClickListener(null);
    view2131624793 = null;
    view2131624767.setOnClickListener(null);
    view2131624767 = null;

    // Cleared last; any later unbind call now reaches the check above and throws.
    this.target = null;
  }
}
