/*
 * Runs an interactive Google sign-in from an activity or a fragment and reports the account to a
 * single Callback. signIn builds an auto-managed GoogleApiClient; once it connects, any remembered
 * account is signed out and the sign-in screen is launched for a result. The owning activity or
 * fragment must therefore forward its onActivityResult here. The result is turned into a
 * UserDetails on a background thread, the callback is called on the main thread, and the client is
 * then released. A connection failure, a suspension or an exception while building ends the flow
 * early through the same callback, with status false.
 */
package com.evvatro.vmoneytracker.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.fragments.vMoneyTrackerFragment;
import com.evvatro.vmoneytracker.models.UserDetails;

public class GoogleAuthentication {

    final String TAG = "{GOOGLE} : ";

    /**
     * Receives every outcome. On success it gets status true, code 200 and a UserDetails.
     * Otherwise it gets false, a code (500, -1 or the sign-in status code) and null details.
     */
    public interface Callback {
        void onComplete(boolean status, int code, String message, UserDetails userDetails);
    }

    /**
     * The request code passed to startActivityForResult and checked again in onActivityResult;
     * results carrying any other code are ignored.
     */
    final int GOOGLE_SIGNIN_ACTIVITY_CODE = 785;

    vMoneyTrackerToolBarActivity activity;
    /**
     * Set only by the fragment constructor. When it is non-null, the sign-in screen is started
     * from the fragment, so the result arrives in the fragment's onActivityResult.
     */
    vMoneyTrackerFragment fragment;
    /**
     * Each signIn creates a new client, which is released after the result is handled. If signIn
     * never ran, the release step in onActivityResult throws into an empty catch.
     */
    public GoogleApiClient googleApiClient;
    Context context;
    Callback callback;

    /**
     * Supplies the app-installed date that is stored as the account's created date.
     */
    LocalStorageData localStorageData;

    public GoogleAuthentication(vMoneyTrackerToolBarActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.localStorageData = activity.getLocalStorageData();
    }

    public GoogleAuthentication(vMoneyTrackerFragment fragment) {
        this.fragment = fragment;
        // The activity is needed even in fragment mode, because enableAutoManage ties the client
        // to an activity.
        this.activity = fragment.getvMoneyTrackerActivity();
        this.context = fragment.getContext();
        this.localStorageData = fragment.getLocalStorageData();
    }

    public GoogleAuthentication signIn(Callback callback) {
        // Stored before the client is built so the listeners below, which fire later, can reach
        // it. A later signIn replaces it.
        this.callback = callback;

        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();

            googleApiClient = new GoogleApiClient.Builder(context)
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .enableAutoManage(activity, new GoogleApiClient.OnConnectionFailedListener() {
                        @Override
                        public void onConnectionFailed(ConnectionResult connectionResult) {

                            Log.d("vMoneyTrackerLogs", TAG + "GoolgeApiClient connection failed");
                            if (callback != null) {
                                callback.onComplete(false, 500, "Connection failed", null);
                            }
                        }
                    })
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                        @Override
                        public void onConnected(Bundle bundle) {

                            Log.d("vMoneyTrackerLogs", TAG + "GoolgeApiClient connected");

                            // Signing out first clears any remembered account, so the account
                            // chooser appears every time instead of the last account being reused
                            // silently.
                            Auth.GoogleSignInApi.signOut(googleApiClient);

                            Intent i = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
                            if (fragment != null) {
                                fragment.startActivityForResult(i, GOOGLE_SIGNIN_ACTIVITY_CODE);

                            } else {
                                activity.startActivityForResult(i, GOOGLE_SIGNIN_ACTIVITY_CODE);
                            }
                        }

                        @Override
                        public void onConnectionSuspended(int i) {
                            Log.d("vMoneyTrackerLogs", TAG + "GoolgeApiClient connection suspended");
                            if (callback != null) {
                                callback.onComplete(false, 500, "Connection suspended", null);
                            }
                        }

                    }).build();

        } catch (Exception e) {
            // Any exception while building the client is reported as code -1 with no details.
            if (callback != null) {
                callback.onComplete(false, -1, "Error", null);
            }
        }

        // Returns this so the caller can keep the instance and forward onActivityResult to it.
        return this;
    }

    public void onActivityResult(int requestCode, final int resultCode, final Intent data) {

        if (requestCode == GOOGLE_SIGNIN_ACTIVITY_CODE) {
            new AsyncTask<Void, Void, Void>() {
                // Starts as a failure with code -1. The callback receives this when the result is
                // null or when an exception is thrown.
                Response<UserDetails> response = new Response<>(false, -1, "Error");

                @Override
                protected Void doInBackground(Void... params) {

                    try {
                        // Unpacks the account from the returned Intent. A null result skips both
                        // branches and leaves the default failure in place.
                        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                        if (result != null) {
                            if (result.isSuccess()) {
                                Log.d("vMoneyTrackerLogs", TAG + "Google sign in success");
                                GoogleSignInAccount account = result.getSignInAccount();

                                // Only the id, email and display name come from the account; the
                                // other fields stay null.
                                UserDetails userDetails = new UserDetails(account.getId(),
                                        account.getEmail(), null, null, account.getDisplayName(),
                                        null, null, null);
                                try {
                                    // A missing or blank photo URL is stored as null. An exception
                                    // here leaves the image unset without failing the sign-in.
                                    userDetails.setImage((account.getPhotoUrl() != null && account.getPhotoUrl().toString().trim().length() > 0) ? account.getPhotoUrl().toString() : null);
                                } catch (Exception e) {
                                }

                                try {
                                    // Uses the stored install date when it is non-empty, otherwise
                                    // the current UTC time. An exception here leaves the date
                                    // unset.
                                    userDetails.setCreated_date(localStorageData.getAppInstalledDate().length() > 0 ? localStorageData.getAppInstalledDate() : vDateMethods.getCurrentDateAndTimeInUTCFormat());
                                } catch (Exception e) {
                                }

                                response = new Response<>(true, 200, "Google sign in successful", userDetails);

                            } else {
                                Log.d("vMoneyTrackerLogs", TAG + "Google sign in failed, Msg: " + result.toString());
                                // On failure, the code is the sign-in status code and the message
                                // is the result's toString.
                                response = new Response<>(false, result.getStatus().getStatusCode(), result.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrash.report(e);
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);

                    // onPostExecute runs on the main thread, so the callback may update the UI.
                    if (callback != null) {
                        callback.onComplete(response.getStatus(), response.getCode(), response.getMessage(), response.getData());
                    }

                    try {
                        // Released after the callback so that a later signIn can auto-manage a new
                        // client on the same activity. Errors here are ignored.
                        googleApiClient.stopAutoManage(activity);
                        googleApiClient.disconnect();
                    } catch (Exception e) {
                    }

                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
}
