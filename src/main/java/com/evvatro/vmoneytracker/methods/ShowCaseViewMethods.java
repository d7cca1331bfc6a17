/*
 * Shows first-run hints over views with the MaterialShowcaseView library, either for one
 * highlighted view or as a chained sequence. Both paths use the mask, hint and dismiss colours
 * from resources, a 100 ms delay, and the showCaseUniqueID passed to singleUse.
 * setupShowCaseSequence creates the inner ShowCaseSequenceMethods and keeps it, so
 * getShowCaseSequences returns null until setup has been called. Callers then add views and call
 * show.
 */
package com.evvatro.vmoneytracker.methods;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import android.app.Activity;
import android.view.View;

import com.evvatro.vmoneytracker.R;

public class ShowCaseViewMethods {
    /**
     * The constructor always overwrites this literal with the uppercased got_it resource.
     * setDefaultActionName can replace it afterwards for later single-view calls that give no
     * action text.
     */
    String defaultActionName = "GOT IT";

    Activity activity;
    ShowCaseSequenceMethods showCaseSequenceMethods;

    String showCaseUniqueID;

    public ShowCaseViewMethods(Activity activity, String showCaseUniqueID) {
        this.activity = activity;
        this.showCaseUniqueID = showCaseUniqueID;

        defaultActionName = activity.getString(R.string.got_it).toUpperCase();
    }

    public ShowCaseViewMethods setDefaultActionName(String defaultActionName) {
        this.defaultActionName = defaultActionName;
        return this;
    }

    public void showSingleShowCaseView(View view, String hintMessage) {
        showSingleShowCaseView(view, hintMessage, defaultActionName);
    }

    /**
     * A null view shows nothing. Any exception thrown while building or showing the hint is
     * swallowed, so the caller never sees a failure.
     */
    public void showSingleShowCaseView(View view, String hintMessage, String actionMessage) {
        if(view != null) {
            try {
                new MaterialShowcaseView.Builder(activity)
                        .setTarget(view)
                        .setMaskColour(activity.getResources().getColor(R.color.showcase_mask_color))
                        .setContentTextColor(activity.getResources().getColor(R.color.showcase_hint_message_color))
                        .setDismissTextColor(activity.getResources().getColor(R.color.showcase_action_message_color))
                        .setContentText(hintMessage)
                        .setDismissText(actionMessage)
                        .setDelay(100)
                        .singleUse(showCaseUniqueID)
                        .show();
            } catch (Exception ex) {}
        }
    }

    /**
     * Each call replaces the stored sequence, so a sequence built earlier can no longer be reached
     * through getShowCaseSequences.
     */
    public ShowCaseSequenceMethods setupShowCaseSequence() {
        showCaseSequenceMethods = new ShowCaseSequenceMethods(activity, showCaseUniqueID);
        return showCaseSequenceMethods;
    }

    public ShowCaseSequenceMethods getShowCaseSequences() {
        return showCaseSequenceMethods;
    }

    /**
     * A non-static inner class, so it can only be created through an enclosing instance. Its
     * default action name is separate from the outer class's and is not affected by the outer
     * setDefaultActionName.
     */
    public class ShowCaseSequenceMethods {
        String defaultActionName = "GOT IT";
        /**
         * All items added to this sequence share this config, so they get the same delay and
         * colours as the single-view path.
         */
        ShowcaseConfig showcaseConfig = new ShowcaseConfig();
        MaterialShowcaseSequence showcaseSequence;

        public ShowCaseSequenceMethods(Activity activity, String showCaseUniqueID) {
            showcaseConfig.setDelay(100L);
            showcaseConfig.setMaskColor(activity.getResources().getColor(R.color.showcase_mask_color));
            showcaseConfig.setContentTextColor(activity.getResources().getColor(R.color.showcase_hint_message_color));
            showcaseConfig.setDismissTextColor(activity.getResources().getColor(R.color.showcase_action_message_color));

            showcaseSequence = new MaterialShowcaseSequence(activity);
            showcaseSequence.setConfig(showcaseConfig);
            showcaseSequence.singleUse(showCaseUniqueID);

            defaultActionName = activity.getString(R.string.got_it).toUpperCase();
        }

        public ShowCaseSequenceMethods setDefaultActionName(String defaultActionName) {
            this.defaultActionName = defaultActionName;
            return this;
        }

        /**
         * Uses this sequence's own default action name, not the outer one.
         */
        public ShowCaseSequenceMethods addShowCaseView(View view, String hintMessage) {
            return addShowCaseView(view, hintMessage, defaultActionName);
        }

        /**
         * Null views are skipped silently. Returning this lets several views be chained before
         * show.
         */
        public ShowCaseSequenceMethods addShowCaseView(View view, String hintMessage, String actionMessage) {
            if(view != null) {
                showcaseSequence.addSequenceItem(view, hintMessage, actionMessage);
            }

            return this;
        }

        /**
         * As in the single-view path, exceptions from starting the sequence are swallowed.
         */
        public void show() {
            try {
                showcaseSequence.start();
            } catch (Exception ex) {}
        }
    }
}
