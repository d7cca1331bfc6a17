/*
 * A single-method listener, which vFragment calls when the action button on a snackbar is tapped.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vActionCallback
{
    void onAction();
}
