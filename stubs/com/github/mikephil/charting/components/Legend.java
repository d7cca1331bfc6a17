// Stand-in for MPAndroidChart's Legend: holds its layout settings and custom entries.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm { DEFAULT }

    public enum LegendHorizontalAlignment { RIGHT }

    public enum LegendOrientation { VERTICAL }

    public enum LegendVerticalAlignment { CENTER }

    protected LegendOrientation orientation;
    protected LegendVerticalAlignment verticalAlignment;
    protected LegendHorizontalAlignment horizontalAlignment;
    protected boolean drawInside;
    protected float xEntrySpace, maxSizePercent;
    protected List<LegendEntry> customEntries = new ArrayList<>();

    public void setOrientation(LegendOrientation orientation) { this.orientation = orientation; }

    public void setVerticalAlignment(LegendVerticalAlignment verticalAlignment) { this.verticalAlignment = verticalAlignment; }

    public void setHorizontalAlignment(LegendHorizontalAlignment horizontalAlignment) { this.horizontalAlignment = horizontalAlignment; }

    public void setDrawInside(boolean drawInside) { this.drawInside = drawInside; }

    /**
     * Kept as given; MPAndroidChart converts the space from dp to pixels.
     */
    public void setXEntrySpace(float xEntrySpace) { this.xEntrySpace = xEntrySpace; }

    public void b(float maxSizePercent) { this.maxSizePercent = maxSizePercent; }

    public void setCustom(List<LegendEntry> entries) { this.customEntries = new ArrayList<>(entries); }
}
