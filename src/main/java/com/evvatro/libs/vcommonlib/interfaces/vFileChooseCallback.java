/*
 * Reports whether a file was chosen for the given request code, and gives that file as a path, a
 * Uri, a File and a name.
 */
package com.evvatro.libs.vcommonlib.interfaces;

import android.net.Uri;

import java.io.File;

public interface vFileChooseCallback
{
    void onComplete(boolean isSelected, int requestCode, String filePath, Uri fileUri, File file, String fileName);
}
