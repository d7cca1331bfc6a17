/*
 * Base class for the screen tests, built on DataTestBase. It reads the visible text of a view
 * tree, returns the latest dialog, and taps a visible text where a user would. Both tree walks,
 * collect and find, go depth-first and skip any view that is not VISIBLE together with its whole
 * subtree. This keeps hidden pages and tabs out of the results. An @After step calls finish() once
 * more after each test.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvatro.vmoneytracker.database.DataTestBase;

import org.junit.After;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's data as DataTestBase opens it, with what a screen or its latest dialog shows.
 */
public abstract class ScreenTestBase extends DataTestBase {

    @After
    public void runTheLooper() {
        finish();
    }

    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A GONE or INVISIBLE view hides its children too, so the walk stops at this view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so list positions count only text that actually shows.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    protected static List<String> texts(android.app.Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static Dialog dialog() {
        // Returns only the most recently created dialog. A caller must act on a dialog before
        // another one opens.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Taps the shown text (case ignored) where a user would: on its nearest clickable holder.
     */
    protected void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("No \"" + text + "\" in " + texts(root));
        }
        // Climbs from the matched text to its first clickable ancestor, because labels inside a
        // row are often not clickable themselves. If no ancestor is clickable, the topmost view
        // reached gets the click.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        finish();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match uses the trimmed text and ignores case, so tap(root, "ui") finds "UI". The
        // first match in depth-first order wins.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected void tapInDialog(String text) {
        tap(dialog().getWindow().getDecorView(), text);
    }
}
