// Stand-in for recyclerview-v7's DefaultItemAnimator: the stand-in RecyclerView shows changes at once,
// so there is nothing to animate.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
