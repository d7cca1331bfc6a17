/*
 * Checks that NotificationDetailsActivity, given notification JSON in its intent, shows the name
 * and then opens the given address when its action button is tapped. The click is checked through
 * the next activity the shadow recorded as started.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvatro.vmoneytracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingClickTest {

    @Test
    public void boundActionOpensTheNotificationUrl() throws Exception {
        Intent intent = new Intent()
                .putExtra("NOTIFICATION_DETAILS", "{\"name\":\"New feature\",\"details\":\"Try it\",\"action\":\"Open\",\"url\":\"http://localhost/offer\"}");
        NotificationDetailsActivity activity = Robolectric.buildActivity(NotificationDetailsActivity.class, intent).setup().get();

        // The details are read on a background thread and shown from the main looper.
        TextView name = activity.findViewById(R.id.name);
        // Polls at most 100 rounds of 20 ms, about two seconds, and stops as soon as the name has
        // text. If it never fills, the assertion below fails.
        for (int i = 0; i < 100 && name.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("New feature", name.getText().toString());

        // NotificationDetailsActivity_ViewBinding, made by ButterKnife.bind, hands the click to onClick.
        activity.findViewById(R.id.action).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The started intent must be ACTION_VIEW carrying the url from the JSON as its data.
        assertEquals("http://localhost/offer", opened.getDataString());
    }
}
