/*
 * Extends ScrollView to report on each scroll change whether the bottom has been reached, and adds
 * visibility, scrollability and scroll-to helpers. onScrollChanged recomputes isScrollEnded before
 * notifying the listener. isScrollEnded() also treats content that cannot scroll as ended. The
 * scroll helpers post their work to a Handler instead of scrolling at once.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.evvatro.libs.vcommonlib.interfaces.vSoftKeyBoardCallback;
import com.evvatro.libs.vcommonlib.methods.vViewMethods;

public class vScrollView extends ScrollView {

    public interface ScrollViewListener {
        void onScrollChange(vScrollView scrollView,
                            boolean isScrollEnd,
                            int x,
                            int y,
                            int oldx,
                            int oldy);
    }

    private ScrollViewListener scrollViewListener = null;

    ScrollView scrollView;

    /**
     * Set only in onScrollChanged, so it holds the state as of the last scroll event.
     */
    boolean isScrollEnded;

    public vScrollView(Context context) {
        super(context);
        scrollView = this;
    }

    public vScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollView = this;
    }

    public vScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrollView = this;
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Ended means the last child's bottom lines up exactly with the visible bottom; e.g. child
        // bottom 2000, height 800 and scrollY 1200 give 0.
        if ((this.getChildAt(this.getChildCount() - 1).getBottom() - (this.getHeight() + this.getScrollY())) == 0) {
            isScrollEnded = true;
        } else {
            isScrollEnded = false;
        }
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChange(this, isScrollEnded, x, y, oldx, oldy);
        }
    }

    public void setSoftKeyBoardListener(vSoftKeyBoardCallback callback) {
        vViewMethods.setSoftKeyBoardListener(scrollView, callback);
    }

    /**
     * Content that cannot scroll never produces a scroll event to set the field, so that case is
     * reported as ended directly.
     */
    public boolean isScrollEnded() {
        return !isScrollable() || isScrollEnded;
    }

    public boolean isViewCompletelyVisible(View view) {
        boolean isViewCompletelyVisible = false;
        if (view != null) {
            Rect scrollBounds = new Rect();
            scrollView.getDrawingRect(scrollBounds);

            // Compares the view's Y within its parent with the visible rectangle, which
            // getDrawingRect offsets by the current scroll; the view counts only if both its top
            // and its bottom fit.
            float top = view.getY();
            float bottom = top + view.getHeight();

            if (scrollBounds.top <= top && scrollBounds.bottom >= bottom) {
                isViewCompletelyVisible = true;
            }
        }
        return isViewCompletelyVisible;
    }

    public void focusToViewTop(final View view) {
        if (view != null) {
            // Posting defers the scroll to a later message on the calling thread's looper, so a
            // layout already requested can finish and view.getTop() is current when it is read.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, view.getTop());
                }
            });
        }
    }

    public void focusToViewBottom(final View view) {
        if (view != null) {
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                public void run() {
                    scrollView.smoothScrollTo(0, view.getBottom());
                }
            });
        }
    }

    public void scrollToTop() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    public void scrollToBottom() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }

    public boolean isScrollable() {
        boolean scrollable = false;
        View view = getChildAt(0);
        if (view != null) {
            // Scrollable when the first child plus vertical padding is taller than the view; e.g.
            // height 800 with a 760 child and 20 + 20 padding is not scrollable.
            if (getHeight() < (view.getHeight() + scrollView.getPaddingTop() + scrollView.getPaddingBottom())) {
                scrollable = true;
            }
        }
        return scrollable;
    }
}
