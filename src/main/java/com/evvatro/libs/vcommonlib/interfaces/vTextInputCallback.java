/*
 * Receives the text that was entered into a text input.
 */
package com.evvatro.libs.vcommonlib.interfaces;

public interface vTextInputCallback
{
    void onComplete(String enteredText);
}
