// Stand-in for recyclerview-v7's StaggeredGridLayoutManager: RecyclerView puts each item at the end
// of the shortest of spanCount columns (or rows).
package android.support.v7.widget;

import android.view.View;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        mSpanCount = Math.max(1, spanCount);
        mOrientation = orientation;
    }

    /** For each span, the position of its first wholly visible item, or NO_POSITION. */
    public int[] findFirstCompletelyVisibleItemPositions(int[] into) {
        if (into == null || into.length < mSpanCount) {
            into = new int[mSpanCount];
        }
        java.util.Arrays.fill(into, RecyclerView.NO_POSITION);
        if (mRecyclerView != null) {
            for (int i = mRecyclerView.mHolders.size() - 1; i >= 0; i--) {
                View child = mRecyclerView.mHolders.get(i).itemView;
                if (mRecyclerView.inView(child, true)) {
                    into[((RecyclerView.LayoutParams) child.getLayoutParams()).mSpan] = i;
                }
            }
        }
        return into;
    }
}
