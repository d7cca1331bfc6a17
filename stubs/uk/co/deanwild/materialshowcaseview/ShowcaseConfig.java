// Stand-in for MaterialShowcaseView's ShowcaseConfig (uk.co.deanwild.materialshowcaseview): the
// delay and colours shared by the items of a sequence.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

/**
 * Keeps a sequence's delay and its mask and text colours in plain fields that each setter
 * overwrites.
 */
public class ShowcaseConfig {
    long delay;
    int maskColor = 0xDD000000, contentTextColor = Color.WHITE, dismissTextColor = Color.WHITE;

    public void setDelay(long delay) { this.delay = delay; }

    public void setMaskColor(int maskColor) { this.maskColor = maskColor; }

    public void setContentTextColor(int contentTextColor) { this.contentTextColor = contentTextColor; }

    public void setDismissTextColor(int dismissTextColor) { this.dismissTextColor = dismissTextColor; }
}
