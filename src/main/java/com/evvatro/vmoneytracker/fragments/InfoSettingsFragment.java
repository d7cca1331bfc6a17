/*
 * Shows the information section of the settings. It inflates its layout, binds the views with
 * ButterKnife and shows the app name and version. Taps on eight views go to one onClick, which
 * opens the store page, feedback, email, dialogs or other activities, and several of these actions
 * also report to analytics. onViewCreated binds before it touches any bound view, and
 * onDestroyView releases that binding, so the bound fields are usable only between those two
 * callbacks.
 */
package com.evvatro.vmoneytracker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvatro.libs.vcommonlib.methods.vAppMethods;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcommonlib.methods.vDeviceMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AboutActivity;
import com.evvatro.vmoneytracker.activities.CreditsActivity;
import com.evvatro.vmoneytracker.activities.FeedbackActivity;
import com.evvatro.vmoneytracker.dialogs.ReleaseNotesDialog;
import com.evvatro.vmoneytracker.dialogs.RoadmapDialog;
import com.evvatro.vmoneytracker.handlers.FollowUsHandler;

public class InfoSettingsFragment extends vMoneyTrackerFragment {

    @BindView(R.id.rateOnPlaystore) View rateOnPlaystore;
    @BindView(R.id.sendFeedback) View sendFeedback;
    @BindView(R.id.sendEmail) View sendEmail;
    @BindView(R.id.privacyPolicy) View privacyPolicy;
    @BindView(R.id.roadMap) View roadMap;
    @BindView(R.id.credits) View credits;
    @BindView(R.id.follow_us_view) View follow_us_view;
    @BindView(R.id.appInfo) TextView appInfo;
    @BindView(R.id.releaseNotes) TextView releaseNotes;

    /**
     * Set in onViewCreated and used in onDestroyView; unbinding the same instance twice throws.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.fragment_info_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the lines below, which read follow_us_view, appInfo and releaseNotes;
        // this call fills those fields.
        unbinder = ButterKnife.bind(this, view);

        new FollowUsHandler(activity).setup(follow_us_view);

        // Renders the app name in bold with the version on the next line, for example "(v 2.3)"
        // when the version name is 2.3.
        appInfo.setText(vCommonMethods.fromHtml("<b>" + getString(R.string.app_name) + "</b><br>(v " + vAppMethods.getAppVersionName(context) + ")"));

        releaseNotes.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press shows a diagnostics note: version, Android API name and code, the
                // capitalized device name, and a density tag built as sw<smallest width in
                // dp>dp-<dpi>, for example sw360dp-480.
                getDialogs().getNotificationDialog().show(getString(R.string.app_name), vCommonMethods.fromHtml("Version:  <b>v" + vAppMethods.getAppVersionName(context)
                        + "</b><br>API:  <b>Android " + vDeviceMethods.getAPIVersion() + " (" + vDeviceMethods.getAPIVersionCode() + ")</b><br>Device:  <b>"
                        + vCommonMethods.capitalizeStringWords(vDeviceMethods.getDeviceName()) + "</b><br>Density:  <b>sw" + vDeviceMethods.getSmallestWidthInDP(context)
                        + "dp-" + vDeviceMethods.getDensityDPI(context) + "</b>"));
                // Returning false leaves the long press unconsumed. Releasing the finger then also
                // delivers the ordinary click, and onClick opens the release notes dialog as well.
                return false;
            }
        });
    }

    @OnClick({R.id.rateOnPlaystore, R.id.sendFeedback, R.id.sendEmail, R.id.privacyPolicy, R.id.roadMap, R.id.credits, R.id.releaseNotes,
            R.id.appInfo})
    public void onClick(View v) {
        // Views are matched by identity against the bound fields, which hold the very objects the
        // click listeners were attached to; a view that matches none does nothing.
        if (v == rateOnPlaystore) {
            getGoogleAnalytics().sendScreenName("Playstore");
            vAppMethods.openInPlaystore(context);

        } else if (v == sendFeedback) {
            startActivity(new Intent(context, FeedbackActivity.class));

        } else if (v == sendEmail) {
            try {
                // The message/rfc822 type asks for apps that handle mail. The body opens with nine
                // blank lines, so the user types above a plain-text footer that repeats the
                // long-press diagnostics.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{getString(R.string.support_email)});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "\n\n\n\n\n\n\n\n\nVersion:  " + getString(R.string.app_name) + " v" + vAppMethods.getAppVersionName(context)
                        + "\nAPI:  Android " + vDeviceMethods.getAPIVersion() + " (" + vDeviceMethods.getAPIVersionCode() + ")\nDevice:  " + vCommonMethods.capitalizeStringWords(vDeviceMethods.getDeviceName())
                        + " (sw" + vDeviceMethods.getSmallestWidthInDP(context) + "dp-" + vDeviceMethods.getDensityDPI(context) + ")");
                // If no app handles the intent, startActivity throws; the catch skips the
                // analytics event and the tap does nothing further.
                startActivity(emailIntent);
                getGoogleAnalytics().sendEvent("Feedbacks", "Email Feedback", "Success");
            } catch (Exception e) {
            }

        } else if (v == privacyPolicy) {
            getGoogleAnalytics().sendEvent("UI", "Privacy Policy", "Success");
            getDialogs().getNotificationDialog().show(getString(R.string.privacy_policy), getText(R.string.privacy_policy_info));

        } else if (v == roadMap) {
            new RoadmapDialog(activity).show();

        } else if (v == credits) {
            startActivity(new Intent(context, CreditsActivity.class));

        } else if (v == appInfo) {
            startActivity(new Intent(context, AboutActivity.class));

        } else if (v == releaseNotes) {
            getGoogleAnalytics().sendEvent("UI", "Version Release Notes", "Success");
            new ReleaseNotesDialog(activity).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and detaches the click listeners, so nothing here keeps views of
        // the destroyed layout; it relies on onViewCreated having set unbinder.
        unbinder.unbind();
    }
}
