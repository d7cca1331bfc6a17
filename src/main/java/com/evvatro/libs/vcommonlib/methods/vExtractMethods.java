/*
 * Cleans strings and phone numbers, and reads a contact's mobile number, display name or photo
 * through the content resolver. getContactNumberFromURI reads the contact's _ID from the given URI
 * and looks up a mobile number for that id. It then passes the number through
 * removeCountryCodeFromNumber.
 */
package com.evvatro.libs.vcommonlib.methods;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.util.Log;

import java.io.InputStream;

public class vExtractMethods {
	public final static String removeSpecialCharactersFromString(String input) {
		String extractedString = "";
		if (input != null) {
			// Keeps only ASCII letters and digits, so "a-b c!" becomes "abc". Null gives "".
			extractedString = input.replaceAll("[^A-Za-z0-9]", "");
		}
		return extractedString;
	}

	public final static String removeCountryCodeFromPhoneNumber(String phoneNumber) {
		String number = "";
		try {
			if (phoneNumber != null && phoneNumber.length() > 0) {
				String countryRemovedNo;
				number = phoneNumber;
				// '+' is not in the punctuation class, so it survives this step. "+91 98765-43210"
				// becomes "+919876543210", and dropping the first three characters then leaves
				// "9876543210".
				countryRemovedNo = number.replaceAll("\\p{P}", "").replaceAll("-", "").replaceAll("\\s+", "").trim();
				if (countryRemovedNo.charAt(0) == '+') {
					countryRemovedNo = countryRemovedNo.substring(3);
				}
				// This line only checks the result. Any non-digit, an empty result or a value
				// beyond the long range throws, and the catch then returns "".
				Long.parseLong(countryRemovedNo);
				number = countryRemovedNo;
			}
		} catch (Exception e) {
			number = "";
		}
		return number;
	}

	public final static String getContactNumberFromURI(Context context, Uri uri) {
		String number = "";
		try {
			Cursor idCursor = context.getContentResolver().query(uri, new String[]{BaseColumns._ID}, null, null, null);
			String id = "";
			// The break makes the loop run at most once, so only the first row is read.
			while (idCursor.moveToFirst()) {
				id = idCursor.getString(idCursor.getColumnIndex(BaseColumns._ID));
				break;
			}
			idCursor.close();
			// Matches phone rows whose contact id equals the id read above and whose type is
			// mobile. If the first query found no row, id stays "".
			Cursor cur = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND "
							+ ContactsContract.CommonDataKinds.Phone.TYPE + " = "
							+ ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{id}, null);
			while (cur.moveToFirst()) {
				number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				Log.d("vCommonLibLogs", "Number = " + number);
				break;
			}
			cur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return removeCountryCodeFromNumber(number);
	}

	public final static String removeCountryCodeFromNumber(String number) {
		String validatedNumber = "";
		if (number != null && number.length() > 0) {
			String orgnum = vCommonMethods.removeSpacesFromString(number);
			validatedNumber = orgnum.replaceAll("\\s+", "");
			// Drops the leading '+' and the two characters after it from orgnum. Unlike
			// removeCountryCodeFromPhoneNumber, punctuation stays and no digit check runs.
			if (orgnum.charAt(0) == '+') {
				validatedNumber = orgnum.substring(3);
			}
		}
		return validatedNumber;
	}

	public final static String getContactNameFromURI(Context context, Uri uri) {
		String name = "";
		try {
			Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
			while (cursor.moveToFirst()) {
				// Any failure, including a null cursor or a missing column, is swallowed and
				// leaves name as "".
				name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
				break;
			}
			cursor.close();
		} catch (Exception e) {
		}
		return name;
	}

	public final static Bitmap getContactPhotoFromURI(Context context, Uri uri) {
		String id = "";
		Bitmap photo = null;
		try {
			Cursor idCursor = context.getContentResolver().query(uri, new String[]{BaseColumns._ID}, null, null, null);
			while (idCursor.moveToFirst()) {
				id = idCursor.getString(idCursor.getColumnIndex(BaseColumns._ID));
				break;
			}
			idCursor.close();
			// An empty id makes new Long throw, and the catch turns that into a null result. A
			// contact with no photo stream also gives null.
			InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, new Long(id).longValue()));
			if (inputStream != null) {
				photo = BitmapFactory.decodeStream(inputStream);
				inputStream.close();
			}
		} catch (Exception e) {
		}
		return photo;
	}
}
