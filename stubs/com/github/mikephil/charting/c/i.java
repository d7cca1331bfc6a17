// Stand-in for MPAndroidChart's YAxis (obfuscated).
package com.github.mikephil.charting.c;

public class i extends a_2 {
}
