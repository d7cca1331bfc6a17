// Stand-in for MPAndroidChart's Easing (obfuscated): holds the easing option that animations name.
package com.github.mikephil.charting.a;

public class b {
    public enum b_2 {
        EaseInOutQuad
    }
}
