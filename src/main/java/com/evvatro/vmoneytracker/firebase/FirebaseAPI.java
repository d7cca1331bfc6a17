/*
 * Wraps the app's Firebase Realtime Database access for five top-level nodes: version, launch
 * message, users, feedbacks and roadmap. Each public operation first asks a reference getter for
 * its node. The getter builds the reference in an AsyncTask, caches it in a shared field and
 * passes it through the private Callback. The operation then runs a one-time read, parsed in a
 * second background task, or a write, and reports to the caller's vItemCallback or
 * vStatusCallback. Results use code 200 for success, -1 when no reference or valid input exists,
 * and 500 when the database or parsing fails.
 */
package com.evvatro.vmoneytracker.firebase;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.models.Response;
import com.evvatro.vmoneytracker.firebase.models.RequestFeedback;
import com.evvatro.vmoneytracker.models.MessageDetails;
import com.evvatro.vmoneytracker.models.UserDetails;
import com.evvatro.vmoneytracker.models.VersionDetails;

/**
 * Keeps the node names and cached references as fields rather than locals, because each reference
 * must survive between calls to be reused.
 */
@SuppressWarnings("FieldCanBeLocal")
public class FirebaseAPI {

    /**
     * Prefixed to every log line, followed by a bracketed operation name such as {ROADMAP}, under
     * the shared "vMoneyTrackerLogs" log tag.
     */
    final String TAG = "FIREBASE_API: ";
    /**
     * These names are direct children of the database root; each reference getter resolves exactly
     * one of them.
     */
    final String VERSION = "version";
    final String LAUNCH_MESSAGE = "launch_message";
    final String USERS = "users";
    final String FEEDBACKS = "feedbacks";
    final String ROADMAP = "roadmap";
    Context context;

    /**
     * Set lazily by getFirebaseDatabase; stays null while getInstance keeps throwing, and then
     * every reference getter reports failure.
     */
    FirebaseDatabase firebaseDatabase;
    /**
     * One cached reference per node, filled on the first successful call to its getter, reused
     * afterwards and never reset to null.
     */
    DatabaseReference usersDBReference;
    DatabaseReference versionDBReference;
    DatabaseReference feedbacksDBReference;
    DatabaseReference roadmapDBReference;
    DatabaseReference launchMessageDBReference;

    public FirebaseAPI(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance on first use and returns the cached one afterwards. An exception from
     * getInstance is printed and swallowed, leaving the field null, so the next call tries again
     * and callers must null-check the result, as every reference getter does.
     */
    public FirebaseDatabase getFirebaseDatabase(){
        if(firebaseDatabase==null){
            try{
                firebaseDatabase = FirebaseDatabase.getInstance();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return firebaseDatabase;
    }

    /**
     * Resolves the version node off the main thread, then reports from onPostExecute on the main
     * thread. The callback gets (true, 200, "Success", ref), or (false, -1, "Error", null) when no
     * database instance could be obtained. A null callback only fills the cache.
     */
    public void getVersionDBReference(final Callback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Only a call that finds the field null builds the reference; later calls go
                // straight to the callback with the cached one.
                if(versionDBReference==null && getFirebaseDatabase()!=null){
                    versionDBReference = getFirebaseDatabase().getReference(VERSION);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // onPostExecute runs after doInBackground has finished, so the field read here
                // reflects any assignment made in the background step.
                if(callback!=null){
                    if(versionDBReference!=null){
                        callback.onComplete(true,200,"Success",versionDBReference);
                    } else {
                        callback.onComplete(false,-1,"Error",null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same lazy resolve-and-report pattern as getVersionDBReference, for the launch message node
     * read by getLaunchMessage.
     */
    public void getLaunchMessageDBReference(final Callback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if(launchMessageDBReference==null && getFirebaseDatabase()!=null){
                    launchMessageDBReference = getFirebaseDatabase().getReference(LAUNCH_MESSAGE);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    if(launchMessageDBReference!=null){
                        callback.onComplete(true,200,"Success",launchMessageDBReference);
                    } else {
                        callback.onComplete(false,-1,"Error",null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same pattern for the users node, which updateUserDetails writes to.
     */
    public void getUsersDBReference(final Callback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if(usersDBReference==null && getFirebaseDatabase()!=null){
                    usersDBReference = getFirebaseDatabase().getReference(USERS);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    if(usersDBReference!=null){
                        callback.onComplete(true,200,"Success",usersDBReference);
                    } else {
                        callback.onComplete(false,-1,"Error",null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same pattern for the feedbacks node, which sendFeedback writes to.
     */
    public void getFeedbacksDBReference(final Callback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if(feedbacksDBReference==null && getFirebaseDatabase()!=null){
                    feedbacksDBReference = getFirebaseDatabase().getReference(FEEDBACKS);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    if(feedbacksDBReference!=null){
                        callback.onComplete(true,200,"Success",feedbacksDBReference);
                    } else {
                        callback.onComplete(false,-1,"Error",null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Same pattern for the roadmap node, which getRoadmapDetails reads.
     */
    public void getRoadmapDBReference(final Callback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if(roadmapDBReference==null && getFirebaseDatabase()!=null){
                    roadmapDBReference = getFirebaseDatabase().getReference(ROADMAP);
                }
                return null;
            }
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                if(callback!=null){
                    if(roadmapDBReference!=null){
                        callback.onComplete(true,200,"Success",roadmapDBReference);
                    } else {
                        callback.onComplete(false,-1,"Error",null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Reads the version node once and turns it into a VersionDetails. The caller receives the
     * parsed object with code 200. A cancelled read or an exception while parsing gives (false,
     * 500, "Failure"). A missing reference gives (false, -1, "Unknown error", null).
     */
    public void getLatestVersionDetails(final vItemCallback<VersionDetails> callback){
        getVersionDBReference(new Callback() {
            @Override
            public void onComplete(boolean status, int code, String message, DatabaseReference dbReference) {
                if(dbReference!=null){
                    // A single-value listener fires once with the node's current contents and then
                    // detaches, so there is no listener to remove later.
                    dbReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(final DataSnapshot dataSnapshot) {
                            // Parsing runs in a background task. The result is kept in the
                            // response field and delivered from onPostExecute. Both the try and
                            // the catch assign response, so onPostExecute never finds it unset.
                            new AsyncTask<Void,Void,Void>(){
                                Response<VersionDetails> response;
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try{
                                        VersionDetails versionDetails = new VersionDetails();
                                        // The version number is required: it has no catch of its
                                        // own, so an exception here skips every remaining field
                                        // and falls to the outer catch, and the caller gets a 500
                                        // failure instead of partial details.
                                        versionDetails.setVersionNumber(dataSnapshot.child("number").getValue(Integer.class));
                                        // Each optional field has its own empty catch, so a bad or
                                        // absent child leaves that field as new VersionDetails()
                                        // set it, and parsing goes on to the next field.
                                        try{versionDetails.setVersionName(dataSnapshot.child("name").getValue(String.class));}catch (Exception ignored){}
                                        try{versionDetails.setCompulsory(dataSnapshot.child("compulsory").getValue(Boolean.class));}catch (Exception ignored){}
                                        try{versionDetails.setDetails(dataSnapshot.child("details").getValue(String.class));}catch (Exception ignored){}
                                        try{versionDetails.setCompulsoryFromVersion(dataSnapshot.child("compulsory_from_version").getValue(Integer.class));}catch (Exception ignored){}
                                        try{versionDetails.setCompulsoryVersions(dataSnapshot.child("compulsory_versions").getValue(String.class));}catch (Exception ignored){}
                                        try{versionDetails.setHideAlerts(dataSnapshot.child("hide_alerts").getValue(Boolean.class));}catch (Exception ignored){}
                                        // Logs the whole raw snapshot value, not just the fields
                                        // that were parsed.
                                        Log.d("vMoneyTrackerLogs", TAG+"{LATEST_VERSION} , Success, d: "+dataSnapshot.getValue());
                                        response = new Response<>(true,200,"Success",versionDetails);
                                    }catch (Exception e){
                                        Log.d("vMoneyTrackerLogs", TAG+"{LATEST_VERSION} , Failure, Msg: "+e.getMessage());
                                        e.printStackTrace();
                                        // Parse failures are sent to Firebase crash reporting as
                                        // well as being logged and printed.
                                        FirebaseCrash.report(e);
                                        response = new Response<>(false,500,"Failure");
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    if(callback!=null){
                                        // Unpacks the stored Response into the four-argument item
                                        // callback, on the main thread.
                                        callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // Called when the database refuses the read. The database's message is
                            // only logged; the caller always gets the fixed (false, 500,
                            // "Failure", null).
                            Log.d("vMoneyTrackerLogs", TAG+"{LATEST_VERSION} , >Failure, Msg: "+databaseError.getMessage());
                            if(callback!=null){
                                callback.onComplete(false,500,"Failure",null);
                            }
                        }
                    });
                } else {
                    // Reached when no reference could be built. Code -1 lets callers tell this
                    // apart from the 500 results of a failed read or parse.
                    Log.d("vMoneyTrackerLogs", TAG+"{VERSION_CHECK} , Error, Msg: No Connection");
                    if(callback!=null){
                        callback.onComplete(false,-1,"Unknown error",null);
                    }
                }
            }
        });
    }

    /**
     * Same reference-read-parse chain as getLatestVersionDetails, for the launch message node,
     * producing a MessageDetails.
     */
    public void getLaunchMessage(final vItemCallback<MessageDetails> callback){
        getLaunchMessageDBReference(new Callback() {
            @Override
            public void onComplete(boolean status, int code, String message, DatabaseReference dbReference) {
                if(dbReference!=null){
                    dbReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(final DataSnapshot dataSnapshot) {
                            new AsyncTask<Void,Void,Void>(){
                                Response<MessageDetails> response;
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try{
                                        MessageDetails messageDetails = new MessageDetails();
                                        // Status, show_once and title are optional; each failure
                                        // is ignored and leaves that field at its default.
                                        try{messageDetails.setStatus(dataSnapshot.child("status").getValue(Boolean.class));}catch (Exception ignored){}
                                        try{messageDetails.setShowOnce(dataSnapshot.child("show_once").getValue(Boolean.class));}catch (Exception ignored){}
                                        try{messageDetails.setTitle(dataSnapshot.child("title").getValue(String.class));}catch (Exception ignored){}
                                        // "details" is the required field here: it has no catch of
                                        // its own, so a failure on it turns the whole result into
                                        // (false, 500, "Failure").
                                        messageDetails.setDetails(dataSnapshot.child("details").getValue(String.class));
                                        Log.d("vMoneyTrackerLogs", TAG+"{LAUNCH_MESSAGE} , Success, d: "+dataSnapshot.getValue());
                                        response = new Response<>(true,200,"Success",messageDetails);
                                    }catch (Exception e){
                                        Log.d("vMoneyTrackerLogs", TAG+"{LAUNCH_MESSAGE} , Failure, Msg: "+e.getMessage());
                                        e.printStackTrace();
                                        FirebaseCrash.report(e);
                                        response = new Response<>(false,500,"Failure");
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    if(callback!=null){
                                        callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.d("vMoneyTrackerLogs", TAG+"{LAUNCH_MESSAGE} , >Failure, Msg: "+databaseError.getMessage());
                            if(callback!=null){
                                callback.onComplete(false,500,"Failure",null);
                            }
                        }
                    });
                } else {
                    Log.d("vMoneyTrackerLogs", TAG+"{LAUNCH_MESSAGE} , Error, Msg: No Connection");
                    if(callback!=null){
                        callback.onComplete(false,-1,"Unknown error",null);
                    }
                }
            }
        });
    }

    /**
     * Stores the user record under users/<ID>. The ID is validated before any database work is
     * started.
     */
    public void updateUserDetails(final UserDetails userDetails,final vStatusCallback callback){
        // A null object, a null ID or an empty ID fails at once with (false, -1, "Unknown error").
        // In that case the callback runs synchronously on the caller's thread, before this method
        // returns.
        if(userDetails==null || userDetails.getID()==null || userDetails.getID().length()<=0){
            Log.d("vMoneyTrackerLogs", TAG+"{UPDATE_USER_DETAILS} , Error");
            if(callback!=null){
                callback.onComplete(false,-1,"Unknown error");
            }
            return;
        }
        getUsersDBReference(new Callback() {
            @Override
            public void onComplete(boolean status, int code, String message, DatabaseReference dbReference) {
                if(dbReference!=null){
                    // setValue replaces everything stored at users/<ID> with the serialized
                    // object, so fields missing from userDetails disappear from that record. The
                    // listener runs once the server accepts or rejects the write.
                    dbReference.child(userDetails.getID()).setValue(userDetails, new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                            // A null error means the write succeeded. Otherwise the database's own
                            // message is passed to the caller with code 500.
                            if(databaseError==null){
                                Log.d("vMoneyTrackerLogs", TAG+"{UPDATE_USER_DETAILS} , Success");
                                if(callback!=null){
                                    callback.onComplete(true,200,"Success");
                                }
                            } else {
                                Log.d("vMoneyTrackerLogs", TAG+"{UPDATE_USER_DETAILS} , Failure, Msg: "+databaseError.getMessage());
                                if(callback!=null){
                                    callback.onComplete(false,500,databaseError.getMessage());
                                }
                            }
                        }
                    });
                } else {
                    // Reached when the users reference could not be built; the write is not
                    // attempted.
                    Log.d("vMoneyTrackerLogs", TAG+"{UPDATE_USER_DETAILS} , Error, Msg: No Connection");
                    if(callback!=null){
                        callback.onComplete(false,-1,"Unknown error");
                    }
                }
            }
        });
    }

    /**
     * Stores a feedback entry under the feedbacks node. The passed object is changed in place: its
     * ID may be assigned and its created date is always set before the write.
     */
    public void sendFeedback(final RequestFeedback requestFeedback,final vStatusCallback callback){
        getFeedbacksDBReference(new Callback() {
            @Override
            public void onComplete(boolean status, int code, String message, DatabaseReference dbReference) {
                if(dbReference!=null){
                    DatabaseReference firebaseReference;
                    // A null or empty ID gets a fresh child from dbReference.push(). Its key is
                    // written back onto requestFeedback before the write, so the stored record
                    // carries its own ID and the caller's object is changed. A non-empty ID is
                    // used as the key, and writing again to the same ID replaces that entry.
                    if(requestFeedback.getID()==null || requestFeedback.getID().length()<=0){
                        firebaseReference = dbReference.push();
                        requestFeedback.setID(firebaseReference.getKey());
                    } else {
                        firebaseReference = dbReference.child(requestFeedback.getID());
                    }
                    // Stamps the current UTC date and time from vDateMethods over any earlier
                    // created date, so resending with the same ID refreshes the date. The value
                    // written is whatever setCreated_date returns.
                    firebaseReference.setValue(requestFeedback.setCreated_date(vDateMethods.getCurrentDateAndTimeInUTCFormat()), new DatabaseReference.CompletionListener() {
                        @Override
                        public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                            // A null error means the write succeeded. Otherwise the database
                            // message goes to the caller with code 500. An ID assigned by push()
                            // stays on requestFeedback even when the write fails.
                            if(databaseError==null){
                                Log.d("vMoneyTrackerLogs", TAG+"{SEND_FEEDBACK} , Success");
                                if(callback!=null){
                                    callback.onComplete(true,200,"Success");
                                }
                            } else {
                                Log.d("vMoneyTrackerLogs", TAG+"{SEND_FEEDBACK} , Failure, Msg: "+databaseError.getMessage());
                                if(callback!=null){
                                    callback.onComplete(false,500,databaseError.getMessage());
                                }
                            }
                        }
                    });
                } else {
                    // Reached when the feedbacks reference could not be built; the ID and date are
                    // left untouched in this case.
                    Log.d("vMoneyTrackerLogs", TAG+"{SEND_FEEDBACK} , Error, Msg: No Connection");
                    if(callback!=null){
                        callback.onComplete(false,-1,"Unknown error");
                    }
                }
            }
        });
    }

    /**
     * Reads the roadmap node once into a MessageDetails, using the same chain and result codes as
     * getLaunchMessage.
     */
    public void getRoadmapDetails(final vItemCallback<MessageDetails> callback){
        getRoadmapDBReference(new Callback() {
            @Override
            public void onComplete(boolean status, int code, String message, DatabaseReference dbReference) {
                if(dbReference!=null){
                    dbReference.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(final DataSnapshot dataSnapshot) {
                            new AsyncTask<Void,Void,Void>(){
                                Response<MessageDetails> response;
                                @Override
                                protected Void doInBackground(Void... params) {
                                    try{
                                        MessageDetails messageDetails = new MessageDetails();
                                        // Status is the only optional roadmap field; a failure
                                        // leaves it at the default from new MessageDetails().
                                        try{messageDetails.setStatus(dataSnapshot.child("status").getValue(Boolean.class));}catch (Exception ignored){}
                                        // As in getLaunchMessage, an exception while reading
                                        // "details" falls to the outer catch and turns the whole
                                        // result into a 500 failure.
                                        messageDetails.setDetails(dataSnapshot.child("details").getValue(String.class));
                                        Log.d("vMoneyTrackerLogs", TAG+"{ROADMAP} , Success, d: "+dataSnapshot.getValue());
                                        response = new Response<>(true,200,"Success",messageDetails);
                                    }catch (Exception e){
                                        // Logs, prints and reports the parse exception before
                                        // building the failure response delivered in
                                        // onPostExecute.
                                        Log.d("vMoneyTrackerLogs", TAG+"{ROADMAP} , Failure, Msg: "+e.getMessage());
                                        e.printStackTrace();
                                        FirebaseCrash.report(e);
                                        response = new Response<>(false,500,"Failure");
                                    }
                                    return null;
                                }
                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    if(callback!=null){
                                        callback.onComplete(response.getStatus(),response.getCode(),response.getMessage(),response.getData());
                                    }
                                }
                            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // The read was refused by the database; the caller gets the fixed
                            // (false, 500, "Failure", null), and the database message appears only
                            // in the log.
                            Log.d("vMoneyTrackerLogs", TAG+"{ROADMAP} , >Failure, Msg: "+databaseError.getMessage());
                            if(callback!=null){
                                callback.onComplete(false,500,"Failure",null);
                            }
                        }
                    });
                } else {
                    // Reached when the roadmap reference could not be built; the caller gets code
                    // -1 and no data.
                    Log.d("vMoneyTrackerLogs", TAG+"{LAUNCH_MESSAGE} , Error, Msg: No Connection");
                    if(callback!=null){
                        callback.onComplete(false,-1,"Unknown error",null);
                    }
                }
            }
        });
    }

    // Delivers a database reference, or null when the database is unavailable
    private interface Callback {
        /**
         * Status is true with code 200 only when dbReference is non-null. Otherwise code is -1 and
         * dbReference is null, which is why the operations above test dbReference instead of
         * status.
         */
        void onComplete(boolean status, int code, String message, DatabaseReference dbReference);
    }
}
