// Stand-in for ButterKnife's internal Utils under its real name: the same work as butterknife.a.b.
package butterknife.internal;

import android.view.View;

public final class Utils {

    private Utils() {
    }

    public static View findRequiredView(View source, int id, String who) {
        return butterknife.a.b.a(source, id, who);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return butterknife.a.b.a(source, id, who, cls);
    }
}
