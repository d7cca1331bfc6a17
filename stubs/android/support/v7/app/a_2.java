// Stand-in for appcompat-v7's ActionBar: hands its calls on to the framework action bar of the
// activity.
package android.support.v7.app;

import android.app.ActionBar;

public class a_2 {

    final ActionBar mActionBar;

    a_2(ActionBar actionBar) {
        mActionBar = actionBar;
    }

    /** setTitle */
    public void a(CharSequence title) {
        mActionBar.setTitle(title);
    }

    /** getTitle */
    public CharSequence a() {
        return mActionBar.getTitle();
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean showHomeAsUp) {
        mActionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setHomeButtonEnabled */
    public void a(boolean enabled) {
        mActionBar.setHomeButtonEnabled(enabled);
    }
}
