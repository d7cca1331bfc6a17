// Stand-in for design's TextInputLayout: a vertical LinearLayout around an EditText that gives the
// EditText its hint and shows an error line under it while errors are enabled.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    EditText mEditText;
    CharSequence mHint;
    TextView mError;
    boolean mErrorEnabled;

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (attrs != null) {
            mHint = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint");
            int hintRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "hint", 0);
            if (hintRes != 0) {
                mHint = context.getText(hintRes);
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof EditText && mEditText == null) {
            mEditText = (EditText) child;
            // The hint goes onto the EditText itself in this stub; the library shows it in its own
            // floating label and clears the EditText's hint, taking that hint over when the layout
            // has none.
            if (mHint != null) {
                mEditText.setHint(mHint);
            }
        }
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setHint(CharSequence hint) {
        mHint = hint;
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void setErrorEnabled(boolean enabled) {
        mErrorEnabled = enabled;
        if (enabled && mError == null) {
            mError = new TextView(getContext());
            mError.setTextColor(Color.rgb(0xD3, 0x2F, 0x2F));
            mError.setVisibility(GONE);
            super.addView(mError, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else if (!enabled && mError != null) {
            mError.setVisibility(GONE);
        }
    }

    public void setError(CharSequence error) {
        if (error != null && !mErrorEnabled) {
            setErrorEnabled(true);
        }
        if (mError != null) {
            mError.setText(error);
            mError.setVisibility(error == null ? GONE : VISIBLE);
        }
    }
}
