// Stand-in for appcompat-v7's AppCompatActivity, on android.app.Activity: the toolbar becomes the
// action bar through setActionBar, it hosts support fragments (from transactions and from <fragment>
// tags in layouts) and hands activity results back to the fragment that asked for them.
package android.support.v7.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentHost;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AppCompatActivity extends Activity {

    FragmentManager mFragments;
    ActionBar mActionBar;
    final List<Fragment> mResultFragments = new ArrayList<>();

    public AppCompatActivity() {
    }

    public void setSupportActionBar(Toolbar toolbar) {
        // The library throws IllegalStateException when the window already has an action bar; this
        // stub swallows it.
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException ignored) {
            // The window's theme already gives an action bar; that one is used.
        }
        mActionBar = null;
    }

    public ActionBar getSupportActionBar() {
        if (mActionBar == null && getActionBar() != null) {
            mActionBar = new ActionBar(getActionBar());
        }
        return mActionBar;
    }

    public FragmentManager getSupportFragmentManager() {
        if (mFragments == null) {
            mFragments = FragmentHost.manager(this);
        }
        return mFragments;
    }

    /** Request codes of fragments carry the fragment's index + 1 in their upper 16 bits. */
    public void startActivityFromFragment(Fragment fragment, Intent intent, int requestCode) {
        if (requestCode == -1) {
            startActivityForResult(intent, -1);
            return;
        }
        if ((requestCode & 0xffff0000) != 0) {
            throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
        }
        int index = mResultFragments.indexOf(fragment);
        if (index < 0) {
            // Entries are never removed, so each fragment keeps one index for the life of the
            // activity; the library frees its slot once the result arrives.
            mResultFragments.add(fragment);
            index = mResultFragments.size() - 1;
        }
        startActivityForResult(intent, ((index + 1) << 16) + requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int index = (requestCode >> 16) - 1;
        if (index >= 0 && index < mResultFragments.size()) {
            mResultFragments.get(index).onActivityResult(requestCode & 0xffff, resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** A <fragment android:name="..."> of a support Fragment class becomes that fragment's view. */
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if ("fragment".equals(name)) {
            View view = FragmentHost.inflate(getSupportFragmentManager(), parent, attrs);
            if (view != null) {
                return view;
            }
        }
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        if (mFragments != null) {
            FragmentHost.destroy(mFragments);
        }
        super.onDestroy();
    }
}
