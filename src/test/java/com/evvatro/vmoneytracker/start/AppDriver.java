/*
 * Runs the app under Robolectric and acts on it as a user would. launch() opens the launcher
 * activity. settle() idles the main looper in rounds and calls follow() after each, which opens
 * the activities and services the app started and ends screens that are finishing, passing their
 * results back to the screens that asked. The screens list is the back stack, with the top screen
 * last. tap, type and back find views through roots(), which gives the top screen's dialogs before
 * the screen itself. Every action ends in settle() and returns the new top activity.
 */
package com.evvatro.vmoneytracker.start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as the device would: starts the launcher activity that the
 * manifest names, lets the main looper and the background tasks run, starts the activities and
 * services the app asks for, hands results back to the activity that asked and taps what a user
 * would tap. Intents that no class of the app answers (web pages, the store) are only recorded.
 */
public class AppDriver {

    /**
     * The application Robolectric made for this test; the activities and services the app starts
     * are read from its shadow.
     */
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack, with the top screen last; follow() removes entries once their activity is
     * finishing.
     */
    final List<Screen> screens = new ArrayList<>();
    /**
     * Intents that name no class, a class that cannot be loaded, or a class that is not an
     * activity.
     */
    public final List<Intent> otherIntents = new ArrayList<>();
    /**
     * Services in the order they were built; each got a start id one above the previous.
     */
    public final List<Service> services = new ArrayList<>();
    /**
     * Every screen opened, also those that close again at once.
     */
    public final List<Class<?>> opened = new ArrayList<>();

    /**
     * One open activity: its controller, the activity that opened it (null for the launcher), and
     * the request whose code decides whether a result goes back.
     */
    static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        ShadowActivity.IntentForResult request;
    }

    public AppDriver() {
        // AsyncTask work runs at once on the calling thread, so background tasks complete while
        // settle() is running.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    public Activity launch() {
        // The launcher intent comes from the manifest, and request code -1 marks a start that
        // wants no result.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(null, new ShadowActivity.IntentForResult(intent, -1));
        return settle();
    }

    public Activity top() {
        // The activity of the last screen, or null before launch.
        return screens.isEmpty() ? null : screens.get(screens.size() - 1).controller.get();
    }

    /**
     * Runs the looper and the delayed posts, then follows what the app asked for, until nothing
     * more happens.
     */
    public Activity settle() {
        // At most 100 rounds of 300 ms of looper time each, so an app that never stops starting
        // things cannot hang a test; the loop stops at the first round in which follow() changed
        // nothing.
        for (int round = 0; round < 100; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            if (!follow()) {
                break;
            }
        }
        return top();
    }

    /**
     * Returns true if it opened, started or closed anything, which tells settle() to run another
     * round.
     */
    private boolean follow() {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // Each activity the app started opens over the current top, which becomes its caller, so a
        // chain of starts stacks in order.
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            open(top(), started);
            changed = true;
        }
        Intent service;
        // Only classes of the app that extend Service are built, created and sent one start
        // command; any other service intent is dropped, yet still counts as a change.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Class<?> c = appClass(service);
            if (c != null && Service.class.isAssignableFrom(c)) {
                services.add(Robolectric.buildService(c.asSubclass(Service.class), service).create().startCommand(0, services.size() + 1).get());
            }
            changed = true;
        }
        // Walks from the top down, so removing an entry by index never shifts one still to be
        // visited.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Screen screen = screens.get(i);
            Activity activity = screen.controller.get();
            if (activity.isFinishing()) {
                screens.remove(i);
                // The finished activity goes through pause, stop and destroy, as it would on a
                // device.
                screen.controller.pause().stop().destroy();
                // A result goes back only for a start made for a result, with a caller, and with a
                // screen still below. The caller's shadow matches the pending request by its
                // original intent and receives the code and intent the finished activity set.
                if (screen.request.requestCode >= 0 && screen.caller != null && screens.size() > 0) {
                    ShadowActivity shadow = shadowOf(activity);
                    shadowOf(screen.caller).receiveResult(screen.request.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                changed = true;
            }
        }
        return changed;
    }

    private void open(Activity caller, ShadowActivity.IntentForResult request) {
        // An intent the app has no activity for is only recorded, and nothing opens.
        Class<?> c = appClass(request.intent);
        if (c == null || !Activity.class.isAssignableFrom(c)) {
            otherIntents.add(request.intent);
            return;
        }
        // Recorded before setup, so a screen that finishes during its own creation still appears
        // here.
        opened.add(c);
        Screen screen = new Screen();
        screen.caller = caller;
        screen.request = request;
        screens.add(screen);
        screen.controller = Robolectric.buildActivity(c.asSubclass(Activity.class), request.intent);
        // A request code of -1 marks a plain start, which gets no calling activity.
        if (caller != null && request.requestCode >= 0) {
            // A screen started for a result knows its caller, as on a device.
            shadowOf(screen.controller.get()).setCallingActivity(caller.getComponentName());
        }
        // setup() takes the activity through create, start, resume and visible.
        screen.controller.setup();
    }

    private Class<?> appClass(Intent intent) {
        try {
            // Null when the intent names no component or the class is not on the test class path.
            return intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Taps the shown view with this text (case ignored), in the top dialog first.
     */
    public Activity tap(String text) {
        // The first root holding the text wins, and roots() puts dialogs before the activity.
        for (View root : roots()) {
            if (find(root, text) != null) {
                return tapIn(root, text);
            }
        }
        // The error lists every text on screen to show what was there.
        throw new AssertionError("Nothing on screen reads \"" + text + "\": " + texts());
    }

    /**
     * Taps the shown view with this text inside one part of the screen.
     */
    public Activity tapIn(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("Nothing there reads \"" + text + "\"");
        }
        return click(view);
    }

    /**
     * Taps the shown view with this id, in the top dialog first, else the top screen's toolbar
     * item with it; android.R.id.home is the toolbar's drawer or up button.
     */
    public Activity tap(int id) {
        // Views with the id are searched in the dialogs first, then in the top screen.
        View view = find(id);
        // Only the top screen's window is searched for a toolbar, and only an
        // android.widget.Toolbar is found.
        Toolbar toolbar = (Toolbar) find(top().getWindow().getDecorView(), v -> v instanceof Toolbar);
        if (view == null && toolbar != null && id == android.R.id.home) {
            view = toolbar.getNavigationView();
        }
        if (view != null) {
            return click(view);
        }
        // When no view has the id, the toolbar's menu is tried; the item must exist and be
        // visible, or the error names the id's resource entry.
        if (toolbar == null || toolbar.getMenu().findItem(id) == null || !toolbar.getMenu().findItem(id).isVisible()) {
            throw new AssertionError("Nothing on screen has the id " + app.getResources().getResourceEntryName(id));
        }
        // Runs the menu item as if selected, with no flags.
        toolbar.getMenu().performIdentifierAction(id, 0);
        return settle();
    }

    /**
     * Types the text into the shown field with this id, or into the EditText inside it.
     */
    public Activity type(int id, String text) {
        View field = find(id);
        // The id may sit on a wrapping layout, so the first visible EditText within it is used, or
        // the view itself if it is one.
        EditText edit = field == null ? null : (EditText) find(field, v -> v instanceof EditText);
        if (edit == null) {
            throw new AssertionError("No field on screen has the id " + app.getResources().getResourceEntryName(id));
        }
        // Focus comes before the text, as when a user taps into the field first.
        edit.requestFocus();
        edit.setText(text);
        return settle();
    }

    /**
     * The first view with the id among the roots, dialogs first; null when none has it.
     */
    private View find(int id) {
        for (View root : roots()) {
            View view = find(root, v -> v.getId() == id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    private Activity click(View view) {
        // Climbs to the nearest clickable ancestor, because the matched text often sits in a child
        // of the clickable row; with no clickable ancestor the top view of the window is clicked.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return settle();
    }

    /**
     * Whether a shown TextView under this root carries the text, ignoring case and outer spaces.
     */
    public boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    /**
     * The user leaves the top screen with back.
     */
    public Activity back() {
        // Back goes straight to the activity, and settle() then closes it if it finished and
        // delivers any result.
        top().onBackPressed();
        return settle();
    }

    private View find(View view, String text) {
        // Matches a TextView whose trimmed text equals the wanted text, ignoring case; buttons
        // match too, being TextViews.
        return find(view, v -> v instanceof TextView && ((TextView) v).getText().toString().trim().equalsIgnoreCase(text));
    }

    /**
     * Searches depth first and tests a parent before its children. A view that is not shown is
     * skipped with its whole subtree, since isShown() is false when any ancestor is hidden.
     */
    private View find(View view, Predicate<View> wanted) {
        if (!view.isShown()) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The windows on screen, the top one first: the top activity's showing dialogs, then the top
     * activity. A screen started over another covers that one's dialogs.
     */
    public List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks the shown dialogs from the newest, keeping those still showing and owned by the
        // top screen, so a dialog of a covered screen is left out.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && owner(dialogs.get(i)) == top()) {
                roots.add(dialogs.get(i).getWindow().getDecorView());
            }
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private static Activity owner(Dialog dialog) {
        // Unwraps context wrappers, such as a dialog's themed context, until an Activity turns up;
        // null if none does.
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // Only non-empty trimmed texts that overlap the window's width are kept.
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0 && onScreenWidth(view)) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Views further down a scrolling list count as on screen; the other pages of a pager, side by
     * side with the shown one, do not.
     */
    private boolean onScreenWidth(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The view must overlap the root's width. With a root 1080 wide, a pager page at x 1080
        // fails the second test, and one at x -1080 and 1080 wide ends at 0 and fails the first.
        // The vertical place is not checked, so rows further down a list still count.
        return location[0] + view.getWidth() > 0 && location[0] < view.getRootView().getWidth();
    }

    public String latestToast() {
        // The text of the newest toast as Robolectric records it.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Draws the top activity and, dimmed over it, each showing dialog into a PNG file. Real
     * pixels need @GraphicsMode(NATIVE) on the running class.
     */
    public void writePng(String path) throws IOException {
        View decor = top().getWindow().getDecorView();
        // Each side is at least 1, because createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        List<View> roots = roots();
        // roots() ends with the activity, so the walk goes from the oldest dialog up to the
        // newest; each dialog first dims everything drawn so far with half-opaque black, and the
        // newest ends on top.
        for (int i = roots.size() - 2; i >= 0; i--) {
            View dialog = roots.get(i);
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // Centres the dialog's window in the bitmap.
            canvas.translate((bitmap.getWidth() - dialog.getWidth()) / 2f, (bitmap.getHeight() - dialog.getHeight()) / 2f);
            dialog.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
