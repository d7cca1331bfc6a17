/*
 * Reads device facts from Build, the telephony service, the secure settings store and the display
 * metrics, and turns them into strings or numbers. The two public getDeviceID overloads differ
 * only in where they get the TelephonyManager and ContentResolver, and both pass them to the
 * private builder.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.app.Activity;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.UUID;

public final class vDeviceMethods {
	public final static int getAPIVersion() {
		return Build.VERSION.SDK_INT;
	}

	public final static String getAPIVersionCode() {
		return Build.VERSION.RELEASE;
	}

	public final static String getDeviceID(Activity activity) {
		return getDeviceID((TelephonyManager) activity.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE), activity.getContentResolver());
	}

	public final static String getDeviceID(Service service) {
		return getDeviceID((TelephonyManager) service.getBaseContext().getSystemService(Context.TELEPHONY_SERVICE), service.getContentResolver());
	}

	private static String getDeviceID(TelephonyManager tm, ContentResolver cr) {
		final String tmDevice, androidId;
		// Prefixing with "" turns a null result into the text "null" instead of failing, so
		// hashCode below always has a string to work on.
		tmDevice = "" + tm.getDeviceId();
		androidId = "" + android.provider.Settings.Secure.getString(cr, android.provider.Settings.Secure.ANDROID_ID);
		// The ANDROID_ID hash, widened to long, becomes the high 64 bits, and the telephony id
		// hash is shifted into the top half of the low 64 bits. Equal inputs therefore always give
		// the same UUID text.
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | "".hashCode());
		String deviceID = deviceUuid.toString();
		return deviceID;
	}

	public final static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String deviceName = "";

		if (manufacturer != null && manufacturer.length() > 0) {
			deviceName = manufacturer.toUpperCase();
			if (model != null && model.length() > 0) {
				// The prefix test is case-sensitive and runs before upper-casing. Manufacturer
				// "Acme" with model "Acme X1" gives "ACME X1", and model "X1" also gives "ACME X1"
				// by joining the two. An empty manufacturer gives "" whatever the model is.
				if (model.startsWith(manufacturer)) {
					deviceName = model.toUpperCase();
				} else {
					deviceName = manufacturer.toUpperCase() + " " + model.toUpperCase();
				}
			}
		}
		return deviceName;
	}

	public final static String getMD5DeviceID(Context context) {
		return vCommonMethods.getMD5String(android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)).toUpperCase();
	}

	public final static int getSmallestWidthInDP(Context context) {
		int smallestWidth = 0;
		try {
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			float _screenDensity, _screenDensityX, _screenDensityY, scaleDensity = displayMetrics.density;
			// Dividing pixels by density gives dp. For 1080x1920 px at density 3.0 that is 360 and
			// 640, and the smaller value, 360, is returned truncated to int. Any exception leaves
			// the result at 0.
			_screenDensityX = displayMetrics.widthPixels / scaleDensity;
			_screenDensityY = displayMetrics.heightPixels / scaleDensity;
			_screenDensity = _screenDensityX;
			if (_screenDensityY < _screenDensityX) {
				_screenDensity = _screenDensityY;
			}
			smallestWidth = (int) _screenDensity;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return smallestWidth;
	}

	public final static String getDensityDPI(Context context) {
		String dpi = "";
		try {
			int density = context.getResources().getDisplayMetrics().densityDpi;
			// Only the six named buckets map to a label. Any other densityDpi value, or an
			// exception, returns "".
			switch (density) {
				case DisplayMetrics.DENSITY_LOW:
					dpi = "ldpi";
					break;
				case DisplayMetrics.DENSITY_MEDIUM:
					dpi = "mdpi";
					break;
				case DisplayMetrics.DENSITY_HIGH:
					dpi = "hdpi";
					break;
				case DisplayMetrics.DENSITY_XHIGH:
					dpi = "xhdpi";
					break;
				case DisplayMetrics.DENSITY_XXHIGH:
					dpi = "xxhdpi";
					break;
				case DisplayMetrics.DENSITY_XXXHIGH:
					dpi = "xxxhdpi";
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}
}
