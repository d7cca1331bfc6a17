// Stand-in for Google Sign-In (Auth, with GoogleSignInApi): a sign-in service stand-in that signs
// in only the account the device holds (system property "gms.account", see GoogleApiClient),
// else reports failure.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class Auth {

    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api<>("Auth.GOOGLE_SIGN_IN_API");

    public static final SignInApi GoogleSignInApi = new SignInApi();

    public static class SignInApi {

        public PendingResult<Status> signOut(GoogleApiClient client) {
            // Nothing is cleared here; the real API forgets the signed-in account.
            return new PendingResult<>(new Status(0, "Signed out"));
        }

        public Intent getSignInIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        /** The result of the sign-in screen: no data means it was cancelled. */
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // Only whether data is null is read; the account comes from the device, not from the
            // intent.
            String account = GoogleApiClient.deviceAccount();
            if (data == null) {
                return new GoogleSignInResult(null, new Status(12501, "Sign in cancelled"));
            }
            if (account == null) {
                return new GoogleSignInResult(null, new Status(12500, "No account on this device"));
            }
            return new GoogleSignInResult(new GoogleSignInAccount(account), new Status(0, "Signed in"));
        }
    }
}
