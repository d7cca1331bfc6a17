// Part of the support-v4 fragment stand-in: what the activity stand-in
// (android.support.v7.app.AppCompatActivity) needs of its fragment manager: making it, filling
// <fragment> tags, and ending its fragments.
package android.support.v4.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public final class FragmentHost {

    private FragmentHost() {
    }

    public static FragmentManager manager(Activity activity) {
        return new FragmentManager(activity, null);
    }

    /** The view of the fragment that a <fragment> tag names, or null when it is no support Fragment. */
    public static View inflate(FragmentManager manager, View parent, AttributeSet attrs) {
        TypedArray values = manager.mActivity.obtainStyledAttributes(attrs,
                new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag});
        String name = values.getString(0);
        int id = values.getResourceId(1, View.NO_ID);
        String tag = values.getString(2);
        values.recycle();
        if (name == null) {
            name = attrs.getAttributeValue(null, "class");
        }
        Fragment fragment;
        try {
            Class<?> type = name == null ? null : Class.forName(name, false, manager.mActivity.getClassLoader());
            if (type == null || !Fragment.class.isAssignableFrom(type)) {
                return null;
            }
            fragment = (Fragment) type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to instantiate fragment " + name, e);
        }
        // Added without checking for an id or tag; the library's inflater throws when a fragment
        // tag has neither and its parent has no id.
        manager.add(fragment, null, tag);
        View view = manager.createView(fragment, parent instanceof ViewGroup ? (ViewGroup) parent : null);
        if (view == null) {
            throw new IllegalStateException("Fragment " + name + " did not create a view.");
        }
        if (id != View.NO_ID) {
            view.setId(id);
        }
        fragment.onViewCreated(view, null);
        return view;
    }

    public static void destroy(FragmentManager manager) {
        manager.removeAll();
    }
}
