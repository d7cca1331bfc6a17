// Stand-in for MPAndroidChart's ComponentBase (obfuscated): the settings every chart component holds.
package com.github.mikephil.charting.c;

import android.graphics.Typeface;

public abstract class b {
    protected boolean enabled = true;
    protected int textColor;
    protected Typeface typeface;
    protected float textSize = 10f;
    protected float yOffset;

    public void d(boolean enabled) { this.enabled = enabled; }

    public void d(int textColor) { this.textColor = textColor; }

    public void a(Typeface typeface) { this.typeface = typeface; }

    public void f(float textSize) { this.textSize = textSize; }

    public void e(float yOffset) { this.yOffset = yOffset; }
}
