// Stand-in for support-v4's FragmentManager: keeps the fragments of an activity (or of a parent
// fragment), finds them by tag, and runs their transactions at once: attach, create, put the view
// into its container, and the reverse on removal.
package android.support.v4.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {

    final Activity mActivity;
    final Fragment mParent;
    final List<Fragment> mFragments = new ArrayList<>();

    FragmentManager(Activity activity, Fragment parent) {
        mActivity = activity;
        mParent = parent;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(mFragments.get(i).mTag)) {
                return mFragments.get(i);
            }
        }
        return null;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    ViewGroup findContainer(int id) {
        View root = mParent != null ? mParent.getView() : mActivity.getWindow().getDecorView();
        View container = root == null ? null : root.findViewById(id);
        if (!(container instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(id) + " for fragment");
        }
        return (ViewGroup) container;
    }

    void add(Fragment fragment, ViewGroup container, String tag) {
        // Adding again to the same manager passes here, while the library throws
        // IllegalStateException for a fragment already added.
        if (fragment.mManager != null && fragment.mManager != this) {
            throw new IllegalStateException("Fragment already added: " + fragment);
        }
        fragment.mManager = this;
        fragment.mActivity = mActivity;
        fragment.mTag = tag;
        fragment.mContainer = container;
        if (!mFragments.contains(fragment)) {
            mFragments.add(fragment);
        }
        if (!fragment.mCreated) {
            fragment.mCreated = true;
            // Only onAttach and onCreate run, with a null saved state; the library also takes the
            // fragment through onActivityCreated, onStart and onResume, and through onPause and
            // onStop on removal.
            fragment.onAttach(mActivity);
            fragment.onCreate(null);
        }
        attach(fragment);
    }

    View createView(Fragment fragment, ViewGroup parent) {
        fragment.mView = fragment.onCreateView(LayoutInflater.from(mActivity), parent, null);
        return fragment.mView;
    }

    void attach(Fragment fragment) {
        fragment.mAdded = true;
        if (fragment.mView == null && fragment.mContainer != null) {
            View view = createView(fragment, fragment.mContainer);
            if (view != null) {
                fragment.mContainer.addView(view);
                fragment.onViewCreated(view, null);
            }
        }
    }

    void detach(Fragment fragment) {
        fragment.mAdded = false;
        if (fragment.mView != null) {
            if (fragment.mChildManager != null) {
                fragment.mChildManager.removeAll();
            }
            fragment.onDestroyView();
            if (fragment.mView.getParent() instanceof ViewGroup) {
                ((ViewGroup) fragment.mView.getParent()).removeView(fragment.mView);
            }
            fragment.mView = null;
        }
    }

    void remove(Fragment fragment) {
        detach(fragment);
        if (mFragments.remove(fragment)) {
            fragment.onDestroy();
        }
        fragment.mCreated = false;
        fragment.mManager = null;
        fragment.mActivity = null;
    }

    void removeAll() {
        for (int i = mFragments.size() - 1; i >= 0; i--) {
            remove(mFragments.get(i));
        }
    }
}
