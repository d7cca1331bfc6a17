/*
 * Reads the device advertising ID through reflection, so the SDK runs whether or not the Google
 * Play services identifier class is on the classpath, and compares that ID with the one kept in
 * UserStore. The class lookup returns null when the class is missing, which makes the availability
 * check fail and the ID read return null instead of crashing. Any reflection failure is logged and
 * also yields null.
 */
package com.freshchat.consumer.sdk.util;

import android.content.Context;

import com.freshchat.consumer.sdk.common.UserStore;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class AdvertisingIdHelper {

    public static String getAdvertisingId(Context context) {
        String advertisingId = null;
        if (isGmsAvailable()) {
            try {
                // The looked-up method is static, so invoke ignores the receiver passed below. Any
                // exception in this chain, including a null ID from getId, lands in the catch
                // blocks and leaves the result null.
                Method getAdvertisingIdInfo =
                    loadAdsClass().getMethod("getAdvertisingIdInfo", Context.class);

                if (getAdvertisingIdInfo != null) {
                    Object adInfo = getAdvertisingIdInfo.invoke(loadAdsClass(), context);

                    if (adInfo != null) {
                        Method getId = adInfo.getClass().getMethod("getId");

                        if (getId != null) {
                            advertisingId = getId.invoke(adInfo).toString();
                        }
                    }
                }
            } catch (NoSuchMethodException e) {
                Logger.logError("FRESHCHAT_WARNING", "error occurred", e);
            } catch (InvocationTargetException e) {
                Logger.logError("FRESHCHAT_WARNING", "error occurred", e);
            } catch (IllegalAccessException e) {
                Logger.logError("FRESHCHAT_WARNING", "error occurred", e);
            } catch (Exception e) {
                Logger.logError("FRESHCHAT_WARNING", "error occurred", e);
            }
        }
        return advertisingId;
    }

    public static boolean hasAdvertisingIdChanged(Context context) {
        // Starts as changed and is cleared only when both IDs are blank, or when the stored ID is
        // non-blank and equals the new one ignoring case; e.g. stored "abc" with new "ABC" is
        // unchanged, and stored "abc" with new null is changed. The new ID is not written back to
        // the store here.
        boolean hasChanged = true;

        UserStore userPreferences = UserStore.getInstance(context);
        String storedAdvertisingId = userPreferences.getStoredAdvertisingId();
        String newAdvertisingId = getAdvertisingId(context);

        if (StringUtils.isBlank(storedAdvertisingId)) {
            if (!StringUtils.isNotBlank(newAdvertisingId)) {
                hasChanged = false;
            }
        } else {
            if (StringUtils.isNotBlank(newAdvertisingId)
                && newAdvertisingId.equalsIgnoreCase(storedAdvertisingId)) {
                hasChanged = false;
            }
        }

        return hasChanged;
    }

    private static boolean isGmsAvailable() {
        return loadAdsClass() != null;
    }

    private static Class loadAdsClass() {
        Class adsClass = null;
        try {
            adsClass = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
        } catch (Exception ex) { // Class not available; return null to the caller.
        }
        return adsClass;
    }
}
