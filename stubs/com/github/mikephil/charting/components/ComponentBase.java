// Stand-in for MPAndroidChart's ComponentBase: the settings every chart component holds.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected int textColor;
    protected Typeface typeface;
    protected float textSize = 10f;
    protected float yOffset;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }

    public void setTextColor(int textColor) { this.textColor = textColor; }

    public void setTypeface(Typeface typeface) { this.typeface = typeface; }

    /**
     * Kept as given here; MPAndroidChart clamps it to 6–24 and converts dp to pixels.
     */
    public void setTextSize(float textSize) { this.textSize = textSize; }

    public void setYOffset(float yOffset) { this.yOffset = yOffset; }
}
