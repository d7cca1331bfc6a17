// Stand-in for MPAndroidChart's LegendEntry (obfuscated): one label with its form and colour.
package com.github.mikephil.charting.c;

import android.graphics.DashPathEffect;

public class f {
    public final String label;
    public final e.b form;
    public final float formSize, formLineWidth;
    public final DashPathEffect formLineDashEffect;
    public final int formColor;

    public f(String label, e.b form, float formSize, float formLineWidth, DashPathEffect formLineDashEffect, int formColor) {
        this.label = label;
        this.form = form;
        this.formSize = formSize;
        this.formLineWidth = formLineWidth;
        this.formLineDashEffect = formLineDashEffect;
        this.formColor = formColor;
    }
}
