// Stand-in for MPAndroidChart's Highlight (obfuscated): the selected value; a() is its x (for a pie,
// the slice's index).
package com.github.mikephil.charting.e;

public class c {
    private final float x;

    public c(float x) {
        this.x = x;
    }

    public float a() {
        return x;
    }
}
