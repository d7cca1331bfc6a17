// Stand-in for MPAndroidChart's Easing: holds the easing option that animations name.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        /**
         * Only one of the library's many options.
         */
        EaseInOutQuad
    }
}
