/*
 * Robolectric tests of the informational screens. Each test builds an activity with
 * Robolectric.buildActivity(...).setup() and calls finish() before reading the screen. Results are
 * read in three ways: visible strings through texts(), the drawable resource behind an ImageView,
 * or the intent that a click records on the activity's shadow. Where a click leads to another
 * screen (the about photo, a credits page, the share), that screen is built from the shadow's next
 * started activity. So the click must always come before that read.
 */
package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.evvatro.libs.vcommonlib.activities.vShareActivity;
import com.evvatro.vmoneytracker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends ScreenTestBase {

    @Test
    public void featuresOpenOnTheAskedSectionAndFAQsListTheirQuestions() {
        // The extras ask for the pro-only feature set, opened at the budgets section. The
        // assertions below check what the screen makes of them.
        Intent intent = new Intent(app, FeaturesActivity.class).putExtra("FEATURES_TYPE", "ONLY_PRO_VERSION_FEATURES")
                .putExtra("DEFAULT_FEATURE", app.getString(R.string.budgets));
        FeaturesActivity features = Robolectric.buildActivity(FeaturesActivity.class, intent).setup().get();
        finish();
        List<String> shown = texts(features);
        // Pro-only sections are tabs, the budgets page keeps only its pro-only options.
        assertTrue(shown.containsAll(List.of(app.getString(R.string.features), app.getString(R.string.assets), app.getString(R.string.budgets),
                app.getString(R.string.categories_budget), app.getString(R.string.merchants_budget))));
        // With only pro features asked for, the accounts section must not appear anywhere in the
        // visible text.
        assertFalse(shown.contains(app.getString(R.string.accounts)));

        FAQsActivity faqs = Robolectric.buildActivity(FAQsActivity.class).setup().get();
        finish();
        shown = texts(faqs);
        // texts() walks the view tree depth-first and keeps only visible, non-empty texts. So
        // index 0 is the first text shown, expected to be the FAQs title.
        assertEquals(app.getString(R.string.faqs), shown.get(0));
        assertFalse(shown.contains(app.getString(R.string.privacy_focus)));
        // The expected question is the how_to_add_entity template with its ENTITY placeholder
        // replaced by the lower-cased singular account string.
        assertTrue(shown.contains(app.getString(R.string.how_to_add_entity).replaceAll("ENTITY", app.getString(R.string.account).toLowerCase())));
    }

    @Test
    public void theAccountsFeatureAndTheAboutPhotoShowImagesOfTheirOwn() {
        Intent intent = new Intent(app, FeaturesActivity.class).putExtra("DEFAULT_FEATURE", app.getString(R.string.accounts));
        FeaturesActivity features = Robolectric.buildActivity(FeaturesActivity.class, intent).setup().get();
        finish();
        // The image of the row that the option Accounts names.
        ArrayList<View> accounts = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case. Other
        // views, such as a tab title, can match too, so removeIf keeps only views whose id is
        // name.
        features.getWindow().getDecorView().findViewsWithText(accounts, app.getString(R.string.accounts), View.FIND_VIEWS_WITH_TEXT);
        accounts.removeIf(view -> view.getId() != R.id.name);
        // The label's parent's parent is taken as the option's row. That row's image view must
        // show the feature_accounts drawable.
        assertEquals("feature_accounts", shownImage(((View) accounts.get(0).getParent().getParent()).findViewById(R.id.image)));

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.aboutVenky).performClick();
        // The click only records an intent. The photo screen is built from that recorded intent,
        // so it gets exactly the extras the about screen sent.
        ImageActivity photo = Robolectric.buildActivity(ImageActivity.class, shadowOf(about).getNextStartedActivity()).setup().get();
        finish();
        assertEquals("about_author", shownImage(photo.findViewById(R.id.image_view)));
    }

    /**
     * Finds the resource name of the bitmap an ImageView shows. Robolectric's bitmap shadow keeps
     * the resource id the bitmap was created from, and getResourceEntryName turns that id into its
     * name. The cast assumes a BitmapDrawable; any other drawable throws ClassCastException.
     */
    private String shownImage(ImageView image) {
        return app.getResources().getResourceEntryName(shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());
    }

    @Test
    public void creditsOpenTheirPagesAndReferFriendsSharesTheInvitation() {
        CreditsActivity credits = Robolectric.buildActivity(CreditsActivity.class).setup().get();
        assertTrue(texts(credits).containsAll(List.of(app.getString(R.string.credits), "Picasso", "Gson", "Apache POI")));
        // Only the first item's selector in the items holder is clicked. It must start a view
        // action whose data is a web page.
        credits.findViewById(R.id.itemsHolder).findViewById(R.id.itemSelector).performClick();
        Intent page = shadowOf(credits).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().startsWith("https://"));

        ReferFriendsActivity refer = Robolectric.buildActivity(ReferFriendsActivity.class).setup().get();
        // The expected invitation is the template with APP_NAME replaced by the app's name, then a
        // store link on a new line that ends in this package name. The same string must appear on
        // screen and in the share intent.
        String message = app.getString(R.string.refer_friends_message).replaceAll("APP_NAME", app.getString(R.string.app_name))
                + "\nhttp://play.google.com/store/apps/details?id=" + app.getPackageName();
        assertTrue(texts(refer).contains(message));
        refer.findViewById(R.id.refer).performClick();
        Intent share = shadowOf(refer).getNextStartedActivity();
        // Sharing goes through vShareActivity, with the whole invitation carried in its message
        // extra.
        assertEquals(vShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(message, share.getStringExtra("message"));
    }
}
