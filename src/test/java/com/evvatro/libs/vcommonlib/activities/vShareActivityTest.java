/*
 * Covers vShareActivity and vShareMethods.shareFile under Robolectric. The first test registers
 * one app with the shadow package manager as a text/plain ACTION_SEND handler, opens the share
 * screen with a title and a message, and waits for the app row to appear. It then checks that
 * tapping the row sends the message and the title straight to that app's activity. The second test
 * checks that shareFile wraps an ACTION_SEND carrying the file's URI in a chooser and takes the
 * MIME type from the .xls extension.
 */
package com.evvatro.libs.vcommonlib.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatro.libs.vcommonlib.R;
import com.evvatro.libs.vcommonlib.methods.vShareMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class vShareActivityTest {

    @Test
    public void listsTheAppsThatTakeTextAndSendsTheMessageToTheChosenOne() throws Exception {
        // Its package and activity name are what the sent intent's component is compared with
        // below.
        ResolveInfo chat = new ResolveInfo();
        chat.nonLocalizedLabel = "Chat";
        chat.activityInfo = new ActivityInfo();
        chat.activityInfo.name = "org.example.chat.ShareActivity";
        chat.activityInfo.packageName = "org.example.chat";
        chat.activityInfo.applicationInfo = new ApplicationInfo();
        chat.activityInfo.applicationInfo.packageName = "org.example.chat";
        // Registered only for an ACTION_SEND intent with type text/plain, so the activity finds it
        // only by querying with that action and type.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vShareActivity.class)
                .putExtra("title", "vMoneyTracker").putExtra("message", "Try this app");
        vShareActivity activity = Robolectric.buildActivity(vShareActivity.class, intent).setup().get();
        ViewGroup apps = activity.findViewById(R.id.shareAppsHolder);
        // The app list fills in asynchronously, so the loop polls. It runs up to 500 rounds of a
        // 10 ms sleep plus the queued main-looper tasks, about 5 seconds at most, and stops as
        // soon as a row appears.
        for (int i = 0; i < 500 && apps.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one row shows that only the registered app is listed.
        assertEquals(1, apps.getChildCount());
        assertEquals("Chat", ((TextView) apps.getChildAt(0).findViewById(R.id.appName)).getText().toString());

        apps.getChildAt(0).findViewById(R.id.appSelector).performClick();
        // The send goes directly to the chosen component rather than through a chooser.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(new ComponentName("org.example.chat", "org.example.chat.ShareActivity"), sent.getComponent());
        assertEquals("Try this app", sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("vMoneyTracker", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareFileOffersTheFileWithTheTypeOfItsExtension() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The file is never written, because shareFile needs only its path.
        File statement = new File(activity.getFilesDir(), "Statement.xls");
        vShareMethods.shareFile(activity, statement.getAbsolutePath());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The .xls extension maps to application/vnd.ms-excel.
        assertEquals("application/vnd.ms-excel", send.getType());
        assertEquals(Uri.fromFile(statement), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
