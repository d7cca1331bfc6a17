/*
 * Share helpers built on ACTION_SEND intents. One queries which installed apps can receive a type
 * and reports them through a callback. The others turn a path or File into a stream share started
 * through the system chooser. The file overloads all funnel into the three-argument shareFile, and
 * the File version asks vFileMethods for the mime type.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.AsyncTask;

import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;

import java.io.File;
import java.util.List;

public final class vShareMethods {

    /**
     * Lists, off the main thread, the apps that take ACTION_SEND of the given type ("text/plain"
     * when null), and hands them to the callback on the main thread.
     */
    public static final void getShareAppsList(final Context context, final String shareType, final vItemsListCallback<ResolveInfo> callback) {
        // executeOnExecutor with the thread pool lets this run beside other AsyncTasks instead of
        // waiting behind them on the serial executor.
        new AsyncTask<Void, Void, List<ResolveInfo>>() {
            @Override
            protected List<ResolveInfo> doInBackground(Void... voids) {
                try {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType(shareType != null ? shareType : "text/plain");
                    return context.getPackageManager().queryIntentActivities(intent, 0);
                } catch (Exception e) {
                    // Any query failure becomes null, which onPostExecute reports as a failure.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<ResolveInfo> apps) {
                if (callback != null) {
                    if (apps != null) {
                        // An empty list still counts as success; only a failed query gives code
                        // 500.
                        callback.onComplete(true, 200, "Success", apps);
                    } else {
                        callback.onComplete(false, 500, "Failure", null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public static final void shareFile(Activity activity, String filePath) {
        shareFile(activity, new File(filePath));
    }

    public static final void shareFile(Activity activity, File file) {
        shareFile(activity, file.getAbsolutePath(), vFileMethods.getFileMimeType(file));
    }

    /**
     * Opens the system chooser to send the file (as a stream) to the app the user picks.
     */
    public static final void shareFile(Activity activity, String filePath, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType != null ? mimeType : "*/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
        // Lets the chosen app read the shared uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }
}
