/*
 * Tests that the feedback screen writes to the Firebase "feedbacks" node. Choosing the second type
 * and submitting without comments shows the enter-your-comments message and writes nothing.
 * Choosing the first type with a rating and comments writes one entry carrying the type, rating,
 * details and user name. That submission also sets the stored feedback status to Acknowledged and
 * shows the thanks toast. The user details are stored before the screen is built so the entry can
 * carry the user name.
 */
package com.evvatro.vmoneytracker.activities;

import android.widget.RatingBar;
import android.widget.Spinner;

import com.evvatro.libs.vcommonlib.widgets.vEditText;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest extends ScreenTestBase {

    private Object feedbacks() {
        // A one-element array lets the anonymous listener hand its value out, since a captured
        // local must be effectively final.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference("feedbacks").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // finish() runs the pending single read before the value is returned; null means nothing
        // has been written under the node.
        finish();
        return value[0];
    }

    @Test
    public void aRatingWithCommentsIsWrittenAndABugWithoutCommentsIsRefused() {
        new LocalStorageData(app).setUserDetails(new UserDetails("u1", "asha@example.com", "+91", "9876543210", "Asha", null, "", "Female"));
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        Spinner type = activity.findViewById(R.id.type_dropdown);

        type.setSelection(1);
        finish();
        activity.findViewById(R.id.submit).performClick();
        finish();
        // texts() gathers the screen's visible text, so the refusal is seen as the shown message
        // and not as a toast.
        assertTrue(texts(activity).contains(activity.getString(R.string.enter_your_comments)));
        assertNull(feedbacks());

        type.setSelection(0);
        finish();
        ((RatingBar) activity.findViewById(R.id.rating_bar)).setRating(4);
        ((vEditText) activity.findViewById(R.id.details)).setText("Clear and quick");
        activity.findViewById(R.id.submit).performClick();
        finish();

        // The node maps a generated key to each entry; with one submission the first value is the
        // entry written.
        Map<?, ?> written = (Map<?, ?>) ((Map<?, ?>) feedbacks()).values().iterator().next();
        assertEquals("Rating", written.get("type"));
        // Read through Number because Firebase returns whole numbers as Long, so a rating of 4 may
        // come back as 4L rather than 4.0.
        assertEquals(4.0, ((Number) written.get("rating")).doubleValue(), 0);
        assertEquals("Clear and quick", written.get("details"));
        assertEquals("Asha", written.get("userName"));
        assertEquals("Acknowledged", db.getValuesDatabase().getFeedbackStatus());
        assertEquals(activity.getString(R.string.thanks_for_your_feedback), ShadowToast.getTextOfLatestToast());
    }
}
