// Stand-in for MPAndroidChart's Legend (obfuscated): holds its layout settings and custom entries.
package com.github.mikephil.charting.c;

import java.util.ArrayList;
import java.util.List;

public class e extends com.github.mikephil.charting.c.b {
    public enum b { DEFAULT }

    public enum c { RIGHT }

    public enum d { VERTICAL }

    public enum f { CENTER }

    protected d orientation;
    protected f verticalAlignment;
    protected c horizontalAlignment;
    protected boolean drawInside;
    protected float xEntrySpace, maxSizePercent;
    protected List<com.github.mikephil.charting.c.f> customEntries = new ArrayList<>();

    public void a(d orientation) { this.orientation = orientation; }

    public void a(f verticalAlignment) { this.verticalAlignment = verticalAlignment; }

    public void a(c horizontalAlignment) { this.horizontalAlignment = horizontalAlignment; }

    public void a(boolean drawInside) { this.drawInside = drawInside; }

    public void a(float xEntrySpace) { this.xEntrySpace = xEntrySpace; }

    public void b(float maxSizePercent) { this.maxSizePercent = maxSizePercent; }

    public void b(List<com.github.mikephil.charting.c.f> entries) { this.customEntries = new ArrayList<>(entries); }
}
