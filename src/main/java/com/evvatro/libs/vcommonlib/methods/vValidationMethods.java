package com.evvatro.libs.vcommonlib.methods;

import android.util.Patterns;

public final class vValidationMethods {

    public static final boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Ten digits starting with 6, 7, 8 or 9 (the country code is kept apart from the number).
     */
    public static final boolean isValidIndianPhoneNumber(String number) {
        return number != null && number.trim().matches("[6-9][0-9]{9}");
    }
}
