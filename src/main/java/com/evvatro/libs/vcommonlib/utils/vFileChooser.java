/*
 * Wraps one ACTION_GET_CONTENT request. show stores the callback and launches the chooser under a
 * fixed request code, and the host activity later forwards its onActivityResult here. There the
 * code is checked, the returned uri is turned into a file path by vFileMethods, and the callback
 * hears the outcome. One instance handles one pending pick at a time, since a new show replaces
 * the stored callback.
 */
package com.evvatro.libs.vcommonlib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evvatro.libs.vcommonlib.interfaces.vFileChooseCallback;
import com.evvatro.libs.vcommonlib.methods.vFileMethods;

import java.io.File;

/**
 * Lets the user pick a file of a type with the system chooser. The host activity must hand its
 * onActivityResult on to this chooser, which then tells the callback the file's path, uri and File.
 */
public class vFileChooser {

    /**
     * The host must not use this code for its own requests, or their results would be taken as
     * file picks.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 1001;

    Activity activity;
    vFileChooseCallback callback;

    public vFileChooser(Activity activity) {
        this.activity = activity;
    }

    public vFileChooser show(String title, String mimeType, vFileChooseCallback callback) {
        this.callback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType(mimeType != null ? mimeType : "*/*");
        // Limits the offer to items that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(Intent.createChooser(intent, title), FILE_CHOOSER_REQUEST_CODE);
        return this;
    }

    /**
     * Results of other requests are left alone. A cancelled pick, or a uri with no file path
     * behind it, reports no selection.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || callback == null) {
            return;
        }
        Uri uri = data != null ? data.getData() : null;
        String filePath = null;
        if (resultCode == Activity.RESULT_OK && uri != null) {
            try {
                filePath = vFileMethods.getFilePath(activity, uri);
            } catch (Exception e) {
                // A failed path lookup counts as no selection.
                filePath = null;
            }
        }
        if (filePath != null) {
            callback.onComplete(true, requestCode, filePath, uri, new File(filePath), filePath);
        } else {
            // The uri is still passed when one came back, for example when no path could be found
            // for it.
            callback.onComplete(false, requestCode, null, uri, null, null);
        }
    }
}
