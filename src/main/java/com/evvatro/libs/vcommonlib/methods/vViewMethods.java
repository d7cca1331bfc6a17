/*
 * View utilities that act only on the views passed in. They render a view to an image, close the
 * soft keyboard for given views, and attach a layout listener that infers keyboard visibility from
 * the window's visible frame. The only state is the last visibility that listener reported, held
 * inside the listener object itself.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.evvatro.libs.vcommonlib.interfaces.vSoftKeyBoardCallback;

public final class vViewMethods {

    /**
     * Draws the view on a white bitmap of its size; a view not laid out yet is measured and laid
     * out at its wrapped size first.
     */
    public static final Bitmap getBitmapFromView(View view) {
        // Zero width or height means no layout has happened yet, so an UNSPECIFIED measure lets
        // the view pick its own size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // Math.max keeps both sides at least 1 px, since createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painted before the view, so transparent parts come out white instead of clear.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    public static final void hideSoftKeyBoard(View... views) {
        if (views == null) {
            return;
        }
        for (View view : views) {
            // Null entries are skipped; each view's own context and window token are used.
            if (view != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Watches the root's visible frame: the keyboard counts as shown when it hides more than a
     * sixth of the root's height. The callback hears only the changes.
     */
    public static final void setSoftKeyBoardListener(final View rootView, final vSoftKeyBoardCallback callback) {
        if (rootView == null || callback == null) {
            return;
        }
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so a first layout with the keyboard hidden reports nothing.
            boolean visible = false;

            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                rootView.getWindowVisibleDisplayFrame(visibleFrame);
                int rootHeight = rootView.getRootView().getHeight();
                // Example: root 1920 px tall and visible frame 1200 px, so 720 px are hidden, more
                // than 320 (1920/6), and the keyboard counts as shown; a root of height 0 never
                // counts as shown.
                boolean nowVisible = rootHeight > 0 && (rootHeight - visibleFrame.height()) > rootHeight / 6;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    callback.onVisibilityChange(visible);
                }
            }
        });
    }
}
