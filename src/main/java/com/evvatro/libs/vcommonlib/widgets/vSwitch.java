/*
 * A Switch that keeps a reference to its checked-change listener, so code can flip the switch
 * without that listener hearing about it.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class vSwitch extends Switch {

    OnCheckedChangeListener onCheckedChangeListener;

    public vSwitch(Context context) {
        super(context);
    }

    public vSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public vSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        super.setOnCheckedChangeListener(l);
        onCheckedChangeListener = l;
    }

    public void setCheckedWithoutCallback(boolean checked) {
        setCheckedWithoutCallback(checked, onCheckedChangeListener);
    }

    /**
     * The listener is cleared, setChecked runs, and the passed listener is put back through the
     * override, replacing the stored one; null means none is restored.
     */
    public void setCheckedWithoutCallback(boolean checked, OnCheckedChangeListener onCheckedChangeListener) {
        setOnCheckedChangeListener(null);
        setChecked(checked);
        setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
