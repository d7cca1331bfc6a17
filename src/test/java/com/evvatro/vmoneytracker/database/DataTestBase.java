/*
 * Gives each test the application's own database controller and closes it afterwards. It also
 * offers a short pause so ids stay distinct, and a step that drains the main looper.
 */
package com.evvatro.vmoneytracker.database;

import android.os.Looper;

import com.evvatro.vmoneytracker.vMoneyTrackerApplication;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as it starts, with its database opened through vMoneyTrackerApplication. Background
 * work runs in place, and finish() delivers the results posted back to the main thread.
 */
public abstract class DataTestBase {

    protected vMoneyTrackerApplication app;
    protected DataBaseController db;

    @Before
    public void openDatabase() {
        // Makes paused AsyncTasks run on the calling thread, so database work finishes inside the
        // call that starts it, and only what it posts back waits on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = (vMoneyTrackerApplication) RuntimeEnvironment.getApplication();
        db = app.getDataBaseController();
    }

    @After
    public void closeDatabase() {
        // Closed after every test. Each test takes the controller fresh in openDatabase.
        db.close();
    }

    /** Ids are made from the clock's milliseconds, as the app makes them one tap at a time. */
    public static void pause() {
        try {
            // Three milliseconds is enough for the clock to move on between two adds.
            Thread.sleep(3);
        } catch (InterruptedException ignored) {
        }
    }

    protected void finish() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
