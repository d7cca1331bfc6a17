/*
 * Shows the signed-in user's profile under a collapsing toolbar and opens ProfileEditActivity to
 * edit it. onCreate reads the user details from local storage and display fills the views from
 * them. The edit view sends those details as JSON with request code 55. A RESULT_OK reply carries
 * new JSON, which replaces userDetails, redraws the screen and sets isAnyChanges. On leaving by
 * back, a set isAnyChanges asks BroadcastMethods to refresh the sidebar and update the user
 * details in Firebase.
 */
package com.evvatro.vmoneytracker.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.methods.vDateMethods;
import com.evvatro.libs.vcommonlib.utils.vFileChooser;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.models.UserDetails;

public class ProfileActivity extends vMoneyTrackerToolBarActivity {

    // Bind Views...

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.changeProfilePic)
    View changeProfilePic;

    @BindView(R.id.email)
    TextView email;

    @BindView(R.id.mobile)
    TextView mobile;

    @BindView(R.id.birthday)
    TextView date_of_birth;

    @BindView(R.id.gender)
    TextView gender;

    @BindView(R.id.actionEdit)
    View actionEdit;

    // Variables...
    UserDetails userDetails;

    /**
     * Set once an edit comes back successfully; onBackPressed reads it.
     */
    boolean isAnyChanges;

    vFileChooser fileChooser;


    // Override Methods....

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        collapsing_toolbar.setCollapsedTitleTypeface(getAppFont());
        collapsing_toolbar.setExpandedTitleTypeface(getAppFont());
        // The current toolbar title is read before the next line clears it; in the reverse order
        // the collapsing toolbar would get an empty title.
        collapsing_toolbar.setTitle(getToolbarTitle());
        setToolbarTitle("");
        getGoogleAnalytics().sendScreenName("Profile");

        userDetails = getLocalStorageData().getUserDetails();

        display();
    }

    // Click Events...
    @OnClick
    public void onClick(View view) {
        if (view == changeProfilePic) {
            // Changing the picture only shows an under-construction message.
            showSnackbarMessage("Not yet done / Under construction...");
        } else if (view == actionEdit) {
            Intent intent = new Intent(context, ProfileEditActivity.class);
            intent.putExtra("USER_DETAILS", new Gson().toJson(userDetails));
            // The request code 55 is matched again in onActivityResult.
            startActivityForResult(intent, 55);
        }
    }

    public void display() {
        if (userDetails != null) {
            // A name that is null, empty or only whitespace shows the placeholder User Name.
            if (userDetails.getName() != null && userDetails.getName().trim().length() > 0) {
                collapsing_toolbar.setTitle(userDetails.getName());
            } else {
                collapsing_toolbar.setTitle("User Name");
            }
            // With a null image URL the image view is left as the layout defines it.
            if (userDetails.getImage() != null) {
                Picasso.with(context).load(userDetails.getImage()).placeholder(R.drawable.image_default).error(R.drawable.image_default).into(image);
            }
            email.setText(userDetails.getEmail());
            mobile.setText(getMobileWithCode(userDetails.getMobile_code(), userDetails.getMobile()));
            date_of_birth.setText(vDateMethods.getDateInFormat(userDetails.getBirthday(), "MMM dd, yyyy"));
            gender.setText(userDetails.getGender());
        } else {
            // With no stored details, the fields keep their layout text and only a toast is shown.
            showToastMessage(getString(R.string.something_went_wrong_try_again));
        }
    }

    /**
     * Joins a phone code and a number with one space, leaving out any part that is null or empty.
     * For example, "+91" and "98765" give "+91 98765", "" and "98765" give "98765", "+91" and null
     * give "+91", and two empty parts give "".
     */
    public String getMobileWithCode(String mobile_code, String mobile) {
        String mobileWithCode = "";

        if (mobile_code != null && mobile_code.length() > 0) {
            mobileWithCode = mobileWithCode + mobile_code;
        }

        if (mobile != null && mobile.length() > 0) {
            // The space is added only when a code is already present, so there is never a leading
            // or trailing space.
            if (mobileWithCode.length() > 0) {
                mobileWithCode = mobileWithCode + " ";
            }
            mobileWithCode = mobileWithCode + mobile;
        }

        return mobileWithCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fileChooser != null) {
            fileChooser.onActivityResult(requestCode, resultCode, data);
        }

        // Only a successful reply to the edit request is handled; a cancelled edit leaves the
        // screen and the flag unchanged.
        if (requestCode == 55 && resultCode == Activity.RESULT_OK) {
            try {
                // The flag is set before parsing, so it stays true even if the reply's JSON cannot
                // be read.
                isAnyChanges = true;
                // If data is null this throws; the catch below reports the error and skips the
                // redraw.
                userDetails = new Gson().fromJson(data.getStringExtra("USER_DETAILS"), UserDetails.class);
                display();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrash.report(e);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The activity is finished first; the broadcasts below are still sent from this call.
        super.onBackPressed();

        // onOptionsItemSelected also calls this method, so the toolbar's up action triggers the
        // same updates.
        if (isAnyChanges) {
            new BroadcastMethods(context).displayUserDetailsInSideBar().updateUserDetailsInFireBase();
        }
    }
}
