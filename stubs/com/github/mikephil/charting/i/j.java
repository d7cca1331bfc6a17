// Stand-in for MPAndroidChart's ViewPortHandler (obfuscated): only passed to value formatters; this
// stand-in draws nothing, so it holds nothing.
package com.github.mikephil.charting.i;

public class j {
}
