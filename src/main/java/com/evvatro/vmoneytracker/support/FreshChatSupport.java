/*
 * Configures the Freshchat chat SDK and keeps its user profile in step with the locally stored
 * user. setup initialises the SDK and its notification settings on a pool thread. When that task
 * finishes, it calls updateUserSession on the main thread, so the profile is pushed only after an
 * init attempt. updateUserSession reads the stored user through a callback, then writes its fields
 * and the Firebase push token on another pool thread. Every SDK call goes through the shared
 * context, and failures are printed and reported to Firebase Crash instead of being thrown.
 */
package com.evvatro.vmoneytracker.support;

import android.content.Context;
import android.os.AsyncTask;

import com.freshchat.consumer.sdk.Freshchat;
import com.freshchat.consumer.sdk.FreshchatConfig;
import com.freshchat.consumer.sdk.FreshchatNotificationConfig;
import com.freshchat.consumer.sdk.FreshchatUser;
import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.database.LocalStorageData;
import com.evvatro.vmoneytracker.models.UserDetails;

public class FreshChatSupport {

    /**
     * Context used for every Freshchat.getInstance call and for string and drawable resource
     * lookups; it is held for as long as this object is.
     */
    Context context;

    public FreshChatSupport(Context context){
        this.context = context;
    }

    public void setup(){
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new AsyncTask<Void,Void,Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // App id and key come from string resources, and init runs before the
                    // notification config is applied to the same instance.
                    FreshchatConfig config = new FreshchatConfig(context.getString(R.string.freshchat_app_id),context.getString(R.string.freshchat_app_key));
                    config.setCameraCaptureEnabled(true);
                    config.setGallerySelectionEnabled(true);
                    config.setTeamMemberInfoVisible(true);
                    Freshchat.getInstance(context).init(config);

                    FreshchatNotificationConfig notificationConfig = new FreshchatNotificationConfig()
                            .setNotificationSoundEnabled(true)
                            .setSmallIcon(R.drawable.ic_launcher)
                            .setLargeIcon(R.drawable.ic_launcher)
                            .setPriority(1);
                    Freshchat.getInstance(context).setNotificationConfig(notificationConfig);
                }catch (Exception e){
                    // Any init failure is caught here, so doInBackground still returns normally
                    // and onPostExecute still runs.
                    e.printStackTrace();
                    FirebaseCrash.report(e);
                }
                return null;
            }

            // Runs on the main thread after doInBackground returns, even when init threw, so every
            // setup call is followed by updateUserSession.
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                updateUserSession();
            }

        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Can also be called on its own to refresh the SDK profile, because it rereads the stored user
     * on each call.
     */
    public void updateUserSession(){
        try {
            LocalStorageData localStorageData = new LocalStorageData(context);
            localStorageData.getUserDetails(new vItemCallback<UserDetails>() {
                @Override
                public void onComplete(boolean success, int result, String msg, final UserDetails userLocalData) {
                    // A missing stored user falls back to a placeholder built from an empty string
                    // and "Guest User", so the setters below never read from null.
                    final UserDetails finalUserDetails = (userLocalData == null)
                            ? new UserDetails("", "Guest User")
                            : userLocalData;

                    // The SDK calls below run on the thread pool rather than on whatever thread
                    // delivers the storage callback.
                    new AsyncTask<Void,Void,Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            try {
                                // The SDK's current user object is fetched, filled in and then
                                // written back with setUser.
                                FreshchatUser user = Freshchat.getInstance(context).getUser();
                                user.setFirstName(finalUserDetails.getName());
                                user.setEmail(finalUserDetails.getEmail());
                                user.setExternalId(finalUserDetails.getID());
                                user.setPhone("", finalUserDetails.getMobile());
                                Freshchat.getInstance(context).setUser(user);
                                // The push token is sent after setUser, using the current Firebase
                                // instance id token.
                                Freshchat.getInstance(context).setPushRegistrationToken(FirebaseInstanceId.getInstance().getToken());
                            }catch (Exception e){
                                e.printStackTrace();
                                FirebaseCrash.report(e);
                            }
                            return null;
                        }
                    }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });
        }catch (Exception e){ }
    }

    /**
     * Resets the SDK's user; errors are printed and reported to Firebase Crash instead of
     * propagating to the caller.
     */
    public void clearUserSession(){
        try {
            Freshchat.resetUser(context);
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }
}
