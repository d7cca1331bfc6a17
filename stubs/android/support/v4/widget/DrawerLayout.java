// Stand-in for support-v4's DrawerLayout: children with a left/right (start/end) layout_gravity are
// drawers that show over the content when open and are hidden when closed; a drag in from the edge
// opens an unlocked drawer, a tap beside an open one closes it, and the listener hears both; the
// app may open or close a drawer in code whatever its lock.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    public static final int LOCK_MODE_UNLOCKED = 0;
    public static final int LOCK_MODE_LOCKED_CLOSED = 1;
    public static final int LOCK_MODE_LOCKED_OPEN = 2;

    public interface DrawerListener {
        void onDrawerSlide(View drawerView, float slideOffset);

        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);

        void onDrawerStateChanged(int newState);
    }

    DrawerListener mListener;
    int mLockLeft, mLockRight;
    int mEdgeGravity;
    float mDownX;
    boolean mTapOutside;

    public DrawerLayout(Context context) {
        this(context, null);
    }

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawerListener(DrawerListener listener) {
        mListener = listener;
    }

    public void setDrawerLockMode(int lockMode) {
        setLock(lockMode, Gravity.LEFT);
        setLock(lockMode, Gravity.RIGHT);
    }

    public void setDrawerLockMode(int lockMode, View drawerView) {
        // A view that is not a drawer is ignored here; the library throws IllegalArgumentException
        // for it.
        if (drawerView != null && isDrawer(drawerView)) {
            setLock(lockMode, sideOf(drawerView));
        }
    }

    public boolean isDrawerOpen(int gravity) {
        View drawer = findDrawer(gravity);
        return drawer != null && drawer.getVisibility() == VISIBLE;
    }

    public void closeDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        setOpen(drawer, false);
    }

    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer == null) {
            throw new IllegalArgumentException("No drawer view found with gravity " + Gravity.toString(gravity));
        }
        setOpen(drawer, true);
    }

    void setLock(int lockMode, int side) {
        if (side == Gravity.LEFT) {
            mLockLeft = lockMode;
        } else {
            mLockRight = lockMode;
        }
        View drawer = findDrawer(side);
        if (drawer != null && lockMode != LOCK_MODE_UNLOCKED) {
            setOpen(drawer, lockMode == LOCK_MODE_LOCKED_OPEN);
        }
    }

    int sideOf(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    boolean isDrawer(View child) {
        int side = sideOf(child);
        return side == Gravity.LEFT || side == Gravity.RIGHT;
    }

    View findDrawer(int gravity) {
        int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && sideOf(child) == side) {
                return child;
            }
        }
        return null;
    }

    void setOpen(View drawer, boolean open) {
        if ((drawer.getVisibility() == VISIBLE) == open) {
            return;
        }
        // The drawer appears or vanishes at once by visibility; the library slides it in and out
        // and dims the content behind with a scrim.
        drawer.setVisibility(open ? VISIBLE : INVISIBLE);
        if (open) {
            drawer.bringToFront();
        }
        if (mListener != null) {
            // onDrawerSlide comes once with 1 or 0 and the state is only ever reported as idle
            // (0); the library sends offsets along the way and passes through dragging and
            // settling states.
            mListener.onDrawerSlide(drawer, open ? 1f : 0f);
            if (open) {
                mListener.onDrawerOpened(drawer);
            } else {
                mListener.onDrawerClosed(drawer);
            }
            mListener.onDrawerStateChanged(0);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (isDrawer(child)) {
            child.setVisibility(INVISIBLE);
        }
    }

    int lockOf(int side) {
        return side == Gravity.LEFT ? mLockLeft : mLockRight;
    }

    View openDrawer() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return track(event);
    }

    /** Opens an unlocked drawer on a drag in from its edge; true once the gesture is the drawer's. */
    boolean track(MotionEvent event) {
        float x = event.getX();
        View open = openDrawer();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                float edge = 20 * getResources().getDisplayMetrics().density;
                mEdgeGravity = x < edge ? Gravity.LEFT : x > getWidth() - edge ? Gravity.RIGHT : 0;
                mTapOutside = open != null && (x < open.getLeft() || x > open.getRight());
                return mTapOutside;
            case MotionEvent.ACTION_MOVE:
                float moved = mEdgeGravity == Gravity.LEFT ? x - mDownX : mDownX - x;
                View drawer = mEdgeGravity == 0 ? null : findDrawer(mEdgeGravity);
                // The drawer opens fully once the drag passes the touch slop; the library has it
                // follow the finger and settle open or shut on release.
                if (open == null && drawer != null && lockOf(mEdgeGravity) == LOCK_MODE_UNLOCKED
                        && moved > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mEdgeGravity = 0;
                    setOpen(drawer, true);
                    return true;
                }
                return false;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        track(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mTapOutside) {
            mTapOutside = false;
            View open = openDrawer();
            if (open != null && lockOf(sideOf(open)) == LOCK_MODE_UNLOCKED) {
                setOpen(open, false);
            }
        }
        return true;
    }
}
