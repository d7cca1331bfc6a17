package com.evvatro.vmoneytracker.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b;

import com.evvatro.vmoneytracker.R;

/**
 * Fills and clears the view fields of a BudgetsAdapter.ViewHolder.
 */
public class BudgetsAdapter$ViewHolder_ViewBinding<T extends BudgetsAdapter.ViewHolder> implements Unbinder {
	protected T target;

	public BudgetsAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.itemSelector = b.a(source, R.id.itemSelector, "field 'itemSelector'");
		target.period = b.a(source, R.id.period, "field 'period'", TextView.class);
		target.name = b.a(source, R.id.name, "field 'name'", TextView.class);
		target.imageContainer = b.a(source, R.id.imageContainer, "field 'imageContainer'");
		target.image = b.a(source, R.id.image, "field 'image'");
		target.details = b.a(source, R.id.details, "field 'details'", TextView.class);
		// progress_bar is checked as a ProgressBar; the plain View fields are not type-checked.
		target.progress_bar = b.a(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
		target.budget = b.a(source, R.id.budget, "field 'budget'", TextView.class);
		target.setBudget = b.a(source, R.id.setBudget, "field 'setBudget'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, because target is cleared below.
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

		this.target = null;
	}
}
