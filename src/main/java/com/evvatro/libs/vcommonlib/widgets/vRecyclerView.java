/*
 * Extends RecyclerView with scroll-end detection, one-call layout setups and lookups of the first
 * and last completely visible positions. setScrollListener adds an OnScrollListener that, on each
 * scroll, compares item counts with the first visible position and scrollEndThreshold and tells
 * the ScrollListener whether the end is near. The setup methods install a grid or staggered
 * manager with fixed size and the default animator. The end check and the getters read whichever
 * manager is installed at that moment.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

public class vRecyclerView extends RecyclerView {

    Context context;

    /**
     * Receives each scroll delta together with whether the list is within the threshold of its
     * end.
     */
    public interface ScrollListener {
        void onScrolled(boolean isScrollEnd, int dx, int dy);
    }

    ScrollListener scrollListener;

    /**
     * Items from the end that still count as the end. Any value up to 0 is replaced on the first
     * reported scroll, and the replacement then stays fixed.
     */
    int scrollEndThreshold = -1;
    RecyclerView recyclerView;

    public vRecyclerView(Context context) {
        super(context);
        this.context = context;
        recyclerView = this;
    }

    public vRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        recyclerView = this;
    }

    public vRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        recyclerView = this;
    }

    public vRecyclerView setScrollEndThreshold(int scrollEndThreshold) {
        this.scrollEndThreshold = scrollEndThreshold;
        return this;
    }

    /**
     * Each call adds one more OnScrollListener; all of them forward to whichever ScrollListener
     * was set last.
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (vRecyclerView.this.scrollListener != null) {
                    // Default threshold: 1 item, or 2 when the adapter holds more than 2 items.
                    if (scrollEndThreshold <= 0) {
                        scrollEndThreshold = 1;
                        if (recyclerView.getAdapter().getItemCount() > 2) {
                            scrollEndThreshold = 2;
                        }
                    }
                    long visibleChildCount = recyclerView.getChildCount();
                    long totalItemCount = recyclerView.getLayoutManager().getItemCount();
                    long firstVisibleItem = 0;
                    // GridLayoutManager extends LinearLayoutManager, so both grid setups take this
                    // branch; any other manager leaves firstVisibleItem at 0.
                    if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                        firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                        // Only the first span's position is used here, while
                        // getFirstCompletelyVisibleItemPosition takes the smallest over all spans.
                        int[] positions = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPositions(null);
                        if (positions != null && positions.length > 0) {
                            firstVisibleItem = positions[0];
                        }
                    }

                    // Example: 20 items, 5 children laid out, first visible 13 and threshold 2
                    // give 15 <= 15, so isScrollEnd is true; at first visible 12 the test is 15 <=
                    // 14, which is false.
                    if (totalItemCount - visibleChildCount <= firstVisibleItem + scrollEndThreshold) {
                        vRecyclerView.this.scrollListener.onScrolled(true, dx, dy);
                    } else {
                        vRecyclerView.this.scrollListener.onScrolled(false, dx, dy);
                    }
                }
            }
        });
    }

    /**
     * A one-column GridLayoutManager lays items out as a plain vertical list;
     * setHasFixedSize(true) tells RecyclerView that adapter changes do not alter its own size.
     */
    public void setupVerticalOrientation() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupHorizontalOrientation() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupVerticalGridOrientation(int numColums) {
        recyclerView.setHasFixedSize(true);
        // numColums becomes the grid's span count.
        recyclerView.setLayoutManager(new GridLayoutManager(context, numColums, GridLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupHorizontalGridOrientation(int numColums) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, numColums, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupVerticalStaggeredGridOrientation(int numColums) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(numColums, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    public void setupHorizontalStaggeredGridOrientation(int numColums) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(numColums, StaggeredGridLayoutManager.HORIZONTAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Returns 0 when the layout manager is neither a LinearLayoutManager nor a
     * StaggeredGridLayoutManager, the same value as a real first position.
     */
    public int getFirstCompletelyVisibleItemPosition() {
        int firstVisibleItem = 0;
        // Any exception, such as one thrown when no layout manager is set, is swallowed and 0 is
        // returned.
        try {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(null);
                firstVisibleItem = positions[0];
                // Keeps the smallest non-negative position over all spans, because a span with no
                // completely visible item reports -1. Example: {-1, 4, 2} starts at -1, becomes 4,
                // then 2.
                for (int position : positions) {
                    if (position >= 0 && (firstVisibleItem < 0 || position < firstVisibleItem)) {
                        firstVisibleItem = position;
                    }
                }
            } else {
                firstVisibleItem = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            }
        } catch (Exception e) {
        }
        return firstVisibleItem;
    }

    public int getLastCompletelyVisibleItemPosition() {
        int lastVisibleItem = 0;
        try {
            LayoutManager layoutManager = getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(null);
                lastVisibleItem = positions[0];
                // Keeps the largest position over all spans, e.g. {3, 7, -1} gives 7; -1 remains
                // only when every span reports -1.
                for (int position : positions) {
                    if (position > lastVisibleItem) {
                        lastVisibleItem = position;
                    }
                }
            } else {
                lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            }
        } catch (Exception e) {
        }
        return lastVisibleItem;
    }

    @Override
    public void scrollToPosition(int position) {
        // Negative positions are ignored, and an exception from the layout manager call, such as
        // when none is set, is swallowed.
        if (position >= 0) {
            try {
                getLayoutManager().scrollToPosition(position);
            } catch (Exception e) {

            }
        }
    }
}
