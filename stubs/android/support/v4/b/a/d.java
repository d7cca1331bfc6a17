// Stand-in for support-v4's ResourcesCompat: reads a drawable through the framework Resources.
package android.support.v4.b.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class d {

    /** getDrawable */
    public static Drawable a(Resources res, int id, Resources.Theme theme) {
        return res.getDrawable(id, theme);
    }
}
