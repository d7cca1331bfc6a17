// Stand-in for support-v4's ContextCompat: reads a colour through the framework Context.
package android.support.v4.b;

import android.content.Context;

public class b {

    /** getColor */
    public static int c(Context context, int id) {
        return context.getColor(id);
    }
}
