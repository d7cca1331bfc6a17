// Stand-in for ButterKnife's internal Utils (obfuscated as butterknife.a.b): a finds a required view
// (optionally checking its type), b casts a view to the field's type.
package butterknife.a;

import android.view.View;

public final class b {

    private b() {
    }

    /** findRequiredView */
    public static View a(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        String name = id == 0 || id == -1 ? String.valueOf(id) : resourceName(source, id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional' (methods) annotation.");
    }

    /** findRequiredViewAsType */
    public static <T> T a(View source, int id, String who, Class<T> cls) {
        View view = a(source, id, who);
        return b(view, id, who, cls);
    }

    /** castView */
    public static <T> T b(View view, int id, String who, Class<T> cls) {
        try {
            return cls.cast(view);
        } catch (ClassCastException e) {
            throw new IllegalStateException("View '" + resourceName(view, id) + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    static String resourceName(View view, int id) {
        try {
            return view.getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return String.valueOf(id);
        }
    }
}
