/*
 * Shows the About screen. After inflating the layout and binding its views, it fills in the
 * toolbar title and version text. Taps on the bound views then go through one click handler, which
 * opens a browser link, hands off to a follow-us helper, shows the roadmap dialog or starts
 * another activity. Analytics calls record the screen and some of the taps. A long press on the
 * roadmap view also starts a web server.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.dialogs.RoadmapDialog;
import com.evvatro.vmoneytracker.handlers.FollowUsHandler;
import com.evvatro.vmoneytracker.webserver.WebServer;

public class AboutActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.version_name)
    TextView version_name;
    @BindView(R.id.aboutEvvaTro)
    View aboutEvvaTro;
    @BindView(R.id.aboutVenky)
    View aboutVenky;
    @BindView(R.id.venkyLinkedin)
    View venkyLinkedin;
    @BindView(R.id.venkyFacebook)
    View venkyFacebook;
    @BindView(R.id.vmtFacebook)
    View vmtFacebook;
    @BindView(R.id.vmtTwitter)
    View vmtTwitter;
    @BindView(R.id.vmtGooglePlus)
    View vmtGooglePlus;
    @BindView(R.id.vmtYoutube)
    View vmtYoutube;
    @BindView(R.id.roadMap)
    View roadMap;
    @BindView(R.id.refer_friends)
    View refer_friends;
    @BindView(R.id.rate_on_playstore)
    View rate_on_playstore;
    @BindView(R.id.feedback)
    View feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The layout must be set before binding, because ButterKnife looks the views up in it.
        // Binding must come before the toolbar and version calls below, which read the bound
        // fields and would otherwise see null.
        ButterKnife.bind(this);
        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.about));
        getGoogleAnalytics().sendScreenName("About");

        // Puts a lowercase v in front of the installed version name, so a version name of 1.4.2
        // shows as v1.4.2.
        version_name.setText("v"+ vAppMethods.getAppVersionName(context));

        // Long press on the roadmap starts the local web server on port 8080
        roadMap.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebServer webServer = new WebServer(activity, 8080);
                webServer.start();

                showToastMessage("vMoneyTracker");
                // Returning false leaves the long press unconsumed. Android then still performs
                // the ordinary click when the finger lifts, so the roadmap dialog from onClick
                // opens as well.
                return false;
            }
        });
    }

    /**
     * One handler serves all twelve listed ids. The generated binding calls it with the tapped
     * view, and the branches pick the action by comparing that view's identity with the bound
     * fields.
     */
    @OnClick({R.id.aboutEvvaTro,R.id.aboutVenky,R.id.venkyLinkedin,R.id.venkyFacebook,R.id.vmtFacebook,R.id.vmtTwitter,R.id.vmtGooglePlus,R.id.vmtYoutube,R.id.roadMap,R.id.refer_friends,R.id.rate_on_playstore,R.id.feedback})
    public void onClick(View v){
        if(v == aboutEvvaTro){

        }else if(v == aboutVenky){
            getGoogleAnalytics().sendEvent("About", "Sample Author", "Image");
            Intent intent = new Intent(context, ImageActivity.class);
            intent.putExtra("IMAGE", "2130838179");
            startActivity(intent);
        }else if(v == venkyLinkedin){
            getGoogleAnalytics().sendEvent("About", "Sample Author", "Linkedin");
            // An implicit view intent lets the system choose a browser or app that can open the
            // profile URL.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://social.example/in/sample-author"));
            activity.startActivity(intent);
        }else if(v == venkyFacebook){
            getGoogleAnalytics().sendEvent("About", "Sample Author", "Facebook");
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://social.example/sample.author"));
            activity.startActivity(intent);
        }else if(v == vmtFacebook){
            new FollowUsHandler(activity).goToFacebook();
        }else if(v == vmtTwitter){
            new FollowUsHandler(activity).goToFTwitter();
        }else if(v == vmtGooglePlus){
            new FollowUsHandler(activity).goToGooglePlus();
        }else if(v == vmtYoutube){
            new FollowUsHandler(activity).goToYoutube();
        }else if(v == roadMap){
            new RoadmapDialog(activity).show();
        }else if(v == refer_friends){
            startActivity(new Intent(context, ReferFriendsActivity.class));
        }else if(v == rate_on_playstore){
            Intent intent = new Intent(context, PlayStoreActivity.class);
            intent.putExtra("FOR_FEEDBACK",true);
            startActivity(intent);
        }else if(v == feedback){
            startActivity(new Intent(context, FeedbackActivity.class));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, not only the toolbar's up button, is treated as back. The superclass
        // call still runs afterwards and supplies the return value.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back view is bound only to this method and has no field here, so the binding keeps its
     * own reference to it.
     */
    @OnClick(R.id.back)
    public void onBack(){
        onBackPressed();
    }

}
