// Stand-in for recyclerview-v7's GridLayoutManager: RecyclerView lays its items out in rows (or
// columns) of spanCount equal cells.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        // Clamps spans below 1, where recyclerview throws.
        mSpanCount = Math.max(1, spanCount);
    }
}
