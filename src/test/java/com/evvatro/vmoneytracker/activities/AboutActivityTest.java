/*
 * Clicks each link on the About screen and records what it starts: a screen's class name, or a
 * page's data string, plus the value of an IMAGE or FOR_FEEDBACK extra when the intent has one. A
 * long press then starts the screen's web server, and the test fetches the accounts path over HTTP
 * on a separate thread while it keeps idling the main looper. The answer must be status 200 with a
 * JSON body whose status is true.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Looper;

import com.evvatro.vmoneytracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends ScreenTestBase {

    @Test
    public void linksOpenTheirScreensAndPagesAndTheLongPressStartsTheWebServer() throws Exception {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();

        List<String> opened = new ArrayList<>();
        // Each click must start an activity; the idle lets any start the screen posted go through
        // before getNextStartedActivity reads it.
        for (int id : new int[]{R.id.aboutVenky, R.id.vmtFacebook, R.id.refer_friends, R.id.rate_on_playstore, R.id.feedback}) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // A link that opens a page has no component, so its data string, the page address, is
            // recorded.
            opened.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString());
            if (intent.hasExtra("IMAGE") || intent.hasExtra("FOR_FEEDBACK")) {
                opened.add(String.valueOf(intent.getExtras().get(intent.hasExtra("IMAGE") ? "IMAGE" : "FOR_FEEDBACK")));
            }
        }
        // The number after ImageActivity is the IMAGE extra as recorded, and "true" is the extra
        // carried by the intent the rate link starts.
        assertEquals(Arrays.asList(ImageActivity.class.getName(), "2130838179", activity.getString(R.string.facebook_url),
                ReferFriendsActivity.class.getName(), PlayStoreActivity.class.getName(), "true", FeedbackActivity.class.getName()), opened);

        // The server AboutActivity starts listens on this machine's port 8080 and answers from the
        // app's database; nothing hands it back to stop it, so it lasts as long as the test run.
        activity.findViewById(R.id.roadMap).performLongClick();
        ExecutorService client = Executors.newSingleThreadExecutor();
        // HttpURLConnection throws on an error status, so a failed request ends the future with an
        // exception that get rethrows.
        Future<String> answer = client.submit(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:8080/accounts").openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                in.transferTo(bytes);
                return connection.getResponseCode() + " " + bytes.toString("UTF-8");
            }
        });
        // Up to 2000 rounds of about 5 ms, roughly 10 seconds, idling the main looper until the
        // answer arrives.
        for (int i = 0; i < 2000 && !answer.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        client.shutdownNow();
        // get with a one second limit throws if no answer came; the answer text is also the
        // failure message, so a wrong body shows in the report.
        assertTrue(answer.get(1, TimeUnit.SECONDS), answer.get().startsWith("200 {\"status\":true"));
    }
}
