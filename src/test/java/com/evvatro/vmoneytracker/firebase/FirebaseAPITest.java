/*
 * Exercises FirebaseAPI against the Firebase database: it writes feedback and user details, reads
 * the latest version record, and refuses a user with no id and a version with no number. Every
 * call reports through a callback that appends to the shared results list, so one toString() check
 * covers both the outcomes and the order in which the callbacks ran. read() fetches a path back
 * with a one-time listener so the stored fields can be checked directly.
 */
package com.evvatro.vmoneytracker.firebase;

import com.evvatro.vmoneytracker.database.DataTestBase;
import com.evvatro.vmoneytracker.firebase.models.RequestFeedback;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.evvatro.vmoneytracker.models.VersionDetails;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FirebaseAPITest extends DataTestBase {

    /**
     * Shared by both tests; each entry is a label or status followed by the code a callback gave.
     */
    final List<String> results = new ArrayList<>();

    /**
     * Returns the snapshot at a path, taken by a single-value listener; the one-slot array lets
     * the inner class set it. If onDataChange has not run by the time finish() returns, the result
     * is null.
     */
    private DataSnapshot read(String path) {
        final DataSnapshot[] snapshot = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            // A cancelled read leaves the slot null, so a caller fails on child() rather than on a
            // wrong value.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        finish();
        return snapshot[0];
    }

    @Test
    public void feedbackAndUserDetailsAreWrittenAndTheLatestVersionIsReadBack() {
        FirebaseAPI firebaseAPI = new FirebaseAPI(app);
        UserDetails user = new UserDetails("u1", "asha@example.com", "+91", "9000000000", "Asha", "", "", "Female");
        RequestFeedback feedback = new RequestFeedback("Bug", "", 0, "Crashes on save", user, "Android", "1.39", "Pixel");
        // Both requests go out before one finish(), and the expected list shows the feedback
        // callback ran first, each with code 200.
        firebaseAPI.sendFeedback(feedback, (status, code, message) -> results.add("feedback " + code));
        firebaseAPI.updateUserDetails(user, (status, code, message) -> results.add("user " + code));
        finish();

        assertEquals("[feedback 200, user 200]", results.toString());
        // sendFeedback must give the feedback a non-empty id, which is also its key under
        // "feedbacks".
        assertTrue(feedback.getID() != null && feedback.getID().length() > 0);
        assertEquals("Crashes on save", read("feedbacks/" + feedback.getID()).child("details").getValue(String.class));
        assertEquals("Asha", read("users/u1").child("name").getValue(String.class));

        Map<String, Object> version = new HashMap<>();
        version.put("number", 40);
        version.put("name", "1.40");
        version.put("compulsory", true);
        // The version node is written directly with the keys number, name and compulsory, which
        // getLatestVersionDetails must map onto VersionDetails; the null listener means the
        // write's outcome is not awaited.
        FirebaseDatabase.getInstance().getReference("version").setValue(version, null);
        final VersionDetails[] latest = new VersionDetails[1];
        firebaseAPI.getLatestVersionDetails((status, code, message, details) -> latest[0] = details);
        finish();
        assertEquals(40, latest[0].getVersionNumber());
        assertEquals("1.40", latest[0].getVersionName());
        assertTrue(latest[0].isCompulsory());
    }

    @Test
    public void aUserWithoutAnIdIsRefusedAndAVersionWithoutANumberFails() {
        // A user built with an empty id must be refused with status false and code -1.
        new FirebaseAPI(app).updateUserDetails(new UserDetails("", "Guest User"), (status, code, message) -> results.add(status + " " + code));
        Map<String, Object> version = new HashMap<>();
        version.put("name", "1.40");
        // This record has a name but no number, and reading it must fail with code 500.
        FirebaseDatabase.getInstance().getReference("version").setValue(version, null);
        new FirebaseAPI(app).getLatestVersionDetails((status, code, message, details) -> results.add(status + " " + code));
        finish();
        assertEquals("[false -1, false 500]", results.toString());
    }
}
