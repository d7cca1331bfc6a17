// Stand-in for support-v4's MenuItemCompat: hands the action-view expand listener on to the
// framework MenuItem.
package android.support.v4.view;

import android.view.MenuItem;

public class r {

    public interface e {
        boolean onMenuItemActionExpand(MenuItem item);

        boolean onMenuItemActionCollapse(MenuItem item);
    }

    /** setOnActionExpandListener */
    public static MenuItem a(MenuItem item, final e listener) {
        return item.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem menuItem) {
                return listener.onMenuItemActionExpand(menuItem);
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                return listener.onMenuItemActionCollapse(menuItem);
            }
        });
    }
}
