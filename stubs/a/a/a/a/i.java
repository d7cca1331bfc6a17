// Stand-in for MaterialShowcaseView's ShowcaseConfig (uk.co.deanwild.materialshowcaseview,
// obfuscated): the delay and colours shared by the items of a sequence.
package a.a.a.a;

import android.graphics.Color;

public class i {
    long delay;
    int maskColor = 0xDD000000, contentTextColor = Color.WHITE, dismissTextColor = Color.WHITE;

    public void a(long delay) { this.delay = delay; }

    public void a(int maskColor) { this.maskColor = maskColor; }

    public void b(int contentTextColor) { this.contentTextColor = contentTextColor; }

    public void c(int dismissTextColor) { this.dismissTextColor = dismissTextColor; }
}
