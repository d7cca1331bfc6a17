// Stand-in for support-v4's SwipeRefreshLayout: pulling its content down from the top shows a
// progress indicator and calls the refresh listener; setRefreshing shows or hides the indicator.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    OnRefreshListener mListener;
    ProgressBar mIndicator;
    float mDownY;
    boolean mPulling;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (refreshing && mIndicator == null) {
            // A plain ProgressBar added as a child appears at once; the library's spinner is a
            // drawn circle that follows the pull and animates in and out.
            mIndicator = new ProgressBar(getContext());
            addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        if (mIndicator != null) {
            mIndicator.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    boolean isRefreshing() {
        return mIndicator != null && mIndicator.getVisibility() == VISIBLE;
    }

    boolean contentAtTop() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mIndicator && child.canScrollVertically(-1)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || isRefreshing()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mPulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && contentAtTop()
                && event.getY() - mDownY > 8 * getResources().getDisplayMetrics().density) {
            mPulling = true;
        }
        return mPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            return true;
        }
        // Nothing moves during the pull; the library drags its spinner down with the finger.
        if (action == MotionEvent.ACTION_UP && contentAtTop() && !isRefreshing()
                && event.getY() - mDownY > 64 * getResources().getDisplayMetrics().density) {
            mPulling = false;
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        }
        return action != MotionEvent.ACTION_CANCEL;
    }
}
