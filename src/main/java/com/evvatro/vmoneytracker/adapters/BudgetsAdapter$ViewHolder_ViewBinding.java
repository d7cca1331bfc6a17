/*
 * Looks up each view of a budget row by resource id and stores it in the matching
 * BudgetsAdapter.ViewHolder field, then nulls them all in unbind. unbind may be called only once,
 * since it clears the target reference that it checks on entry.
 */
package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvatro.vmoneytracker.R;

public class BudgetsAdapter$ViewHolder_ViewBinding<T extends BudgetsAdapter.ViewHolder> implements Unbinder {
	protected T target;

	public BudgetsAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.itemSelector = Utils.findRequiredView(source, R.id.itemSelector, "field 'itemSelector'");
		target.period = Utils.findRequiredViewAsType(source, R.id.period, "field 'period'", TextView.class);
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		// imageContainer, image and setBudget are kept as plain Views. Only the progress bar and
		// the text fields are cast to a specific widget type.
		target.imageContainer = Utils.findRequiredView(source, R.id.imageContainer, "field 'imageContainer'");
		target.image = Utils.findRequiredView(source, R.id.image, "field 'image'");
		target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
		target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
		target.budget = Utils.findRequiredViewAsType(source, R.id.budget, "field 'budget'", TextView.class);
		target.setBudget = Utils.findRequiredView(source, R.id.setBudget, "field 'setBudget'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.itemSelector = null;
		target.period = null;
		target.name = null;
		target.imageContainer = null;
		target.image = null;
		target.details = null;
		target.progress_bar = null;
		target.budget = null;
		target.setBudget = null;

		// Dropping the target makes any later unbind call fail the null check instead of clearing
		// again.
		this.target = null;
	}
}
