// Stand-in for support-v4's Fragment: a piece of screen that its FragmentManager attaches to an activity,
// whose view it puts into a container and takes out again, calling the lifecycle methods in order.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {

    Activity mActivity;
    FragmentManager mManager;
    FragmentManager mChildManager;
    Bundle mArguments;
    String mTag;
    ViewGroup mContainer;
    View mView;
    boolean mAdded;
    boolean mCreated;

    public Fragment() {
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }

    public Context getContext() {
        return mActivity;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public View getView() {
        return mView;
    }

    public boolean isAdded() {
        return mActivity != null && mAdded;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public String getString(int resId) {
        return requireActivity().getString(resId);
    }

    public CharSequence getText(int resId) {
        return requireActivity().getText(resId);
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    /** The result comes back to this fragment's onActivityResult through its AppCompatActivity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requireActivity() instanceof AppCompatActivity) {
            ((AppCompatActivity) mActivity).startActivityFromFragment(this, intent, requestCode);
        } else {
            mActivity.startActivityForResult(intent, requestCode);
        }
    }

    public FragmentManager getChildFragmentManager() {
        // Made even before the fragment is attached, with a null activity, where the library
        // throws IllegalStateException.
        if (mChildManager == null) {
            mChildManager = new FragmentManager(mActivity, this);
        }
        return mChildManager;
    }

    Activity requireActivity() {
        if (mActivity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mActivity;
    }
}
