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
        return visiblePositions(into, true, true);
    }

    /** For each span, the position of its first item that shows at all, or NO_POSITION. */
    public int[] findFirstVisibleItemPositions(int[] into) {
        return visiblePositions(into, true, false);
    }

    /** For each span, the position of its last wholly visible item, or NO_POSITION. */
    public int[] findLastCompletelyVisibleItemPositions(int[] into) {
        return visiblePositions(into, false, true);
    }

    private int[] visiblePositions(int[] into, boolean first, boolean completely) {
        // A too-short array is replaced here by a new one, where the support library throws
        // IllegalArgumentException; null gets a new array in both.
        if (into == null || into.length < mSpanCount) {
            into = new int[mSpanCount];
        }
        java.util.Arrays.fill(into, RecyclerView.NO_POSITION);
        if (mRecyclerView != null) {
            int count = mRecyclerView.mHolders.size();
            for (int k = 0; k < count; k++) {
                int i = first ? count - 1 - k : k;
                View child = mRecyclerView.mHolders.get(i).itemView;
                if (mRecyclerView.inView(child, completely)) {
                    into[((RecyclerView.LayoutParams) child.getLayoutParams()).mSpan] = i;
                }
            }
        }
        return into;
    }
}
