/*
 * Reports the result of a permission check as two flags, isGranted and isnotAskedAgain.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vPermissionsCheckCallback
{
    void onComplete(boolean isGranted, boolean isnotAskedAgain);
}
