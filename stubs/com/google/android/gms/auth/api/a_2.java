// Stand-in for Google Sign-In (Auth, with GoogleSignInApi): a sign-in service stand-in that signs
// in only the account the device holds (system property "gms.account", see GoogleApiClient c),
// else reports failure.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.b;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.c;

public class a_2 {

    public static final Api<GoogleSignInOptions> f = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final SignInApi k = new SignInApi();

    public static class SignInApi {

        public PendingResult<Status> b(c client) {
            return new PendingResult<>(new Status(0, "Signed out"));
        }

        public Intent a(c client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /** The result of the sign-in screen: no data means it was cancelled. */
        public b a(Intent data) {
            String account = c.deviceAccount();
            if (data == null) {
                return new b(null, new Status(12501, "Sign in cancelled"));
            }
            if (account == null) {
                return new b(null, new Status(12500, "No account on this device"));
            }
            return new b(new GoogleSignInAccount(account), new Status(0, "Signed in"));
        }
    }
}
