/*
 * A base RecyclerView adapter that keeps items of type D in one list and can show a fixed header
 * view and footer view as null placeholders in the list's first and last slots. getItemViewType
 * maps those slots to two private negative types, and onCreateViewHolder wraps the stored views
 * for them. All other positions go to the subclass's three abstract methods. Only the mutators
 * insert the placeholders, so setHasHeader and setHasFooter must run before items are set or
 * added. addItem and addItems lift the trailing footer null, append, and put it back.
 */
package com.evvatro.libs.vcommonlib.adapters;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class vRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, D> extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Negative values keep these types apart from non-negative subclass types such as
	 * position-based ones.
	 */
	private final int HEADER_VIEW_TYPE = -168;
	private final int FOOTER_VIEW_TYPE = -167;
	public Context context;
	public List<D> itemsList = new ArrayList<>();

	private boolean hasHeader = false;
	private View headerView;
	private boolean hasFooter = false;
	private View footerView;

	public vRecyclerViewAdapter(Context context) {
		this.context = context;
		itemsList = new ArrayList<>();
	}

	public abstract int getViewTypeOfItem(int position);

	public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindItemViewHolder(VH holder, int position);

	@Override
	public int getItemViewType(int position) {
		// A slot counts as header or footer only when it holds null, so a real item in the first
		// or last slot still binds as an item.
		if (hasHeader && position == 0 && itemsList.get(position) == null) {
			return HEADER_VIEW_TYPE;
		} else {
			if (hasFooter && position == itemsList.size() - 1 && itemsList.get(position) == null) {
				return FOOTER_VIEW_TYPE;
			} else {
				return getViewTypeOfItem(position);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == HEADER_VIEW_TYPE) {
			return new HeaderViewHolder(headerView);
		} else {
			if (viewType == FOOTER_VIEW_TYPE) {
				return new FooterViewHolder(footerView);
			} else {
				return onCreateItemViewHolder(parent, viewType);
			}
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			if (getItemViewType(position) == HEADER_VIEW_TYPE) {
				// Header and footer holders are kept out of recycling because each wraps the one
				// stored view.
				holder.setIsRecyclable(false);
			} else {
				if (getItemViewType(position) == FOOTER_VIEW_TYPE) {
					holder.setIsRecyclable(false);
				} else {
					onBindItemViewHolder(((VH) holder), position);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setHasHeader(View headerView) {
		// A null view is ignored, and nothing shown clears the flags once set.
		if (headerView != null) {
			hasHeader = true;
			this.headerView = headerView;
		}
	}

	public void setHasFooter(View footerView) {
		if (footerView != null) {
			hasFooter = true;
			this.footerView = footerView;
		}
	}

	/**
	 * Swallows exceptions from notifyDataSetChanged, such as the IllegalStateException
	 * RecyclerView throws when notified during layout or scrolling.
	 */
	private void notifyDataSetChanges() {
		try {
			notifyDataSetChanged();
		} catch (Exception ex) {

		}
	}

	public vRecyclerViewAdapter setItems(List<D> itemsList) {
		// With a header or footer, the input is copied so the placeholders stay out of the
		// caller's list; otherwise the caller's list is kept as is. For example, [a, b] with both
		// becomes [null, a, b, null].
		this.itemsList = (itemsList == null) ? new ArrayList<D>()
				: (hasHeader || hasFooter) ? new ArrayList<D>(itemsList) : itemsList;
		if (hasHeader) {
			if (this.itemsList.size() > 0) {
				this.itemsList.add(0, null);
			} else {
				this.itemsList.add(null);
			}
		}
		if (hasFooter) {
			this.itemsList.add(null);
		}
		notifyDataSetChanges();
		return this;
	}

	public vRecyclerViewAdapter clearItems() {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		itemsList.clear();
		if (hasHeader) {
			itemsList.add(null);
		}
		if (hasFooter) {
			itemsList.add(null);
		}
		notifyDataSetChanges();
		return this;
	}

	public vRecyclerViewAdapter addItems(final List<D> items) {
		// The list is changed on the UI thread once the task completes, and the notification
		// follows right after.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... voids) {
				return null;
			}

			@Override
			protected void onPostExecute(Void aVoid) {
				super.onPostExecute(aVoid);
				if (itemsList == null) {
					itemsList = new ArrayList<>();
				}
				// The footer null is removed so new items land before it; for example, [null, a,
				// null] plus [b] becomes [null, a, b, null].
				if (hasFooter && itemsList.size() > 0) {
					itemsList.remove(itemsList.size() - 1);
				}
				if (items != null && items.size() > 0) {
					for (int i = 0; i < items.size(); i++) {
						itemsList.add(items.get(i));
					}
				}
				if (hasFooter) {
					itemsList.add(null);
				}
				notifyDataSetChanges();
			}
		}.execute();

		// This returns before the items are added, so counts read right away still reflect the old
		// list.
		return this;
	}

	public int addItem(D item) {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		if (hasFooter && itemsList.size() > 0) {
			itemsList.remove(itemsList.size() - 1);
		}
		itemsList.add(item);
		if (hasFooter) {
			itemsList.add(null);
		}
		notifyDataSetChanges();
		// Returns the new item's index, second-to-last when a footer exists; for example, a size
		// of 4 gives 2.
		return hasFooter ? itemsList.size() - 2 : itemsList.size() - 1;
	}

	public int addItem(int index, D item) {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		// Indices outside the current list, negative ones included, fall through to appending.
		if (index >= 0 && index < itemsList.size()) {
			if (index == 0) {
				if (hasHeader) {
					// Index 0 with a header inserts right after it at index 1, so the header stays
					// first; both branches return 1.
					if (itemsList.size() == 1) {
						itemsList.add(item);
						notifyDataSetChanges();
						return itemsList.size() - 1;
					} else {
						itemsList.add(1, item);
						notifyDataSetChanges();
						return 1;
					}
				} else {
					itemsList.add(index, item);
					notifyDataSetChanges();
				}
			} else {
				// Inserting at the last slot goes through addItem, which keeps a footer null at
				// the end.
				if (index == itemsList.size() - 1) {
					return addItem(item);
				} else {
					itemsList.add(index, item);
					notifyDataSetChanges();
				}
			}
		} else {
			return addItem(item);
		}
		return index;
	}

	public void updateItem(int index, D item) {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		// Only negative indices and an empty list are skipped; the index is not checked against
		// the size.
		if (index >= 0) {
			if (itemsList.size() > 0) {
				itemsList.set(index, item);
				notifyDataSetChanges();
			}
		}
	}

	public void deleteItem(int index) {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		if (index >= 0) {
			if (itemsList.size() > 0) {
				itemsList.remove(index);
				notifyDataSetChanges();
			}
		}
	}

	public D getItem(int position) {
		// Returns null past the end and also for header or footer placeholder slots.
		return itemsList != null && itemsList.size() > position ? itemsList.get(position) : null;
	}

	@Override
	public int getItemCount() {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		return itemsList.size();
	}

	public int getItemsCountWithoutHeaderAndFooter() {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		int size = itemsList.size();
		// Each placeholder is subtracted only if its slot holds null; for example, [null, a, b,
		// null] with both gives 2.
		if (hasHeader && itemsList.size() > 0 && itemsList.get(0) == null) {
			size--;
		}
		if (hasFooter && itemsList.size() > 0 && itemsList.get(itemsList.size() - 1) == null) {
			size--;
		}
		// A list holding a single null with both flags set drops from 1 to -1, so the count is
		// clamped to 0.
		if (size < 0)
			size = 0;
		return size;
	}

	public List<D> getAllItems() {
		if (itemsList == null) {
			itemsList = new ArrayList<>();
		}
		// The returned list is the held one, placeholders included, and changes made through it
		// skip notification.
		return itemsList;
	}

	private class HeaderViewHolder extends RecyclerView.ViewHolder {

		public HeaderViewHolder(View view) {
			super(view);
		}
	}

	private class FooterViewHolder extends RecyclerView.ViewHolder {

		public FooterViewHolder(View view) {
			super(view);
		}
	}

}
