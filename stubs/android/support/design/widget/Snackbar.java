// Stand-in for design's Snackbar: a bar with a message and an optional action button, shown at the
// bottom of the content view that holds the given view, and taken away after its duration or on the
// action.
package android.support.design.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    /**
     * These constants are package-private in this stub, while the library's are public.
     */
    static final int LENGTH_INDEFINITE = -2;
    static final int LENGTH_SHORT = -1;
    static final int LENGTH_LONG = 0;

    final ViewGroup mParent;
    final LinearLayout mView;
    final int mDuration;

    Snackbar(ViewGroup parent, CharSequence text, int duration) {
        mParent = parent;
        mDuration = duration;
        mView = new LinearLayout(parent.getContext());
        mView.setBackgroundColor(Color.rgb(0x32, 0x32, 0x32));
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
        mView.setGravity(Gravity.CENTER_VERTICAL);
        TextView message = new TextView(parent.getContext());
        message.setTextColor(Color.WHITE);
        message.setText(text);
        mView.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Finds the activity content (or the outermost parent) above the view. */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        View current = view;
        while (current != null) {
            // Any ViewGroup becomes the parent here, and the walk stops only at the content view;
            // the library stops at a CoordinatorLayout and otherwise falls back only to a
            // FrameLayout.
            if (current instanceof ViewGroup) {
                parent = (ViewGroup) current;
                if (current.getId() == android.R.id.content) {
                    break;
                }
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return new Snackbar(parent, text, duration);
    }

    public Snackbar setAction(CharSequence text, final View.OnClickListener listener) {
        Button action = new Button(mParent.getContext());
        action.setText(text);
        action.setTextColor(Color.rgb(0xFF, 0xC1, 0x07));
        action.setBackgroundColor(Color.TRANSPARENT);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        mView.addView(action);
        return this;
    }

    public void show() {
        ViewGroup.LayoutParams params = mParent instanceof FrameLayout
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParent.addView(mView, params);
        if (mDuration != LENGTH_INDEFINITE) {
            mView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, mDuration == LENGTH_SHORT ? 1500 : mDuration == LENGTH_LONG ? 2750 : mDuration);
        }
    }

    void dismiss() {
        // The bar is removed at once, without the library's slide-out animation or dismiss
        // callbacks.
        mParent.removeView(mView);
    }
}
