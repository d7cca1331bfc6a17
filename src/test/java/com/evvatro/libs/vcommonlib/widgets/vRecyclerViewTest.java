/*
 * Places a vertical vRecyclerView as the activity's content and fills a vListRecyclerViewAdapter
 * through setItems and addItem. After the main looper has run the layout, it checks the row count,
 * the texts, the stacking and the width of the rows, and then that a tap reports the row's
 * position.
 */
package com.evvatro.libs.vcommonlib.widgets;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.adapters.vListRecyclerViewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class vRecyclerViewTest {

    @Test
    public void listShowsItsRowsAndReportsTheTappedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        vRecyclerView list = new vRecyclerView(activity);
        list.setupVerticalOrientation();
        activity.setContentView(list);

        final List<Integer> tapped = new ArrayList<>();
        vListRecyclerViewAdapter adapter = new vListRecyclerViewAdapter(activity, new vListRecyclerViewAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                tapped.add(position);
            }
        });
        list.setAdapter(adapter);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before being
        // handed over.
        adapter.setItems(new ArrayList<CharSequence>(Arrays.asList("Food", "Rent")));
        adapter.addItem("Salary");
        // Layout happens only when queued main-looper work runs, so the children are counted after
        // this call.
        ShadowLooper.idleMainLooper();

        assertEquals(3, list.getChildCount());
        assertEquals("Rent", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("Salary", ((TextView) list.getChildAt(2)).getText().toString());
        // Rows stack one under the other.
        assertTrue(list.getChildAt(1).getTop() > 0);
        assertEquals(list.getChildAt(0).getBottom(), list.getChildAt(1).getTop());
        // Each row is as wide as the list's parent.
        assertEquals(((ViewGroup) list.getParent()).getWidth(), list.getChildAt(2).getWidth());

        list.getChildAt(2).performClick();
        // The tap on the third row reports position 2, counted from 0.
        assertEquals(Arrays.asList(2), tapped);
    }
}
