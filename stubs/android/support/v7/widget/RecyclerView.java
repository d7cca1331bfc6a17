// Stand-in for recyclerview-v7's RecyclerView (with Adapter, ViewHolder, LayoutManager, LayoutParams,
// Recycler, State, OnScrollListener, ItemAnimator): a ViewGroup that creates, binds and adds one child
// view per adapter item, rebuilds them on notifyDataSetChanged, lays them out through its layout
// manager (lines, grids, staggered columns) and scrolls by touch or to a position.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public static final int NO_POSITION = -1;
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    Adapter mAdapter;
    LayoutManager mLayout;
    ItemAnimator mItemAnimator;
    boolean mHasFixedSize;
    final Recycler mRecycler = new Recycler();
    final State mState = new State();
    final List<ViewHolder> mHolders = new ArrayList<>();
    final List<OnScrollListener> mScrollListeners = new ArrayList<>();
    int mWidthSpec, mHeightSpec;
    int mContentMain;
    int mCell;
    int mPendingPosition = NO_POSITION;
    int mFirstVisible = NO_POSITION, mLastVisible = NO_POSITION;
    int mScrollState = SCROLL_STATE_IDLE;
    float mLastTouch;
    float mDownTouch;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mObservers.remove(this);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mObservers.add(this);
        }
        scrollTo(0, 0);
        rebuild();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (mLayout != null) {
            mLayout.mRecyclerView = null;
        }
        mLayout = layout;
        if (layout != null) {
            // A manager already attached to another list is simply taken over, and that list keeps
            // its reference; recyclerview throws IllegalArgumentException instead.
            layout.mRecyclerView = this;
        }
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return mLayout;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Only stored and read nowhere in this stub, whereas recyclerview uses it to skip
        // relayouts after item changes.
        mHasFixedSize = hasFixedSize;
    }

    public void setItemAnimator(ItemAnimator animator) {
        // Stored only, so no animation ever runs, unlike recyclerview, which animates item changes
        // through it.
        mItemAnimator = animator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        if (mLayout != null) {
            mLayout.scrollToPosition(position);
        }
    }

    public void smoothScrollToPosition(int position) {
        // Moves at once, like scrollToPosition, where recyclerview animates the scroll.
        jumpTo(position);
    }

    /** Drops every child and makes a bound holder (reused by view type where recyclable) per item. */
    void rebuild() {
        // Every adapter item gets a bound child view, not only those in view as in recyclerview,
        // so getChildCount and getChildAt cover the whole list here.
        SparseArray<List<ViewHolder>> pool = new SparseArray<>();
        for (ViewHolder holder : mHolders) {
            if (holder.mRecyclable) {
                List<ViewHolder> list = pool.get(holder.mItemViewType);
                if (list == null) {
                    list = new ArrayList<>();
                    pool.put(holder.mItemViewType, list);
                }
                list.add(holder);
            }
            holder.mPosition = NO_POSITION;
        }
        removeAllViews();
        mHolders.clear();
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        for (int i = 0; i < count; i++) {
            int type = mAdapter.getItemViewType(i);
            List<ViewHolder> list = pool.get(type);
            ViewHolder holder = list != null && !list.isEmpty() ? list.remove(list.size() - 1)
                    : mAdapter.onCreateViewHolder(this, type);
            holder.mItemViewType = type;
            holder.mPosition = i;
            mAdapter.onBindViewHolder(holder, i);
            if (holder.itemView.getParent() instanceof ViewGroup) {
                ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            }
            mHolders.add(holder);
            addView(holder.itemView);
        }
        requestLayout();
        invalidate();
    }

    boolean isVertical() {
        return mLayout == null || mLayout.mOrientation == LinearLayoutManager.VERTICAL;
    }

    /** Measures the items and places them in lines or columns; returns the content size. */
    int[] arrange(int widthSpec, int heightSpec) {
        boolean vertical = isVertical();
        int span = mLayout == null ? 1 : Math.max(1, mLayout.mSpanCount);
        int crossSpec = vertical ? widthSpec : heightSpec;
        int mainSpec = vertical ? heightSpec : widthSpec;
        int crossPad = vertical ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int crossMode = MeasureSpec.getMode(crossSpec);
        int crossAvail = Math.max(0, MeasureSpec.getSize(crossSpec) - crossPad);
        mCell = crossMode == MeasureSpec.UNSPECIFIED ? 0 : crossAvail / span;
        int cellSpec = crossMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(mCell, span == 1 ? crossMode : MeasureSpec.EXACTLY);
        int[] lines = new int[span];
        int rowStart = 0, maxCross = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int crossMargins = vertical ? lp.leftMargin + lp.rightMargin : lp.topMargin + lp.bottomMargin;
            int mainMargins = vertical ? lp.topMargin + lp.bottomMargin : lp.leftMargin + lp.rightMargin;
            int childCross = getChildMeasureSpec(cellSpec, crossMargins, vertical ? lp.width : lp.height);
            int childMain = LayoutManager.getChildMeasureSpec(MeasureSpec.getSize(mainSpec), MeasureSpec.getMode(mainSpec),
                    mainMargins, vertical ? lp.height : lp.width, true);
            if (vertical) {
                child.measure(childCross, childMain);
            } else {
                child.measure(childMain, childCross);
            }
            int extent = child.getVisibility() == GONE ? 0
                    : (vertical ? child.getMeasuredHeight() : child.getMeasuredWidth()) + mainMargins;
            int cross = (vertical ? child.getMeasuredWidth() : child.getMeasuredHeight()) + crossMargins;
            maxCross = Math.max(maxCross, cross);
            int column;
            if (mLayout instanceof StaggeredGridLayoutManager) {
                column = 0;
                for (int c = 1; c < span; c++) {
                    if (lines[c] < lines[column]) {
                        column = c;
                    }
                }
                lp.mStart = lines[column];
            } else {
                column = i % span;
                if (column == 0) {
                    for (int line : lines) {
                        rowStart = Math.max(rowStart, line);
                    }
                }
                lp.mStart = rowStart;
            }
            lp.mSpan = column;
            lines[column] = lp.mStart + extent;
        }
        mContentMain = 0;
        for (int line : lines) {
            mContentMain = Math.max(mContentMain, line);
        }
        if (mCell == 0) {
            mCell = maxCross;
        }
        int crossContent = span == 1 ? maxCross : mCell * span;
        return vertical ? new int[]{crossContent, mContentMain} : new int[]{mContentMain, crossContent};
    }

    void defaultOnMeasure(int widthSpec, int heightSpec) {
        int[] size = arrange(widthSpec, heightSpec);
        setMeasuredDimension(resolveSize(size[0] + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(size[1] + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    void setMeasured(int width, int height) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        mWidthSpec = widthSpec;
        mHeightSpec = heightSpec;
        if (mLayout != null) {
            mLayout.onMeasure(mRecycler, mState, widthSpec, heightSpec);
        } else {
            defaultOnMeasure(widthSpec, heightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(MeasureSpec.makeMeasureSpec(r - l, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(b - t, MeasureSpec.EXACTLY));
        boolean vertical = isVertical();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin + (vertical ? lp.mSpan * mCell : lp.mStart);
            int top = getPaddingTop() + lp.topMargin + (vertical ? lp.mStart : lp.mSpan * mCell);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        if (mPendingPosition != NO_POSITION) {
            int position = mPendingPosition;
            mPendingPosition = NO_POSITION;
            jumpTo(position);
        } else {
            scrollTo(getScrollX(), getScrollY());
        }
        int first = firstVisible(false), last = lastVisible(false);
        if (first != mFirstVisible || last != mLastVisible) {
            mFirstVisible = first;
            mLastVisible = last;
            dispatchScrolled(0, 0);
        }
    }

    int viewport() {
        return isVertical() ? getHeight() - getPaddingTop() - getPaddingBottom() : getWidth() - getPaddingLeft() - getPaddingRight();
    }

    @Override
    public void scrollTo(int x, int y) {
        int max = Math.max(0, mContentMain - viewport());
        int main = Math.max(0, Math.min(max, isVertical() ? y : x));
        super.scrollTo(isVertical() ? 0 : main, isVertical() ? main : 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        mFirstVisible = firstVisible(false);
        mLastVisible = lastVisible(false);
        dispatchScrolled(l - oldl, t - oldt);
    }

    void dispatchScrolled(int dx, int dy) {
        for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    void setScrollState(int state) {
        if (state != mScrollState) {
            mScrollState = state;
            for (OnScrollListener listener : new ArrayList<>(mScrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    /** Scrolls the least that shows the item whole, as LinearLayoutManager.scrollToPosition does. */
    void jumpTo(int position) {
        if (position < 0 || position >= mHolders.size()) {
            return;
        }
        if (isLayoutRequested() || viewport() <= 0) {
            mPendingPosition = position;
            requestLayout();
            return;
        }
        View child = mHolders.get(position).itemView;
        boolean vertical = isVertical();
        int start = vertical ? child.getTop() - getPaddingTop() : child.getLeft() - getPaddingLeft();
        int end = start + (vertical ? child.getHeight() : child.getWidth());
        int scroll = vertical ? getScrollY() : getScrollX();
        if (start < scroll) {
            scroll = start;
        } else if (end > scroll + viewport()) {
            scroll = end - viewport();
        }
        scrollTo(scroll, scroll);
    }

    /** Adapter position of the first (or the first whole) item in view, or NO_POSITION. */
    int firstVisible(boolean completely) {
        for (int i = 0; i < mHolders.size(); i++) {
            if (inView(mHolders.get(i).itemView, completely)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    int lastVisible(boolean completely) {
        for (int i = mHolders.size() - 1; i >= 0; i--) {
            if (inView(mHolders.get(i).itemView, completely)) {
                return i;
            }
        }
        return NO_POSITION;
    }

    boolean inView(View child, boolean completely) {
        boolean vertical = isVertical();
        int scroll = vertical ? getScrollY() + getPaddingTop() : getScrollX() + getPaddingLeft();
        int start = vertical ? child.getTop() : child.getLeft();
        int end = vertical ? child.getBottom() : child.getRight();
        int viewEnd = scroll + viewport();
        if (end <= start || viewport() <= 0) {
            return false;
        }
        return completely ? start >= scroll && end <= viewEnd : end > scroll && start < viewEnd;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        float position = isVertical() ? event.getY() : event.getX();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownTouch = position;
            mLastTouch = position;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(position - mDownTouch) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // Intercepts once past touch slop even with no layout manager or along an axis that
            // cannot scroll, while recyclerview checks both before it starts a drag.
            setScrollState(SCROLL_STATE_DRAGGING);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = isVertical() ? event.getY() : event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownTouch = position;
                mLastTouch = position;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mLayout == null || !(isVertical() ? mLayout.canScrollVertically() : mLayout.canScrollHorizontally())) {
                    return false;
                }
                setScrollState(SCROLL_STATE_DRAGGING);
                int delta = (int) (mLastTouch - position);
                mLastTouch = position;
                scrollBy(isVertical() ? 0 : delta, isVertical() ? delta : 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // There is no fling or settling state: lifting the finger stops the list at once
                // and reports idle, unlike recyclerview.
                setScrollState(SCROLL_STATE_IDLE);
                return true;
        }
        return false;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        int mStart;
        int mSpan;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> mObservers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            // Rebuilds each observing list synchronously here, while recyclerview only marks the
            // data changed and rebinds on its next layout pass.
            for (RecyclerView recyclerView : new ArrayList<>(mObservers)) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int mPosition = NO_POSITION;
        int mItemViewType;
        boolean mRecyclable = true;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final void setIsRecyclable(boolean recyclable) {
            mRecyclable = recyclable;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView mRecyclerView;
        int mOrientation = LinearLayoutManager.VERTICAL;
        int mSpanCount = 1;

        public boolean canScrollVertically() {
            return mOrientation == LinearLayoutManager.VERTICAL;
        }

        public boolean canScrollHorizontally() {
            return mOrientation == LinearLayoutManager.HORIZONTAL;
        }

        public void onMeasure(Recycler recycler, State state, int widthSpec, int heightSpec) {
            mRecyclerView.defaultOnMeasure(widthSpec, heightSpec);
        }

        public void setMeasuredDimension(int width, int height) {
            mRecyclerView.setMeasured(width, height);
        }

        public int getItemCount() {
            Adapter adapter = mRecyclerView == null ? null : mRecyclerView.getAdapter();
            return adapter == null ? 0 : adapter.getItemCount();
        }

        public void scrollToPosition(int position) {
            if (mRecyclerView != null) {
                mRecyclerView.jumpTo(position);
            }
        }

        /** The child spec of a scrolling list: along a scrolling axis, wrap_content is unbounded. */
        static int getChildMeasureSpec(int parentSize, int parentMode, int padding, int childDimension, boolean canScroll) {
            int size = Math.max(0, parentSize - padding);
            if (childDimension >= 0) {
                return MeasureSpec.makeMeasureSpec(childDimension, MeasureSpec.EXACTLY);
            }
            if (canScroll) {
                if (childDimension == ViewGroup.LayoutParams.MATCH_PARENT && parentMode != MeasureSpec.UNSPECIFIED) {
                    return MeasureSpec.makeMeasureSpec(size, parentMode);
                }
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            if (parentMode == MeasureSpec.UNSPECIFIED) {
                return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            return MeasureSpec.makeMeasureSpec(size, childDimension == ViewGroup.LayoutParams.MATCH_PARENT
                    ? parentMode : MeasureSpec.AT_MOST);
        }

        public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int widthSpec = getChildMeasureSpec(MeasureSpec.getSize(mRecyclerView.mWidthSpec), MeasureSpec.getMode(mRecyclerView.mWidthSpec),
                    getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + widthUsed, lp.width, canScrollHorizontally());
            int heightSpec = getChildMeasureSpec(MeasureSpec.getSize(mRecyclerView.mHeightSpec), MeasureSpec.getMode(mRecyclerView.mHeightSpec),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin + heightUsed, lp.height, canScrollVertically());
            child.measure(widthSpec, heightSpec);
        }

        public int getPaddingLeft() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingLeft();
        }

        public int getPaddingRight() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingRight();
        }

        public int getPaddingTop() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingTop();
        }

        public int getPaddingBottom() {
            return mRecyclerView == null ? 0 : mRecyclerView.getPaddingBottom();
        }

        public int getDecoratedLeft(View child) {
            return child.getLeft();
        }

        public int getDecoratedRight(View child) {
            return child.getRight();
        }

        public int getDecoratedTop(View child) {
            return child.getTop();
        }

        public int getDecoratedBottom(View child) {
            return child.getBottom();
        }

        public int getDecoratedMeasuredWidth(View child) {
            return child.getMeasuredWidth();
        }

        public int getDecoratedMeasuredHeight(View child) {
            return child.getMeasuredHeight();
        }
    }

    /** Hands out the bound item views of the list it belongs to. */
    public final class Recycler {
        public View getViewForPosition(int position) {
            // Returns the view already bound during rebuild and binds nothing new, whereas
            // recyclerview may create and bind a view for the position.
            return mHolders.get(position).itemView;
        }

        /**
         * Does nothing, where recyclerview returns the view to its pool for reuse.
         */
        public void recycleView(View view) {
        }
    }

    /**
     * Carries nothing, where recyclerview's State reports the item count and other data for the
     * current pass.
     */
    public static class State {
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    public abstract static class ItemAnimator {
    }
}
