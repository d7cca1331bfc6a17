// Stand-in for MPAndroidChart's XAxis (obfuscated): an axis with its position.
package com.github.mikephil.charting.c;

public class h extends com.github.mikephil.charting.c.a_2 {
    public enum a_2 {
        BOTTOM
    }

    protected a_2 position;

    public void a(a_2 position) { this.position = position; }
}
