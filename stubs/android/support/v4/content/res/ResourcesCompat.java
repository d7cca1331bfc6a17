// Stand-in for support-v4's ResourcesCompat: reads a drawable through the framework Resources.
package android.support.v4.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesCompat {

    public static Drawable getDrawable(Resources res, int id, Resources.Theme theme) {
        // Needs the API 21 themed getDrawable; the library falls back to the unthemed call on
        // older platforms.
        return res.getDrawable(id, theme);
    }
}
