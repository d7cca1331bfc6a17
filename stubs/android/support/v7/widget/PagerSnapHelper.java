// Stand-in for recyclerview-v7's PagerSnapHelper: one item at a time settles in the middle.
package android.support.v7.widget;

public class PagerSnapHelper extends SnapHelper {
}
