// Stand-in for recyclerview-v7's SnapHelper: when a drag on its RecyclerView ends, scrolls so the
// item nearest the middle sits in the middle.
package android.support.v7.widget;

import android.view.View;

public abstract class SnapHelper extends RecyclerView.OnScrollListener {

    RecyclerView mRecyclerView;

    /**
     * Registers only a scroll listener, while recyclerview's helper also claims the fling listener
     * and throws if one is already set.
     */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (mRecyclerView != null) {
            mRecyclerView.mScrollListeners.remove(this);
        }
        mRecyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(this);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getChildCount() == 0) {
            return;
        }
        boolean vertical = recyclerView.isVertical();
        int middle = (vertical ? recyclerView.getScrollY() + recyclerView.getHeight() / 2
                : recyclerView.getScrollX() + recyclerView.getWidth() / 2);
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int center = vertical ? (child.getTop() + child.getBottom()) / 2 : (child.getLeft() + child.getRight()) / 2;
            if (Math.abs(center - middle) < bestDistance) {
                bestDistance = Math.abs(center - middle);
                best = center - middle;
            }
        }
        // Jumps in one step, where recyclerview's helper scrolls there smoothly.
        recyclerView.scrollBy(vertical ? 0 : best, vertical ? best : 0);
    }
}
