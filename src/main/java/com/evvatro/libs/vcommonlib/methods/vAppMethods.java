/*
 * Static helpers that act on the app's own package or another named package through a Context.
 * They read version and installer data from PackageManager, start apps or their store page,
 * broadcast launcher shortcut intents, switch the resource locale and scan running tasks. No state
 * is kept between calls. Many methods catch exceptions and return a default (0, "", false or null)
 * instead of throwing. Only restartApp ends the process, and only the callback form of
 * isAppRunning does its work off the calling thread.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.LocaleList;

import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;

import java.util.List;
import java.util.Locale;

public class vAppMethods {

    public static final void restartApp(Context context, Intent intent) {
        // The alarm must be armed before System.exit(0) kills the process, because the
        // PendingIntent lives on in AlarmManager and the system starts the intent about 60 ms
        // after exit. FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request
        // code and intent, so a repeated restart carries the new intent's extras. RTC uses
        // wall-clock time and does not wake a sleeping device.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context, -696, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 60L, pendingIntent);
        System.exit(0);
    }

    public static final int getAppVersionCode(Context context) {
        // Stays 0 when the lookup throws, so a result of 0 also stands for a failed lookup.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception ignored) {}

        return versionCode;
    }

    public static final String getAppVersionName(Context context) {
        // The empty default covers only a thrown exception; whatever versionName holds is returned
        // as is.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception ignored) {}

        return versionName;
    }

    public static final boolean isPackageInstalled(Context context, String packageName) {
        // Starts true and is cleared by either catch, so true means getPackageInfo returned for
        // that name. Any exception, including one from a null context, yields false.
        boolean value = true;

        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            value = false;
        } catch (Exception ignored) {
            value = false;
        }

        return value;
    }

    public static final String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static final String getPackageInstaller(Context context) {
        // A null context passes a null package name onward; the call on the null context then
        // throws, is caught, and the result is "".
        return getPackageInstaller(context, context!= null ? context.getPackageName() : null);
    }

    public static final String getPackageInstaller(Context context, String packageName) {
        String installer = "";

        try {
            installer = context.getPackageManager().getInstallerPackageName(packageName);
        } catch (Exception ignored) {}

        // getInstallerPackageName may return null when no installer is recorded; it is mapped to
        // "" so callers always get a non-null string.
        return installer != null ? installer : "";
    }

    public static final void openInPlaystore(Context context) {
        openInPlaystore(context, context.getPackageName());
    }

    public static final void openInPlaystore(Context context, String packageName) {
        // Tries the market: scheme first. If no activity handles it, the web page for the same id
        // is opened. That second startActivity is not inside a try, so its exception reaches the
        // caller.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static final boolean createHomeScreenShortcut(Context context, String name, int icon, Intent intent) {
        return createOrRemoveHomeScreenShortcut(context, "com.android.launcher.action.INSTALL_SHORTCUT", name, icon, intent);
    }

    public static final boolean removeHomeScreenShortcut(Context context, String name, int icon, Intent intent) {
        return createOrRemoveHomeScreenShortcut(context, "com.android.launcher.action.UNINSTALL_SHORTCUT", name, icon, intent);
    }

    /**
     * Adds NEW_TASK and CLEAR_TOP to the caller's own intent before wrapping it, so the shortcut
     * opens the target in a fresh task with activities above it cleared. Returns true once the
     * broadcast is sent; whether a launcher acts on it is not reported.
     */
    private static final boolean createOrRemoveHomeScreenShortcut(Context context, String action, String name, int icon, Intent intent) {
        boolean value = false;

        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent shortcutIntent = new Intent();
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            // Sets the custom shortcut's title
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            // Set the custom shortcut icon
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, icon));
            // Asks the launcher not to add a second shortcut with the same name.
            shortcutIntent.putExtra("duplicate", false);

            // Broadcast the Intent.
            shortcutIntent.setAction(action);
            context.sendBroadcast(shortcutIntent);

            value = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    public static final Locale getCurrentLocale(Context context){
        Locale currentLocale = null;
        try {
            // Reads the single primary locale of the current Configuration; the result is null if
            // the context or its resources are unavailable.
            currentLocale = context.getResources().getConfiguration().locale;
        } catch (Exception ignored) {}

        return currentLocale;
    }

    /**
     * Builds a Locale from lang and applies it by API level. The result wraps the possibly new
     * context, or is null if any step throws.
     */
    public static ContextWrapper changeLocale(Context context, String lang) {
        ContextWrapper wrappedContext = null;
        try {
            Locale locale = new Locale(lang);
            Resources res = context.getResources();
            Configuration config = res.getConfiguration();

            // On N and later the process-wide default LocaleList is also replaced, which affects
            // later LocaleList.getDefault() calls anywhere in the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);

                context = context.createConfigurationContext(config);

            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                config.setLocale(locale);
                context = context.createConfigurationContext(config);

            } else {
                // Before API 17 there is no createConfigurationContext, so the existing Resources
                // are updated in place and the original context is wrapped.
                config.locale = locale;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }

            wrappedContext = new ContextWrapper(context);

        } catch (Exception e) {
            e.printStackTrace();
        }
		
		return wrappedContext;
    }

    public static final boolean openAppWithPackageName(Context context, String packageName) {
        boolean value = false;

        try {
            // Returns true only if startActivity returned without throwing. A package with no
            // launch intent or no matching activity ends in the catch and yields false.
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            value = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static final void isAppRunning(Context context, vStatusCallback callback) {
        // The scan runs in doInBackground. onPostExecute then reports on the main thread, always
        // with code 0 and an empty message. The field carries the result from one step to the
        // other.
        new AsyncTask<Void, Void, Void>(){
            boolean isAppRunning;
            @Override
            protected Void doInBackground(Void... voids) {
                isAppRunning = isAppRunning(context);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback != null) callback.onComplete(isAppRunning, 0, "");
            }
        }.execute();
    }

    public static final boolean isAppRunning(Context context) {
        boolean value = false;
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Integer.MAX_VALUE puts no cap on the number of tasks returned. A task matches when
            // its root activity's package equals this app's package, ignoring case.
            List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(Integer.MAX_VALUE);
            for (ActivityManager.RunningTaskInfo runningTaskInfo : taskInfo) {
                if(context.getPackageName().equalsIgnoreCase(runningTaskInfo.baseActivity.getPackageName())) {
                    value = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

}
