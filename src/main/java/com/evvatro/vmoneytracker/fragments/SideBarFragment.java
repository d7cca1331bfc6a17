/*
 * Builds and drives the app's navigation drawer. It shows either a sign-in row or the signed-in
 * user's profile header, builds a fixed tree of menu rows into itemsHolder, and opens the screen
 * chosen by the user. onViewCreated binds the views, registers a receiver, fills the header and
 * builds the rows. Tapping a leaf row goes to onItemSelected, which closes the drawer and, 250 ms
 * later, notifies the optional callback and starts the matching activity, picked by comparing the
 * row's name with localized strings. sideBarItemViews lets collapseViews find open groups, and
 * googleAuthentication is kept so onActivityResult can finish a sign-in.
 */
package com.evvatro.vmoneytracker.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.gson.Gson;
import com.google.firebase.crash.FirebaseCrash;
import com.evvatro.libs.vcommonlib.widgets.vScrollView;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.AboutActivity;
import com.evvatro.vmoneytracker.activities.AccountsActivity;
import com.evvatro.vmoneytracker.activities.AssetsActivity;
import com.evvatro.vmoneytracker.activities.BackupRestoreActivity;
import com.evvatro.vmoneytracker.activities.BorrowsActivity;
import com.evvatro.vmoneytracker.activities.BudgetsActivity;
import com.evvatro.vmoneytracker.activities.CategoriesActivity;
import com.evvatro.vmoneytracker.activities.ExchangeRatesActivity;
import com.evvatro.vmoneytracker.activities.FAQsActivity;
import com.evvatro.vmoneytracker.activities.FeaturesActivity;
import com.evvatro.vmoneytracker.activities.FeedbackActivity;
import com.evvatro.vmoneytracker.activities.LendsActivity;
import com.evvatro.vmoneytracker.activities.LoansActivity;
import com.evvatro.vmoneytracker.activities.MerchantsActivity;
import com.evvatro.vmoneytracker.activities.NotesActivity;
import com.evvatro.vmoneytracker.activities.PlayStoreActivity;
import com.evvatro.vmoneytracker.activities.ProfileActivity;
import com.evvatro.vmoneytracker.activities.ReferFriendsActivity;
import com.evvatro.vmoneytracker.activities.RemindersActivity;
import com.evvatro.vmoneytracker.activities.SavingsActivity;
import com.evvatro.vmoneytracker.activities.SettingsActivity;
import com.evvatro.vmoneytracker.activities.StatementsActivity;
import com.evvatro.vmoneytracker.activities.TagsActivity;
import com.evvatro.vmoneytracker.activities.TransactionsActivity;
import com.evvatro.vmoneytracker.authentication.GoogleAuthentication;
import com.evvatro.vmoneytracker.dialogs.ProVersionDialog;
import com.evvatro.vmoneytracker.methods.BroadcastMethods;
import com.evvatro.vmoneytracker.methods.GoTo;
import com.evvatro.vmoneytracker.models.SearchDetails;
import com.evvatro.vmoneytracker.models.SidebarItemDetails;
import com.evvatro.vmoneytracker.models.UserDetails;

import java.util.ArrayList;
import java.util.List;

public class SideBarFragment extends vMoneyTrackerFragment {

    @BindView(R.id.scrollView)
    vScrollView scrollView;
    @BindView(R.id.itemsHolder)
    LinearLayout itemsHolder;

    @BindView(R.id.getPro)
    View getPro;
    @BindView(R.id.signIn)
    View signIn;
    @BindView(R.id.profileSelector)
    View profileSelector;
    @BindView(R.id.profile_image)
    ImageView profile_image;
    @BindView(R.id.profile_name)
    TextView profile_name;
    @BindView(R.id.profile_email)
    TextView profile_email;
    @BindView(R.id.version_name)
    TextView version_name;
    /**
     * Assigned only when the sign-in row is tapped; kept so onActivityResult can hand the sign-in
     * result back to it.
     */
    GoogleAuthentication googleAuthentication;
    UserDetails userDetails;
    /**
     * Top-level entries only; sub-entries live inside their parent's list. Replaced with a fresh
     * list whenever displayItems runs.
     */
    List<SidebarItemDetails> sidebarItems = new ArrayList<>();
    /**
     * Row views of the top-level entries, in display order. Sub-item rows are never added here, so
     * collapseViews only sees top-level groups.
     */
    List<View> sideBarItemViews = new ArrayList<>();
    /**
     * Optional and set by the host; while null, selections still navigate but the drawer is not
     * closed from here.
     */
    DrawerLayout drawerLayout;
    /**
     * Optional listener, null-checked at every use. It is told about each selection, including the
     * synthetic Get Pro and Profile entries, before the screen opens.
     */
    Callback callback;
    /**
     * Returned by ButterKnife.bind in onViewCreated and released in onDestroyView.
     */
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_sidebar, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before displayUserDetails and displayItems, because both write to the bound
        // views.
        unbinder = ButterKnife.bind(this, view);
        // Registers this fragment as the receiver named SIDEBAR_RECEIVER; incoming actions are
        // handled in the onFragmentReceiverMessage override below.
        registerFragmentReceiver("SIDEBAR_RECEIVER");

        displayUserDetails();
        version_name.setText("v1.39");
        // Called once per created view. Each call appends new rows to itemsHolder.
        displayItems();
    }

    @Override
    public void onFragmentReceiverMessage(String action, Intent data) {
        super.onFragmentReceiverMessage(action, data);

        try {
            // Only ACTION_TYPE "DISPLAY_USER_DETAILS", in any letter case, refreshes the header.
            // Other types are ignored.
            String actionType = data.getStringExtra("ACTION_TYPE");
            // A missing extra becomes "" so the comparison below cannot throw and simply matches
            // nothing.
            actionType = actionType == null ? "" : actionType;
            if (actionType.equalsIgnoreCase("DISPLAY_USER_DETAILS")) {
                displayUserDetails();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrash.report(e);
        }
    }

    /**
     * Switches the header between two states using the locally stored sign-in flag. Signed in:
     * hide the sign-in row, show the profile row and fill name, email and picture. Signed out: the
     * reverse.
     */
    public void displayUserDetails() {
        if (getLocalStorageData().isUserSignedIn()) {
            userDetails = getLocalStorageData().getUserDetails();
            signIn.setVisibility(View.GONE);
            profileSelector.setVisibility(View.VISIBLE);
            // An empty or null name hides the name view. Nothing in this method makes it visible
            // again.
            if (userDetails.getName() != null && userDetails.getName().length() > 0) {
                profile_name.setText(userDetails.getName());
            } else {
                profile_name.setVisibility(View.GONE);
            }
            // An empty or null email leaves whatever text the email view already had. A present
            // email is shown lowercased.
            if (userDetails.getEmail() != null && userDetails.getEmail().length() > 0) {
                profile_email.setText(userDetails.getEmail().toLowerCase());
            }
            // Picasso loads the picture asynchronously. The profile icon is shown while loading
            // and also when the load fails. Tagging with context groups the request with others
            // from the same context.
            Picasso.with(context)
                    .load(userDetails.getImage())
                    .tag(context)
                    .placeholder(R.drawable.ic_profile_white)
                    .error(R.drawable.ic_profile_white)
                    .into(profile_image);
        } else {
            signIn.setVisibility(View.VISIBLE);
            profileSelector.setVisibility(View.GONE);
        }
    }

    /**
     * A single handler serves the three bound header views and dispatches by comparing view
     * identity.
     */
    @OnClick({R.id.getPro, R.id.signIn, R.id.profileSelector})
    public void onClick(View view) {
        if (view == getPro) {
            if (callback != null) {
                // The callback receives a synthetic item that is not in sidebarItems, so the host
                // learns about this selection the same way as menu rows. The dialog opens right
                // away, with no delay.
                callback.onItemSelected(new SidebarItemDetails("Get Pro", R.drawable.ic_pro_version));
            }
            new ProVersionDialog(activity).show();
        } else if (view == signIn) {
            // The instance is stored in the field because the result comes back through this
            // fragment's onActivityResult. The callback below then runs with the outcome.
            googleAuthentication = new GoogleAuthentication(this).signIn(new GoogleAuthentication.Callback() {
                @Override
                public void onComplete(boolean status, int statusCode, String message, UserDetails userDetails) {
                    if (status) {
                        getGoogleAnalytics().sendEvent("Features", "Quick Sign in", "Success");

                        // Local storage is written first because displayUserDetails, called a few
                        // lines later, reads the user from local storage. After that the user is
                        // also written to the values database, the chat session is refreshed and a
                        // Firebase update is broadcast.
                        getLocalStorageData().setUserDetails(userDetails);
                        getDataBaseController().getValuesDatabase().setUserDetails(userDetails, null);
                        getFreshChatSupport().updateUserSession();
                        displayUserDetails();
                        new BroadcastMethods(context).updateUserDetailsInFireBase();

                        showToastMessage(getString(R.string.signed_in_successfully));
                    } else {
                        // A failed sign-in only logs an analytics event and shows a snackbar.
                        // Stored user data is left untouched.
                        getGoogleAnalytics().sendEvent("Features", "Quick Sign in", "Failure");

                        showSnackbarMessage(getString(R.string.sign_in_failed));
                    }
                }
            });
        } else if (view == profileSelector) {
            if (drawerLayout != null) {
                try {
                    // Failures while closing the drawer are swallowed so the profile screen still
                    // opens.
                    drawerLayout.closeDrawer(3);
                } catch (Exception e) {

                }
            }

            if (callback != null) {
                // Notifies the host with a synthetic Profile item before ProfileActivity starts.
                callback.onItemSelected(new SidebarItemDetails("Profile", R.drawable.ic_profile_white));
            }
            startActivity(new Intent(context, ProfileActivity.class));
        }
    }

    /**
     * Builds the menu tree in display order. Sub-entries use icon 0 and setIsSubItem(true), so
     * their rows hide the icon slot. Entries that carry a sub-item list act as expandable groups:
     * tapping them toggles the group instead of calling onItemSelected. Names come from string
     * resources, and onItemSelected routes on these same strings.
     */
    private void displayItems() {
        sidebarItems = new ArrayList<>();
        sidebarItems.add(new SidebarItemDetails(getString(R.string.accounts), R.drawable.ic_account_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.categories), R.drawable.ic_category_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.merchants_or_sources), R.drawable.ic_merchant_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.assets), R.drawable.ic_assets_grey, true));

        // Reused for each group; a new list is made before each group so that groups do not share
        // one list.
        List<SidebarItemDetails> subItems = new ArrayList<>();
        subItems.add(new SidebarItemDetails(getString(R.string.savings), 0, true).setIsSubItem(true));
        subItems.add(new SidebarItemDetails(getString(R.string.loans), 0, true).setIsSubItem(true));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.savings_or_loans), R.drawable.ic_savings_grey, subItems, true));

        subItems = new ArrayList<>();
        subItems.add(new SidebarItemDetails(getString(R.string.lends), 0, true).setIsSubItem(true));
        subItems.add(new SidebarItemDetails(getString(R.string.borrows), 0, true).setIsSubItem(true));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.lends_or_borrows), R.drawable.ic_lend_borrow_grey, subItems, true));

        sidebarItems.add(new SidebarItemDetails(getString(R.string.transactions), R.drawable.ic_transactions_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.budgets), R.drawable.ic_budget_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.backup_or_restore), R.drawable.ic_backup_restore_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.statements), R.drawable.ic_statements_grey, true));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.reminders), R.drawable.ic_reminders_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.notes), R.drawable.ic_comments_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.tags), R.drawable.ic_tag_grey));

        subItems = new ArrayList<>();
        subItems.add(new SidebarItemDetails(getString(R.string.exchange_rates), 0).setIsSubItem(true));
        subItems.add(new SidebarItemDetails(getString(R.string.recurring), 0).setIsSubItem(true));
        subItems.add(new SidebarItemDetails(getString(R.string.templates), 0).setIsSubItem(true));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.more), R.drawable.ic_more_grey, subItems));

        sidebarItems.add(new SidebarItemDetails(getString(R.string.settings), R.drawable.ic_settings_grey));

        subItems = new ArrayList<>();
        subItems.add(new SidebarItemDetails(getString(R.string.support), 0).setIsSubItem(true));
        subItems.add(new SidebarItemDetails(getString(R.string.faqs), 0).setIsSubItem(true));
        subItems.add(new SidebarItemDetails(getString(R.string.features), 0).setIsSubItem(true));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.support_or_faqs_or_features), R.drawable.ic_help_grey, subItems));

        subItems = new ArrayList<>();
        subItems.add(new SidebarItemDetails(getString(R.string.rate_us_on_playstore), 0).setIsSubItem(true));
        subItems.add(new SidebarItemDetails(getString(R.string.send_us_feedback), 0).setIsSubItem(true));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.feedback), R.drawable.ic_star_grey, subItems));

        sidebarItems.add(new SidebarItemDetails(getString(R.string.refer_friends), R.drawable.ic_people_grey));
        sidebarItems.add(new SidebarItemDetails(getString(R.string.about), R.drawable.ic_information_grey));

        // Each top-level row is attached to itemsHolder and remembered in sideBarItemViews.
        // Sub-item rows are built recursively inside getSideBarItemView.
        for (int pos = 0; pos < sidebarItems.size(); pos++) {
            View itemView = getSideBarItemView(sidebarItems.get(pos));
            itemsHolder.addView(itemView);
            sideBarItemViews.add(itemView);
        }
    }

    /**
     * Inflates one row and, for a group, recursively builds its child rows into that row's
     * subItemsHolder. All rows are built up front, so expanding later only toggles visibility. The
     * row's click listener captures the item, its sub-list and the views it needs.
     */
    private View getSideBarItemView(final SidebarItemDetails sidebarItemDetails) {
        final List<SidebarItemDetails> subItems = sidebarItemDetails.getSubItems();

        // Inflated without a parent; the caller attaches the row to itemsHolder or to a parent's
        // subItemsHolder.
        final View view = LayoutInflater.from(context).inflate(R.layout.view_sidebar_item, null, false);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        TextView title = (TextView) view.findViewById(R.id.title);
        view.findViewById(R.id.pro_feature_indicator);
        final ImageView expand_indicator = (ImageView) view.findViewById(R.id.expand_indicator);
        View subItemIndicator = view.findViewById(R.id.subItemIndicator);
        final LinearLayout subItemsHolder = (LinearLayout) view.findViewById(R.id.subItemsHolder);

        if (sidebarItemDetails.isSubItem()) {
            // INVISIBLE rather than GONE keeps the icon's space, so a sub-item's title stays
            // indented next to the sub-item marker.
            image.setVisibility(View.INVISIBLE);
            subItemIndicator.setVisibility(View.VISIBLE);
        } else {
            // The icon is applied as the background resource of the image view.
            image.setBackgroundResource(sidebarItemDetails.getIcon());
        }

        title.setText(sidebarItemDetails.getName());

        if (sidebarItemDetails.isOnlyProFeature()) {
        }

        // A group shows the expand indicator and gets its child rows now. Each child gets its own
        // listener through the recursion, so tapping a child leaf reaches onItemSelected.
        if (subItems != null && subItems.size() > 0) {
            expand_indicator.setVisibility(View.VISIBLE);

            for (int pos = 0; pos < subItems.size(); pos++) {
                subItemsHolder.addView(getSideBarItemView(subItems.get(pos)));
            }
        }

        view.findViewById(R.id.itemSelector).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sidebarItemDetails.isOnlyProFeature()) {
                }

                // A group row toggles instead of navigating. The indicator's rotation is changed
                // by 180 relative to its current value, so it flips on every toggle.
                if (subItems != null && subItems.size() > 0) {
                    if (subItemsHolder.getVisibility() == View.VISIBLE) {
                        expand_indicator.setRotation(expand_indicator.getRotation() - 180);
                        subItemsHolder.setVisibility(View.GONE);
                    } else {
                        // Before opening, every open top-level group is closed and the list
                        // scrolls to top, so at most one top-level group is open. Example: with
                        // Savings/Loans open, tapping More rotates the Savings/Loans arrow by -180
                        // and hides its children, then rotates More's arrow by +180 and shows
                        // More's children.
                        collapseViews();
                        expand_indicator.setRotation(expand_indicator.getRotation() + 180);
                        subItemsHolder.setVisibility(View.VISIBLE);
                        // For groups whose lowercased name contains the lowercased support,
                        // feedback or more string, the group is scrolled into view after
                        // collapseViews has scrolled to the top.
                        if (sidebarItemDetails.getName().toLowerCase().contains(getString(R.string.support).toLowerCase()) ||
                                sidebarItemDetails.getName().toLowerCase().contains(getString(R.string.feedback).toLowerCase()) ||
                                sidebarItemDetails.getName().toLowerCase().contains(getString(R.string.more).toLowerCase())) {
                            scrollView.focusToViewBottom(view);
                        }
                    }
                } else {
                    // A leaf row has an empty subItemsHolder; it is kept hidden before the
                    // selection is dispatched.
                    subItemsHolder.setVisibility(View.GONE);
                    onItemSelected(sidebarItemDetails);
                }
            }
        });
        return view;
    }

    /**
     * Only checks top-level rows. For each row whose sub-items are showing, it rotates that row's
     * arrow back by 180 and hides the sub-items, so arrows stay in step with the open/closed
     * state. It always ends by scrolling to the top.
     */
    public void collapseViews() {
        for (int pos = 0; pos < sideBarItemViews.size(); pos++) {
            if (sideBarItemViews.get(pos).findViewById(R.id.subItemsHolder).getVisibility() == View.VISIBLE) {
                sideBarItemViews.get(pos).findViewById(R.id.expand_indicator).setRotation(sideBarItemViews.get(pos).findViewById(R.id.expand_indicator).getRotation() - 180);
                sideBarItemViews.get(pos).findViewById(R.id.subItemsHolder).setVisibility(View.GONE);
            }
        }
        scrollView.scrollToTop();
    }

    /**
     * Schedules the callback and navigation for 250 ms later on a Handler created on the calling
     * thread. The drawer-closing code after it runs immediately, so the drawer starts closing
     * before the callback fires and the next screen opens.
     */
    private void onItemSelected(final SidebarItemDetails selectedSidebarItem) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onItemSelected(selectedSidebarItem);
                }

                // Routing uses exact equality with the localized strings used in displayItems. A
                // row built with any other name gets only the callback and no screen.
                if (selectedSidebarItem.getName().equals(getString(R.string.accounts))) {
                    Intent intent = new Intent(context, AccountsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.categories))) {
                    Intent intent = new Intent(context, CategoriesActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.merchants_or_sources))) {
                    Intent intent = new Intent(context, MerchantsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.assets))) {
                    Intent intent = new Intent(context, AssetsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.savings_or_loans))) {

                } else if (selectedSidebarItem.getName().equals(getString(R.string.savings))) {
                    Intent intent = new Intent(context, SavingsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.loans))) {
                    Intent intent = new Intent(context, LoansActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.lends_or_borrows))) {

                } else if (selectedSidebarItem.getName().equals(getString(R.string.lends))) {
                    Intent intent = new Intent(context, LendsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.borrows))) {
                    Intent intent = new Intent(context, BorrowsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.transactions))) {
                    Intent intent = new Intent(context, TransactionsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.budgets))) {
                    Intent intent = new Intent(context, BudgetsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.backup_or_restore))) {
                    Intent intent = new Intent(context, BackupRestoreActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.statements))) {
                    Intent intent = new Intent(context, StatementsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.notes))) {
                    Intent intent = new Intent(context, NotesActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.reminders))) {
                    Intent intent = new Intent(context, RemindersActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.tags))) {
                    Intent intent = new Intent(context, TagsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.exchange_rates))) {
                    Intent intent = new Intent(context, ExchangeRatesActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.recurring))) {
                    // Recurring entries open the transactions list through GoTo with a search
                    // fixed to active status and type RECURRING. STATUS and RECURRING are passed
                    // as base fields.
                    new GoTo(activity)
                            .toTransactionsActivityForResults(
                                    getString(R.string.recurring_transactions),
                                    "Recurring Transactions",
                                    (String) null,
                                    new SearchDetails()
                                            .setStatus("active")
                                            .setRecurringType("RECURRING")
                                            .setBaseFields(new String[]{"STATUS", "RECURRING"}));
                } else if (selectedSidebarItem.getName().equals(getString(R.string.templates))) {
                    // Templates build the intent by hand. The search (active status, type
                    // TEMPLATE) is serialized to JSON with Gson into SEARCH_DETAILS, and summaries
                    // are hidden.
                    Intent intent = new Intent(activity, TransactionsActivity.class);
                    intent.putExtra("TITLE", getString(R.string.transaction_templates));
                    intent.putExtra("ANALYTICS_PAGE_TITLE", "Transaction Templates");
                    intent.putExtra("HIDE_SUMMARIES", true);
                    intent.putExtra("SEARCH_DETAILS", new Gson().toJson(
                            new SearchDetails()
                                    .setStatus("active")
                                    .setTemplateType("TEMPLATE")
                                    .setBaseFields(new String[]{"STATUS", "TEMPLATE"})
                    ));
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.settings))) {
                    Intent intent = new Intent(context, SettingsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.support))) {
                    // Support logs a screen name and then opens the Freshchat conversations screen
                    // instead of an activity in this package.
                    getGoogleAnalytics().sendScreenName("Support");
                    Freshchat.showConversations(context);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.faqs))) {
                    Intent intent = new Intent(context, FAQsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.features))) {
                    Intent intent = new Intent(activity, FeaturesActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.rate_us_on_playstore))) {
                    Intent intent = new Intent(context, PlayStoreActivity.class);
                    // Starts PlayStoreActivity with FOR_FEEDBACK set to true.
                    intent.putExtra("FOR_FEEDBACK", true);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.send_us_feedback))) {
                    Intent intent = new Intent(context, FeedbackActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.refer_friends))) {
                    Intent intent = new Intent(context, ReferFriendsActivity.class);
                    startActivity(intent);
                } else if (selectedSidebarItem.getName().equals(getString(R.string.about))) {
                    Intent intent = new Intent(context, AboutActivity.class);
                    startActivity(intent);
                }
            }
        }, 250);


        // Runs right away, before the delayed block above. Exceptions from closing the drawer are
        // ignored.
        if (drawerLayout != null) {
            try {
                drawerLayout.closeDrawer(3);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Public entry point for the host to reset the drawer. collapseViews already scrolls to the
     * top, so the second scroll leaves the same position.
     */
    public void resetUI() {
        collapseViews();
        scrollView.scrollToTop();
    }

    /**
     * Lets the host supply the drawer to close after a selection; it may stay unset.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * Lets the host observe selections; it may stay unset.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receives each selected item, including the synthetic Get Pro and Profile items, before the
     * matching screen or dialog opens.
     */
    public interface Callback {
        /**
         * For menu rows this is invoked from the delayed runnable, 250 ms after the tap.
         */
        void onItemSelected(SidebarItemDetails sidebarItem);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards every result to the sign-in helper, which completes the flow started in
        // onClick. The field is null when no sign-in was started from this fragment.
        if (googleAuthentication != null) {
            googleAuthentication.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onViewCreated. Bound fields should not be used after the
        // view is destroyed.
        unbinder.unbind();
    }
}
