/*
 * Builds the intent that asks a camera app to write a photo into the given file, or an error
 * intent that callers detect through the HAS_ERRORS extra rather than through an exception.
 */
package com.freshchat.consumer.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.freshchat.consumer.sdk.common.ErrorMessages;

import java.io.File;

public class ImageCaptureIntents {

    public static final String TAG = ImageCaptureIntents.class.getName();

    public static Intent buildImageCaptureIntent(Context context, File file) {
        Intent intent;

        try {
            if (file == null) {
                intent = new Intent();
                intent.putExtra("HAS_ERRORS", true);
                intent.putExtra("ERROR_MESSAGE", ErrorMessages.PICTURE_ATTACHMENT_FAILED_NO_STORAGE_ACCESS.toString());
                return intent;
            }

            // Use a content URI when a file provider is configured, otherwise a plain file URI.
            Uri imageUri;
            // A content URI is used only when the device supports file providers and the app
            // declares one. If a provider is declared but its authority is invalid, the method
            // stops here with a bad-authority error rather than letting getUriForFile fail.
            if (DeviceFeatures.isFileProviderSupported() && AppInfo.hasFileProviderConfig(context)) {
                if (!AppInfo.isAuthorityValid(context)) {
                    String errorMessage = ErrorMessages.PICTURE_ATTACHMENT_FAILED_BAD_AUTHORITY.toString();
                    intent = new Intent();
                    intent.putExtra("HAS_ERRORS", true);
                    intent.putExtra("ERROR_MESSAGE", errorMessage);
                    return intent;
                }

                imageUri = FileProvider.getUriForFile(context, AppInfo.getAuthority(context), file);
            } else {
                imageUri = Uri.fromFile(file);
            }

            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        } catch (Exception exception) {
            intent = new Intent();
            intent.putExtra("HAS_ERRORS", true);
            ErrorReporter.report(exception);
        }

        return intent;
    }
}
