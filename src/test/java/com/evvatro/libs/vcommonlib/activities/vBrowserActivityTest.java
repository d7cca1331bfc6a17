package com.evvatro.libs.vcommonlib.activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.evvatro.libs.vcommonlib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class vBrowserActivityTest {

    @Test
    public void loadsTheUrlExtraAndCopiesItsLink() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vBrowserActivity.class).putExtra("url", "localhost/help");
        vBrowserActivity activity = Robolectric.buildActivity(vBrowserActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.web_view);
        assertEquals("http://localhost/help", shadowOf(webView).getLastLoadedUrl());

        activity.findViewById(R.id.options).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.optionsHolder).getVisibility());
        activity.findViewById(R.id.copyLink).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.optionsHolder).getVisibility());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the url with the added scheme, not the raw extra.
        assertEquals("http://localhost/help", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
