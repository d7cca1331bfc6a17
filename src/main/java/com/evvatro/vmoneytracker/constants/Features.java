/*
 * Builds an in-memory catalogue of app features and help questions from localized string
 * resources, then hands out filtered copies of it. The constructor runs setUp once. setUp fills
 * one field per top-level entry, each with a list of sub-entries (options) and a list of question
 * entries, and gathers them into FEATURES_LIST in display order. getFeaturesList and getFAQsList
 * both delegate to getFeaturesOrFAQsList, which copies every top-level entry and trims its lists
 * by edition type and display mode. getFeatureDetails finds a top-level entry by key, either
 * directly or through a background task that reports to a callback.
 */
package com.evvatro.vmoneytracker.constants;

import android.content.Context;
import android.os.AsyncTask;

import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.models.FeatureOrFAQDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Every catalogue field and FEATURES_LIST are assigned inside setUp, which the constructor calls,
 * so all text is resolved once, with the Context passed in. A later change of app language or
 * resources shows only in an instance created after that change. Entries in FEATURES_LIST are
 * handed out directly by getFeatureDetails, while the list methods return new top-level objects
 * built from them.
 */
public class Features {

    /**
     * Kept for the life of the instance. setUp reads strings through it, and getFeaturesOrFAQsList
     * reads it again on every call to build the only_in_pro suffix, so it must stay valid for as
     * long as the list methods are called.
     */
    Context context;

    /**
     * All of the catalogue is built synchronously here, so creating an instance costs one resource
     * lookup per string used in setUp. Lookups that need the catalogue can only run after this
     * returns.
     */
    public Features(Context context) {
        this.context = context;
        setUp();
    }

    /**
     * Thin wrapper so setUp can resolve resource ids without repeating context; it throws the
     * platform's resource exception if an id has no string.
     */
    private String getString(int id) {
        return context.getString(id);
    }

    /**
     * Used for words placed inside sentences, such as an entity name in a question. toLowerCase()
     * with no argument uses the device's default locale, so the casing rules follow that locale
     * rather than a fixed one.
     */
    private String getStringLowercase(int id) {
        return getString(id).toLowerCase();
    }

    /**
     * Edition type keys; each value spells its own name. getFeaturesOrFAQsList compares
     * typeOfFeatures against BASIC_VERSION_FEATURES, PRO_VERSION_FEATURES and
     * ONLY_PRO_VERSION_FEATURES with equalsIgnoreCase, so "basic_version_features" matches too.
     * Any other value, ALL_FEATURES included, reaches none of the branches there and yields an
     * empty list.
     */
    public static final String FEATURES_TYPE = "FEATURES_TYPE";
    public static final String ALL_FEATURES = "ALL_FEATURES";
    public static final String BASIC_VERSION_FEATURES = "BASIC_VERSION_FEATURES";
    public static final String PRO_VERSION_FEATURES = "PRO_VERSION_FEATURES";
    public static final String ONLY_PRO_VERSION_FEATURES = "ONLY_PRO_VERSION_FEATURES";

    /**
     * Display keys, again equal to their own names. The list methods below pass the literals
     * FEATURES_LIST and FAQS_LIST as the display mode, and the filter recognises a mode by the
     * substrings "features" and "faqs" after lowercasing.
     */
    public static final String DISPLAY_TYPE = "DISPLAY_TYPE";
    public static final String DISPLAY_FEATURES = "DISPLAY_FEATURES";
    public static final String DISPLAY_FAQS = "DISPLAY_FAQS";

    public static final String FEATURE_DETAILS = "FEATURE_DETAILS";
    public static final String FEATURE_ID = "FEATURE_ID";
    public static final String DEFAULT_FEATURE = "DEFAULT_FEATURE";

    /**
     * Each top-level field below stays null until setUp assigns it and is then collected into
     * FEATURES_LIST. Its flags come from the setAs... calls chained at construction, and the value
     * stored is whatever those calls return.
     */
    FeatureOrFAQDetails PRIVACY_FOCUS_FEATURE;

    /**
     * Entity-style sections. Each holds a title, a description, and options and FAQ lists that
     * setUp builds from shared templates.
     */
    FeatureOrFAQDetails ACCOUNTS_FEATURE;
    FeatureOrFAQDetails CATEGORIES_FEATURE;
    FeatureOrFAQDetails MERCHANTS_OR_SOURCES_FEATURE;
    FeatureOrFAQDetails ASSETS_FEATURE;
    FeatureOrFAQDetails SAVINGS_FEATURE;
    FeatureOrFAQDetails LOANS_FEATURE;
    FeatureOrFAQDetails LENDS_FEATURE;
    FeatureOrFAQDetails BORROWS_FEATURE;
    FeatureOrFAQDetails TRANSACTIONS_FEATURE;
    FeatureOrFAQDetails RECURRING_TRANSACTIONS_FEATURE;
    FeatureOrFAQDetails TRANSACTION_TEMPLATES_FEATURE;
    FeatureOrFAQDetails BUDGETS_FEATURE;
    FeatureOrFAQDetails REMINDERS_FEATURE;
    FeatureOrFAQDetails NOTES_FEATURE;
    FeatureOrFAQDetails SUMMARIES_FEATURE;
    FeatureOrFAQDetails STATEMENTS_FEATURE;

    /**
     * Backup sections. Both carry an image value and an empty options list, so any content they
     * show comes from their FAQ lists.
     */
    FeatureOrFAQDetails BACKUP_OR_RESTORE_FEATURE;
    FeatureOrFAQDetails AUTO_BACKUP_FEATURE;

    /**
     * ADS_FREE_FEATURE has no lists at all. MORE_FEATURE gathers leftover options and questions
     * under one title with no description.
     */
    FeatureOrFAQDetails ADS_FREE_FEATURE;
    FeatureOrFAQDetails MORE_FEATURE;

    /**
     * The master list. Its order is the order every filtered list is returned in, and
     * getFeatureDetails scans it front to back. The filter methods copy its top-level entries
     * before changing names or lists, so FEATURES_LIST keeps its own lists unchanged.
     */
    List<FeatureOrFAQDetails> FEATURES_LIST;

    /**
     * Builds the whole catalogue in one pass. Shared sentence templates are resolved first, each
     * section's options and FAQ lists are built next, then the section entry, and the master list
     * last. The master list must come last because it reads the section fields, and any field
     * still unassigned at that point would be stored as null.
     */
    private void setUp() {

        // Placeholder tokens are substituted with String.replaceAll, which treats the token as a
        // regular expression. These tokens are plain upper-case letters, so they match literally.
        // "ENTITY" is not a substring of "ENTITIES" (the sixth letter differs), so the ENTITY pass
        // leaves every ENTITIES token whole for the later ENTITIES pass.
        String FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY = "ENTITY";
        String FEATURE_DESCRIPTION_PLACEHOLDER_ENTITIES = "ENTITIES";

        String FAQ_DESCRIPTION_PLACEHOLDER_SECTION = "SECTION";
        String FAQ_DESCRIPTION_PLACEHOLDER_ENTITY = "ENTITY";
        String FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES = "ENTITIES";
        String FAQ_DESCRIPTION_PLACEHOLDER_ALERTS_NAME = "ALERTS_NAME";
        String FAQ_DESCRIPTION_PLACEHOLDER_REQUIRED_FIELDS = "REQUIRED_FIELDS";

        // Heading templates shared by every entity section. Each holds an ENTITY or ENTITIES token
        // that is later swapped for a lowercased entity name.
        String HOW_TO_ADD_ENTITY = getString(R.string.how_to_add_entity);
        String HOW_TO_UPDATE_ENTITY = getString(R.string.how_to_update_entity);
        String HOW_TO_DELETE_ENTITY = getString(R.string.how_to_delete_entity);
        String HOW_TO_SEE_ENTITY_DETAILS = getString(R.string.how_to_see_entity_details);
        String HOW_TO_SEE_ENTITY_STATEMENT = getString(R.string.how_to_see_entity_statement);
        String HOW_TO_MERGE_ENTITIES = getString(R.string.how_to_merge_entities);

        // Body templates shared across sections. These may carry SECTION, ENTITY and ENTITIES
        // tokens, and FAQ_ENTITY_ALERTS also carries ALERTS_NAME and REQUIRED_FIELDS.
        // FAQ_DELETE_ENTITY_NOTE is appended to some delete bodies before substitution, so its
        // tokens are filled too.
        String FAQ_ADD_ENTITY = getString(R.string.faq_add_entity);
        String FAQ_UPDATE_ENTITY = getString(R.string.faq_update_entity);
        String FAQ_DELETE_ENTITY = getString(R.string.faq_delete_entity);
        String FAQ_DELETE_ENTITY_NOTE = getString(R.string.faq_delete_entity_note);
        String FAQ_ENTITY_DETAILS = getString(R.string.faq_entity_details);
        String FAQ_ENTITY_STATEMENT = getString(R.string.faq_entity_statement);
        String FAQ_ENTITIES_MERGE = getString(R.string.faq_entities_merge);
        String FAQ_ENTITY_ALERTS = getString(R.string.faq_entity_alerts);

        // A text-only section with null options and FAQ lists. Flagged for the features view only,
        // so the FAQ view's display test drops it.
        PRIVACY_FOCUS_FEATURE = new FeatureOrFAQDetails(getString(R.string.privacy_focus), getString(R.string.feature_privacy_focus), null, null, null).setAsOnlyForFeatures();

        // Sub-entries take four arguments: an upper-case key, a title string, null text, and an
        // image value given as a string of digits. That value is passed through unchanged and
        // never parsed here.
        List<FeatureOrFAQDetails> accounts_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_ACCOUNTS", getString(R.string.accounts), null, "2130837664"),
                new FeatureOrFAQDetails("FEATURE_ACCOUNT_DETAILS", getString(R.string.account_details), null, "2130837662"),
                new FeatureOrFAQDetails("FEATURE_ACCOUNT_STATEMENT", getString(R.string.account_statement), null, "2130837663")
        });
        // Worked example for FAQ_ADD_ACCOUNT: the heading is HOW_TO_ADD_ENTITY with ENTITY
        // replaced by the lowercased account string. The body is FAQ_ADD_ENTITY with SECTION
        // replaced by the accounts string in its original case, then ENTITY by the lowercased
        // singular, then ENTITIES by the lowercased plural. The delete entry joins the note onto
        // the template before these passes. The balance entry uses its own strings and no tokens.
        List<FeatureOrFAQDetails> accounts_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_ACCOUNT", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_ACCOUNT", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_ACCOUNT", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_ACCOUNT_BALANCE", getString(R.string.how_to_update_account_balance), getString(R.string.faq_update_account_balance), null),
                new FeatureOrFAQDetails("FAQ_ACCOUNT_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)), null),
                new FeatureOrFAQDetails("FAQ_ACCOUNT_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)), null),
                new FeatureOrFAQDetails("FAQ_MERGE_ACCOUNTS", HOW_TO_MERGE_ENTITIES.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)), FAQ_ENTITIES_MERGE.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.account)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)), null)
        });
        // No flags are set, so the basic view keeps all three options and all seven FAQs, and the
        // only-pro view drops the section because none of its options or FAQs is flagged pro-only.
        ACCOUNTS_FEATURE = new FeatureOrFAQDetails(getString(R.string.accounts), getString(R.string.feature_accounts), null, accounts_options, accounts_faqs);

        // Same three-option shape as accounts: list, details and statement, each with its own
        // image value.
        List<FeatureOrFAQDetails> categories_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_CATEGORIES", getString(R.string.categories), null, "2130837677"),
                new FeatureOrFAQDetails("FEATURE_CATEGORY_DETAILS", getString(R.string.category_details), null, "2130837678"),
                new FeatureOrFAQDetails("FEATURE_CATEGORY_STATEMENT", getString(R.string.category_statement), null, "2130837679")
        });
        // Same six templated questions as accounts, without the balance question. The SECTION
        // token gets the categories string in its original case, while ENTITY and ENTITIES get the
        // lowercased singular and plural.
        List<FeatureOrFAQDetails> categories_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_CATEGORY", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.categories)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.categories)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_CATEGORY", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.categories)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.categories)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_CATEGORY", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.categories)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.categories)), null),
                new FeatureOrFAQDetails("FAQ_CATEGORY_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.categories)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.categories)), null),
                new FeatureOrFAQDetails("FAQ_CATEGORY_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.categories)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.categories)), null),
                new FeatureOrFAQDetails("FAQ_MERGE_CATEGORIES", HOW_TO_MERGE_ENTITIES.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.categories)), FAQ_ENTITIES_MERGE.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.categories)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.category)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.categories)), null)
        });
        // Unflagged, so the basic view shows it whole, and the only-pro view leaves it out for
        // lack of pro-only options or questions.
        CATEGORIES_FEATURE = new FeatureOrFAQDetails(getString(R.string.categories), getString(R.string.feature_categories), null, categories_options, categories_faqs);

        // Merchant or source options. The keys are compared as written by getFeatureDetails and by
        // whatever reads them, so any change to a key string must be matched wherever it is used.
        List<FeatureOrFAQDetails> merchants_or_sources_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_MERCHANTS_SOURCES", getString(R.string.merchants_or_sources), null, "2130837687"),
                new FeatureOrFAQDetails("FEATURE_MERCHANT_SOURCE_DETAILS", getString(R.string.merchant_or_source_details), null, "2130837688"),
                new FeatureOrFAQDetails("FEATURE_MERCHANT_OR_SOURCE_STATEMENT", getString(R.string.merchant_or_source_statement), null, "2130837686")
        });
        // Six templated questions, the same set as categories. The combined merchant-or-source
        // strings fill all three tokens, and the delete body again includes the appended note.
        List<FeatureOrFAQDetails> merchants_or_sources_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_MERCHANT_SOURCE", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.merchants_or_sources)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.merchants_or_sources)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_MERCHANT_SOURCE", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.merchants_or_sources)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.merchants_or_sources)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_MERCHANT_SOURCE", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.merchants_or_sources)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.merchants_or_sources)), null),
                new FeatureOrFAQDetails("FAQ_MERCHANT_SOURCE_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.merchants_or_sources)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.merchants_or_sources)), null),
                new FeatureOrFAQDetails("FAQ_MERCHANT_SOURCE_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.merchants_or_sources)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.merchants_or_sources)), null),
                new FeatureOrFAQDetails("FAQ_MERGE_MERCHANTS_SOURCES", HOW_TO_MERGE_ENTITIES.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.merchants_or_sources)), FAQ_ENTITIES_MERGE.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.merchants_or_sources)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.merchant_or_source)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.merchants_or_sources)), null)
        });
        // Unflagged top-level entry, handled like accounts and categories in every view.
        MERCHANTS_OR_SOURCES_FEATURE = new FeatureOrFAQDetails(getString(R.string.merchants_or_sources), getString(R.string.feature_merchants_or_sources), null, merchants_or_sources_options, merchants_or_sources_faqs);

        // Asset options. None of them is flagged on its own, because the pro flag sits on the
        // whole section instead.
        List<FeatureOrFAQDetails> assets_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_ASSETS", getString(R.string.assets), null, "2130837668"),
                new FeatureOrFAQDetails("FEATURE_ASSET_DETAILS", getString(R.string.asset_details), null, "2130837666"),
                new FeatureOrFAQDetails("FEATURE_ASSET_STATEMENT", getString(R.string.asset_statement), null, "2130837667")
        });
        // Five templated questions, with no merge question in this section. Passes run in the
        // order SECTION, ENTITY, ENTITIES, as for the sections above.
        List<FeatureOrFAQDetails> assets_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_ASSET", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.assets)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.assets)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_ASSET", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.assets)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.assets)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_ASSET", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.assets)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.assets)), null),
                new FeatureOrFAQDetails("FAQ_ASSET_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.assets)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.assets)), null),
                new FeatureOrFAQDetails("FAQ_ASSET_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.assets)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.asset)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.assets)), null)
        });
        // Flagged pro-only as a whole. In the basic features view it stays, its title gains the
        // only-in-pro suffix, and all options and questions stay, since none is flagged
        // individually. In the basic FAQ view it is dropped. In the only-pro view it is added
        // unchanged.
        ASSETS_FEATURE = new FeatureOrFAQDetails(getString(R.string.assets), getString(R.string.feature_assets), null, assets_options, assets_faqs).setAsOnlyInPro();

        // Saving options with the same list, details and statement layout.
        List<FeatureOrFAQDetails> savings_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_SAVINGS", getString(R.string.savings), null, "2130837695"),
                new FeatureOrFAQDetails("FEATURE_SAVING_DETAILS", getString(R.string.saving_details), null, "2130837693"),
                new FeatureOrFAQDetails("FEATURE_SAVING_STATEMENT", getString(R.string.saving_statement), null, "2130837694")
        });
        // Five templated questions filled with the saving and savings strings. The delete body
        // includes the appended note.
        List<FeatureOrFAQDetails> savings_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_SAVING", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.savings)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.savings)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_SAVING", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.savings)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.savings)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_SAVING", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.savings)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.savings)), null),
                new FeatureOrFAQDetails("FAQ_SAVING_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.savings)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.savings)), null),
                new FeatureOrFAQDetails("FAQ_SAVING_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.savings)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.savings)), null)
        });
        // Pro-only section, treated exactly like assets: suffixed in the basic features view,
        // absent from the basic FAQ view, whole in the only-pro view.
        SAVINGS_FEATURE = new FeatureOrFAQDetails(getString(R.string.savings), getString(R.string.feature_savings), null, savings_options, savings_faqs).setAsOnlyInPro();

        // Loan options: list, details and statement.
        List<FeatureOrFAQDetails> loans_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_LOANS", getString(R.string.loans), null, "2130837685"),
                new FeatureOrFAQDetails("FEATURE_LOAN_DETAILS", getString(R.string.loan_details), null, "2130837683"),
                new FeatureOrFAQDetails("FEATURE_LOAN_STATEMENT", getString(R.string.loan_statement), null, "2130837684")
        });
        // Five templated loan questions built the same way as for savings.
        List<FeatureOrFAQDetails> loans_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_LOAN", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.loans)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.loans)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_LOAN", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.loans)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.loans)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_LOAN", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.loans)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.loans)), null),
                new FeatureOrFAQDetails("FAQ_LOAN_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.loans)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.loans)), null),
                new FeatureOrFAQDetails("FAQ_LOAN_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.loans)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.loans)), null)
        });
        // Pro-only section; see the assets entry for how each view treats it.
        LOANS_FEATURE = new FeatureOrFAQDetails(getString(R.string.loans), getString(R.string.feature_loans), null, loans_options, loans_faqs).setAsOnlyInPro();

        // Lend options: list, details and statement.
        List<FeatureOrFAQDetails> lends_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_LENDS", getString(R.string.lends), null, "2130837682"),
                new FeatureOrFAQDetails("FEATURE_LEND_DETAILS", getString(R.string.lend_details), null, "2130837680"),
                new FeatureOrFAQDetails("FEATURE_LEND_STATEMENT", getString(R.string.lend_statement), null, "2130837681")
        });
        // Five templated lend questions; the lowercased lend and lends strings fill ENTITY and
        // ENTITIES.
        List<FeatureOrFAQDetails> lends_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_LEND", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.lends)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.lends)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_LEND", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.lends)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.lends)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_LEND", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.lends)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.lends)), null),
                new FeatureOrFAQDetails("FAQ_LEND_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.lends)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.lends)), null),
                new FeatureOrFAQDetails("FAQ_LEND_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.lends)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.lends)), null)
        });
        // Pro-only section, filtered like assets.
        LENDS_FEATURE = new FeatureOrFAQDetails(getString(R.string.lends), getString(R.string.feature_lends), null, lends_options, lends_faqs).setAsOnlyInPro();

        // Borrow options: list, details and statement.
        List<FeatureOrFAQDetails> borrows_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_BORROWS", getString(R.string.borrows), null, "2130837673"),
                new FeatureOrFAQDetails("FEATURE_BORROW_DETAILS", getString(R.string.borrow_details), null, "2130837671"),
                new FeatureOrFAQDetails("FEATURE_BORROW_STATEMENT", getString(R.string.borrow_statement), null, "2130837672")
        });
        // Five templated borrow questions, with the delete note included.
        List<FeatureOrFAQDetails> borrows_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_BORROW", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.borrows)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.borrows)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_BORROW", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.borrows)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.borrows)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_BORROW", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)), (FAQ_DELETE_ENTITY + FAQ_DELETE_ENTITY_NOTE).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.borrows)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.borrows)), null),
                new FeatureOrFAQDetails("FAQ_BORROW_DETAILS", HOW_TO_SEE_ENTITY_DETAILS.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)), FAQ_ENTITY_DETAILS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.borrows)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.borrows)), null),
                new FeatureOrFAQDetails("FAQ_BORROW_STATEMENT", HOW_TO_SEE_ENTITY_STATEMENT.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)), FAQ_ENTITY_STATEMENT.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.borrows)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.borrows)), null)
        });
        // Pro-only section, filtered like assets.
        BORROWS_FEATURE = new FeatureOrFAQDetails(getString(R.string.borrows), getString(R.string.feature_borrows), null, borrows_options, borrows_faqs).setAsOnlyInPro();

        // The add question uses its own body string instead of the template, and the delete body
        // uses FAQ_DELETE_ENTITY without the note. The last four questions use fixed strings with
        // no tokens.
        List<FeatureOrFAQDetails> transactions_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_TRANSACTION", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.transaction)), getString(R.string.faq_add_transaction), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_TRANSACTION", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.transaction)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.transactions)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.transaction)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.transactions)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_TRANSACTION", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.transaction)), FAQ_DELETE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.transactions)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.transaction)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.transactions)), null),
                new FeatureOrFAQDetails("FAQ_ATM_WITHDRAWAL", getString(R.string.how_to_add_atm_withdrawal_transaction), getString(R.string.faq_atm_withdrawal_transaction), null),
                new FeatureOrFAQDetails("FAQ_CREDIT_CARD_BILL_PAYMENT", getString(R.string.how_to_add_credit_card_bill_payment_transaction), getString(R.string.faq_credit_card_bill_payment_transaction), null),
                new FeatureOrFAQDetails("FAQ_MULTIPLE_ACCOUNTS_TRANSACTION", getString(R.string.how_to_add_transaction_that_have_amount_deducted_from_multiple_accounts), getString(R.string.faq_multiple_accounts_transaction), null),
                new FeatureOrFAQDetails("FAQ_USE_TEMPLATE", getString(R.string.how_to_use_template_to_create_new_transaction), getString(R.string.faq_use_template), null)
        });
        // No description and no options. Flagged for the FAQ view only, so the features view's
        // display test drops it. If getOptions mirrors the null given here, the copy step in
        // getFeaturesOrFAQsList sees null for that list.
        TRANSACTIONS_FEATURE = new FeatureOrFAQDetails(getString(R.string.transactions), null, null, null, transactions_faqs).setAsOnlyForFAQs();

        // This single option is attached to the recurring section below, not to the transactions
        // section above.
        List<FeatureOrFAQDetails> transactions_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_APPROVABLE_TRANSACTIONS", getString(R.string.approvable_transactions), null, "2130837665")
        });
        // Four fixed question strings with no placeholders.
        List<FeatureOrFAQDetails> recurring_transactions_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_RECURRING_TRANSACTION", getString(R.string.what_is_recurring_transaction), getString(R.string.faq_recurring_transaction), null),
                new FeatureOrFAQDetails("FAQ_APPROVABLE_RECURRING_TRANSACTION", getString(R.string.what_is_approvable_recurring_transaction), getString(R.string.faq_approvable_recurring_transaction), null),
                new FeatureOrFAQDetails("FAQ_ADD_RECURRING_TRANSACTION", getString(R.string.how_to_add_recurring_transaction), getString(R.string.faq_add_recurring_transaction), null),
                new FeatureOrFAQDetails("FAQ_DELETE_RECURRING_TRANSACTION", getString(R.string.how_to_delete_recurring_transaction), getString(R.string.faq_delete_recurring_transaction), null)
        });
        // Unlike most sections, this one passes an image value as its third argument. Its options
        // list is the approvable-transactions option built just above.
        RECURRING_TRANSACTIONS_FEATURE = new FeatureOrFAQDetails(getString(R.string.recurring), getString(R.string.feature_recurring_transactions), "2130837690", transactions_options, recurring_transactions_faqs);

        // A single option with a null title, so anything that shows it gets no title text from
        // this entry.
        List<FeatureOrFAQDetails> templates_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_TRANSACTION_TEMPLATES", null, null, "2130837703")
        });
        // Three fixed template questions with no placeholder passes.
        List<FeatureOrFAQDetails> template_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_TRANSACTION_TEMPLATE", getString(R.string.what_is_transaction_template), getString(R.string.faq_transaction_template), null),
                new FeatureOrFAQDetails("FAQ_CREATE_TRANSACTION_TEMPLATE", getString(R.string.how_to_create_transaction_template), getString(R.string.faq_create_transaction_template), null),
                new FeatureOrFAQDetails("FAQ_USE_TRANSACTION_TEMPLATE", getString(R.string.how_to_use_transaction_template_to_create_new_transaction), getString(R.string.faq_use_transaction_template_to_create_new_transaction), null)
        });
        // Unflagged, so every view except only-pro shows it whole. Only-pro drops it because
        // nothing inside is flagged.
        TRANSACTION_TEMPLATES_FEATURE = new FeatureOrFAQDetails(getString(R.string.templates), getString(R.string.feature_transaction_templates), null, templates_options, template_faqs);

        // The overall budget is open to both editions, while the category and merchant budgets are
        // each flagged pro-only. The basic features view therefore suffixes those two titles
        // instead of removing them.
        List<FeatureOrFAQDetails> budgets_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_OVERALL_BUDGET", getString(R.string.overall_budget), null, "2130837674"),
                new FeatureOrFAQDetails("FEATURE_CATEGORIES_BUDGET", getString(R.string.categories_budget), null, "2130837675").setAsOnlyInPro(),
                new FeatureOrFAQDetails("FEATURE_MERCHANTS_BUDGET", getString(R.string.merchants_budget), null, "2130837676").setAsOnlyInPro()
        });
        // Three of these six questions are flagged pro-only. The basic view keeps only overall
        // budget, when alerts come, and turning alerts on or off, so 3 of 6 remain. The only-pro
        // view keeps the other three.
        List<FeatureOrFAQDetails> budgets_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("BUDGETS_AVAILABLE", getString(R.string.what_are_the_different_types_of_budgets_available), getString(R.string.faq_budgets_available_pro), null).setAsOnlyInPro(),
                new FeatureOrFAQDetails("FAQ_SET_OVERALL_BUDGET", getString(R.string.how_to_set_overall_budget), getString(R.string.faq_set_overall_budget), null),
                new FeatureOrFAQDetails("FAQ_SET_CATEGORY_BUDGET", getString(R.string.how_to_set_category_budget), getString(R.string.faq_set_category_budget), null).setAsOnlyInPro(),
                new FeatureOrFAQDetails("FAQ_SET_MERCHANT_BUDGET", getString(R.string.how_to_set_merchant_budget), getString(R.string.faq_set_merchant_budget), null).setAsOnlyInPro(),
                new FeatureOrFAQDetails("FAQ_WHEN_BUDGET_ALERTS_COME", getString(R.string.when_will_budget_alerts_come), getString(R.string.faq_when_will_budet_alerts_come), null),
                new FeatureOrFAQDetails("FAQ_TURN_ON_OR_OFF_BUDGET_ALERTS", getString(R.string.how_to_turn_on_or_off_budget_alerts), getString(R.string.faq_turn_on_or_off_budget_alerts), null)
        });
        // A worked case in the only-pro features view: the section itself is not pro-only, so two
        // options survive (the category and merchant budgets) and three questions survive. The
        // options count is above zero, so the trimmed copy is added.
        BUDGETS_FEATURE = new FeatureOrFAQDetails(getString(R.string.budgets), getString(R.string.feature_budgets_pro), null, budgets_options, budgets_faqs);

        // Reminder options: list and details.
        List<FeatureOrFAQDetails> reminders_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_REMINDERS", getString(R.string.reminders), null, "2130837692"),
                new FeatureOrFAQDetails("FEATURE_REMINDER_DETAILS", getString(R.string.reminder_details), null, "2130837691")
        });
        // The alert questions fill FAQ_ENTITY_ALERTS through five passes: SECTION, ENTITY,
        // ENTITIES, then ALERTS_NAME with the alert title in its original case, and
        // REQUIRED_FIELDS with a lowercased field name. The credit-card question fills its section
        // tokens from the accounts strings. The four alert questions for savings, loans, lends and
        // borrows are flagged pro-only.
        List<FeatureOrFAQDetails> reminders_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_REMINDER", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.reminder)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.reminders)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.reminder)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.reminders)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_REMINDER", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.reminder)), FAQ_UPDATE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.reminders)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.reminder)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.reminders)), null),
                new FeatureOrFAQDetails("FAQ_DELETE_REMINDER", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.reminder)), FAQ_DELETE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.reminders)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.reminder)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.reminders)), null),
                new FeatureOrFAQDetails("FAQ_CREDIT_CARD_BILL_PAYMENT_ALERTS", getString(R.string.how_to_enable_bill_payment_alerts_for_credit_card), FAQ_ENTITY_ALERTS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.credit_card)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.accounts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ALERTS_NAME, getString(R.string.bill_payment_alerts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_REQUIRED_FIELDS, getStringLowercase(R.string.billing_day)), null),
                new FeatureOrFAQDetails("FAQ_SAVING_INSTALLMENT_PAYMENT_ALERTS", getString(R.string.how_to_enable_installment_payment_alerts_for_saving), FAQ_ENTITY_ALERTS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.savings)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.saving)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.savings)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ALERTS_NAME, getString(R.string.installment_payment_alerts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_REQUIRED_FIELDS, getStringLowercase(R.string.start_date)), null).setAsOnlyInPro(),
                new FeatureOrFAQDetails("FAQ_LOAN_EMI_PAYMENT_ALERTS", getString(R.string.how_to_enable_emi_payment_alerts_for_loan), FAQ_ENTITY_ALERTS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.loans)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.loan)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.loans)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ALERTS_NAME, getString(R.string.emi_payment_alerts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_REQUIRED_FIELDS, getStringLowercase(R.string.start_date)), null).setAsOnlyInPro(),
                new FeatureOrFAQDetails("FAQ_LEND_INTEREST_RECEIPT_ALERTS", getString(R.string.how_to_enable_interest_receipt_alerts_for_lend), FAQ_ENTITY_ALERTS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.lends)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.lend)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.lends)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ALERTS_NAME, getString(R.string.interest_receipt_alerts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_REQUIRED_FIELDS, getStringLowercase(R.string.start_date)), null).setAsOnlyInPro(),
                new FeatureOrFAQDetails("FAQ_BORROW_INTEREST_PAYMENT_ALERTS", getString(R.string.how_to_enable_interest_payment_alerts_for_borrow), FAQ_ENTITY_ALERTS.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.borrows)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.borrow)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.borrows)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ALERTS_NAME, getString(R.string.interest_payment_alerts)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_REQUIRED_FIELDS, getStringLowercase(R.string.start_date)), null).setAsOnlyInPro()
        });
        // In the only-pro FAQ view, this section keeps just the four pro-only alert questions and
        // no options. The FAQ display test needs only a non-empty question list, so it is
        // included. In the only-pro features view it is left out, because no option is flagged.
        REMINDERS_FEATURE = new FeatureOrFAQDetails(getString(R.string.reminders), getString(R.string.feature_reminders), null, reminders_options, reminders_faqs);

        // A single notes option.
        List<FeatureOrFAQDetails> notes_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_NOTES", getString(R.string.notes), null, "2130837689")
        });
        // The update question uses its own body string. The delete body is the bare template with
        // no appended note.
        List<FeatureOrFAQDetails> notes_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_ADD_NOTE", HOW_TO_ADD_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.note)), FAQ_ADD_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.notes)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.note)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.notes)), null),
                new FeatureOrFAQDetails("FAQ_UPDATE_NOTE", HOW_TO_UPDATE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.note)), getString(R.string.faq_update_note), null),
                new FeatureOrFAQDetails("FAQ_DELETE_NOTE", HOW_TO_DELETE_ENTITY.replaceAll(FEATURE_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.note)), FAQ_DELETE_ENTITY.replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_SECTION, getString(R.string.notes)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITY, getStringLowercase(R.string.note)).replaceAll(FAQ_DESCRIPTION_PLACEHOLDER_ENTITIES, getStringLowercase(R.string.notes)), null)
        });
        // Unflagged section with one option and three questions.
        NOTES_FEATURE = new FeatureOrFAQDetails(getString(R.string.notes), getString(R.string.feature_notes), null, notes_options, notes_faqs);

        // A single statement option.
        List<FeatureOrFAQDetails> statements_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_STATEMENT", getString(R.string.statement), null, "2130837696")
        });
        // The location answer replaces the APP_NAME token with a fixed literal instead of a
        // resource, so that text stays the same in every language.
        List<FeatureOrFAQDetails> statement_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_STATEMENT", getString(R.string.what_is_statement), getString(R.string.faq_statement), null),
                new FeatureOrFAQDetails("FAQ_STATEMENT_TYPES", getString(R.string.what_types_of_statements_can_be_generated), getString(R.string.faq_statement_types), null),
                new FeatureOrFAQDetails("FAQ_GENERATE_STATEMENT", getString(R.string.how_to_generate_statement), getString(R.string.faq_generate_statement), null),
                new FeatureOrFAQDetails("FAQ_STATEMENT_LOCATION", getString(R.string.where_will_generated_statement_file_saved), getString(R.string.faq_statement_location).replaceAll("APP_NAME", "vMoneyTracker Pro"), null)
        });
        // Pro-only section, filtered like assets. Note that its place in FEATURES_LIST comes after
        // summaries, not where the field is declared.
        STATEMENTS_FEATURE = new FeatureOrFAQDetails(getString(R.string.statements), getString(R.string.feature_statements), null, statements_options, statement_faqs).setAsOnlyInPro();

        // Five options with null titles; only their keys and image values set them apart.
        List<FeatureOrFAQDetails> summaries_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_SUMMARY_OVERALL", null, null, "2130837701"),
                new FeatureOrFAQDetails("FEATURE_SUMMARY_EXPENSE_CATEGORIES", null, null, "2130837698"),
                new FeatureOrFAQDetails("FEATURE_SUMMARY_EXPENSE_MERCHANTS", null, null, "2130837699"),
                new FeatureOrFAQDetails("FEATURE_SUMMARY_DAILY_EXPENSES", null, null, "2130837697"),
                new FeatureOrFAQDetails("FEATURE_SUMMARY_MONTHLY_EXPENSES", null, null, "2130837700")
        });
        // An empty question list, which the only-pro FAQ view would treat as having nothing to
        // show.
        List<FeatureOrFAQDetails> summary_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[0]);
        // Flagged for the features view only, so the FAQ view never lists it.
        SUMMARIES_FEATURE = new FeatureOrFAQDetails(getString(R.string.summaries), getString(R.string.feature_summaries), null, summaries_options, summary_faqs).setAsOnlyForFeatures();

        // An empty options list. The section is unflagged, so the basic features view still shows
        // it, with zero options.
        List<FeatureOrFAQDetails> backups_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[0]);
        List<FeatureOrFAQDetails> backup_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_BACKUP", getString(R.string.what_is_backup), getString(R.string.faq_backup), null),
                new FeatureOrFAQDetails("FAQ_BACKUP_USE", getString(R.string.what_is_the_use_of_backup), getString(R.string.faq_backup_use), null),
                new FeatureOrFAQDetails("FAQ_BACKUP_TO_GOOGLE_DRIVE", getString(R.string.how_to_backup_data_to_google_drive), getString(R.string.faq_backup_to_google_drive), null),
                new FeatureOrFAQDetails("FAQ_RESTORE_FROM_GOOGLE_DRIVE", getString(R.string.how_to_restore_data_from_google_drive), getString(R.string.faq_restore_from_google_drive), null)
        });
        // Carries an image value as its third argument. All of its content in the FAQ view comes
        // from the four fixed questions.
        BACKUP_OR_RESTORE_FEATURE = new FeatureOrFAQDetails(getString(R.string.backup_or_restore), getString(R.string.feature_backup_or_restore), "2130837670", backups_options, backup_faqs);

        // Auto backup also has an empty options list. Its three questions use fixed strings.
        List<FeatureOrFAQDetails> auto_backups_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[0]);
        List<FeatureOrFAQDetails> auto_backup_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_AUTO_BACKUP", getString(R.string.what_is_auto_backup), getString(R.string.faq_auto_backup), null),
                new FeatureOrFAQDetails("FAQ_ENABLE_AUTO_BACKUP", getString(R.string.how_to_enable_auto_backup), getString(R.string.faq_enable_auto_backup), null),
                new FeatureOrFAQDetails("FAQ_DISABLE_AUTO_BACKUP", getString(R.string.how_to_disable_auto_backup), getString(R.string.faq_disable_auto_backup), null)
        });
        // Pro-only as a whole. It appears suffixed in the basic features view and whole in the
        // only-pro view, and is absent from the basic FAQ view.
        AUTO_BACKUP_FEATURE = new FeatureOrFAQDetails(getString(R.string.auto_backup), getString(R.string.feature_auto_backup), "2130837669", auto_backups_options, auto_backup_faqs).setAsOnlyInPro();

        // Two flags are chained: pro-only and features-only. The FAQ view always drops it, and in
        // the basic features view its title gets the suffix.
        ADS_FREE_FEATURE = new FeatureOrFAQDetails(getString(R.string.ads_free), getString(R.string.feature_ads_free), null, null, null).setAsOnlyInPro().setAsOnlyForFeatures();

        // These options carry a description string as their third argument, unlike most options,
        // which pass null.
        List<FeatureOrFAQDetails> more_options = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FEATURE_TAGS_MODE", getString(R.string.tags_mode), getString(R.string.feature_tags_mode), "2130837702"),
                new FeatureOrFAQDetails("FEATURE_SHORTCUT_WDIGET", getString(R.string.shortcut_widget), getString(R.string.feature_shortcut_widget), "2130837705")
        });
        // The tags-mode question reuses the tags-mode feature description as its body. Editing
        // that one string changes both the option and the answer.
        List<FeatureOrFAQDetails> more_faqs = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                new FeatureOrFAQDetails("FAQ_TAGS_MODE", getString(R.string.what_is_tags_mode), getString(R.string.feature_tags_mode), null),
                new FeatureOrFAQDetails("FAQ_ADD_SHORTCUT_WIDGET", getString(R.string.how_to_add_shortcut_widget_on_home_screen), getString(R.string.faq_add_shortcut_widget_on_home_screen), null),
                new FeatureOrFAQDetails("FAQ_RESET_DATA", getString(R.string.how_to_reset_data), getString(R.string.faq_reset_data), null),
                new FeatureOrFAQDetails("FAQ_CHANGE_LANGUAGE", getString(R.string.how_to_change_language), getString(R.string.faq_change_language), null),
                new FeatureOrFAQDetails("FAQ_CHANGE_NUMBER_FORMAT", getString(R.string.how_to_change_number_format), getString(R.string.faq_change_number_format), null),
                new FeatureOrFAQDetails("FAQ_CHANGE_DEFAULT_VIEW", getString(R.string.how_to_change_default_view), getString(R.string.faq_change_default_view), null)
        });
        // No description, with unflagged options and questions. The only-pro view therefore leaves
        // it out.
        MORE_FEATURE = new FeatureOrFAQDetails(getString(R.string.more), null, null, more_options, more_faqs);

        // Twenty-one entries in display order. Any section field left out of this list never
        // appears in filtered output, and getFeatureDetails cannot find it.
        FEATURES_LIST = vCommonMethods.getListFromArray(new FeatureOrFAQDetails[]{
                PRIVACY_FOCUS_FEATURE,
                ACCOUNTS_FEATURE,
                CATEGORIES_FEATURE,
                MERCHANTS_OR_SOURCES_FEATURE,
                ASSETS_FEATURE,
                SAVINGS_FEATURE,
                LOANS_FEATURE,
                LENDS_FEATURE,
                BORROWS_FEATURE,
                TRANSACTIONS_FEATURE,
                RECURRING_TRANSACTIONS_FEATURE,
                TRANSACTION_TEMPLATES_FEATURE,
                BUDGETS_FEATURE,
                REMINDERS_FEATURE,
                NOTES_FEATURE,
                SUMMARIES_FEATURE,
                STATEMENTS_FEATURE,
                BACKUP_OR_RESTORE_FEATURE,
                AUTO_BACKUP_FEATURE,
                ADS_FREE_FEATURE,
                MORE_FEATURE
        });

    }

    /**
     * Returns copies shaped for the features view, with sections flagged FAQ-only removed.
     * typeOfFeatures picks the edition rule, as described for getFeaturesOrFAQsList.
     */
    public List<FeatureOrFAQDetails> getFeaturesList(String typeOfFeatures) {
        return getFeaturesOrFAQsList(typeOfFeatures, "FEATURES_LIST");
    }

    /**
     * Returns copies shaped for the FAQ view, with sections flagged features-only removed and the
     * edition rule applied to each section's questions.
     */
    public List<FeatureOrFAQDetails> getFAQsList(String typeOfFeatures) {
        return getFeaturesOrFAQsList(typeOfFeatures, "FAQS_LIST");
    }

    /**
     * Steps: copy every master entry, drop entries that don't fit the display mode, then apply one
     * of three edition rules. Basic marks or removes pro-only content, pro passes everything
     * through, and only-pro keeps just the pro-only parts. A null typeOfFeatures, or any value
     * other than the three handled keys, returns an empty list.
     */
    private List<FeatureOrFAQDetails> getFeaturesOrFAQsList(String typeOfFeatures, String displayType) {
        // Copy each feature so its option and FAQ lists can be replaced below
        List<FeatureOrFAQDetails> all_features_list = new ArrayList<>();

        for (int i = 0; i < FEATURES_LIST.size(); i++) {
            // The nine-argument constructor carries over the key, title, description, image and
            // all three flags, and wraps each list in a new ArrayList. setOptions and setFAQs
            // below then swap lists on the copy only.
            all_features_list.add(new FeatureOrFAQDetails(FEATURES_LIST.get(i).getID(), FEATURES_LIST.get(i).getName(), FEATURES_LIST.get(i).getDetails(),
                    FEATURES_LIST.get(i).getImage(), new ArrayList<>(FEATURES_LIST.get(i).getOptions()), new ArrayList<>(FEATURES_LIST.get(i).getFAQs()), FEATURES_LIST.get(i).isOnlyInPro(), FEATURES_LIST.get(i).isOnlyForFeatures(), FEATURES_LIST.get(i).isOnlyOnlyForFAQs()));
        }

        // The list is built fresh on every call. Callers get a new list and may change it without
        // affecting later calls' list structure.
        List<FeatureOrFAQDetails> features_list = new ArrayList<>();
        if (typeOfFeatures != null) {

            for (int i = 0; i < all_features_list.size(); i++) {

                FeatureOrFAQDetails feature = all_features_list.get(i);

                // Display test. "FEATURES_LIST" lowercased contains "features", so FAQ-only
                // sections are skipped. "FAQS_LIST" contains "faqs", so features-only sections are
                // skipped. For example, TRANSACTIONS_FEATURE passes only for the FAQ view, and
                // SUMMARIES_FEATURE only for the features view.
                if (displayType == null || (displayType.toLowerCase().contains("features") && !feature.isOnlyOnlyForFAQs()) || (displayType.toLowerCase().contains("faqs") && !feature.isOnlyForFeatures())) {

                    // Basic rule. In the features view every section passes this test, so pro-only
                    // ones are shown with a suffix. In the FAQ view a pro-only section fails it
                    // and matches neither later branch, so it is dropped.
                    if (typeOfFeatures.equalsIgnoreCase(BASIC_VERSION_FEATURES) && (displayType.equalsIgnoreCase("FEATURES_LIST") || !feature.isOnlyInPro())) {

                        List<FeatureOrFAQDetails> options = new ArrayList<>();
                        List<FeatureOrFAQDetails> faqs = new ArrayList<>();

                        // Options are never removed in the basic view. A pro-only option stays and
                        // gets the suffix: a title T becomes "T (p)", where p is the lowercased
                        // only_in_pro text.
                        for (int j = 0; j < feature.getOptions().size(); j++) {
                            FeatureOrFAQDetails option = feature.getOptions().get(j);
                            if (option.isOnlyInPro()) {
                                option.setName(option.getName() + " (" + context.getString(R.string.only_in_pro).toLowerCase() + ")");
                            }
                            options.add(option);
                        }
                        // Questions work the other way: a pro-only question is left out of the
                        // basic list entirely, never suffixed.
                        for (int j = 0; j < feature.getFAQs().size(); j++) {
                            FeatureOrFAQDetails faq = feature.getFAQs().get(j);
                            if (!faq.isOnlyInPro()) {
                                faqs.add(feature.getFAQs().get(j));
                            }
                        }

                        // The suffix goes on the copied section's title, so FEATURES_LIST keeps
                        // its original title.
                        if (feature.isOnlyInPro()) {
                            feature.setName(feature.getName() + " (" + context.getString(R.string.only_in_pro).toLowerCase() + ")");
                        }
                        // Both lists are replaced even when nothing was filtered, so the copy
                        // always holds the rebuilt lists.
                        feature.setOptions(options);
                        feature.setFAQs(faqs);
                        features_list.add(feature);

                    } else if (typeOfFeatures.equalsIgnoreCase(PRO_VERSION_FEATURES)) {

                        // Pro rule: every copy that passed the display test is added with full
                        // lists and no suffix.
                        features_list.add(feature);

                    } else if (typeOfFeatures.equalsIgnoreCase(ONLY_PRO_VERSION_FEATURES)) {

                        // Only-pro rule: a section flagged pro-only is added whole, with every
                        // option and question it holds.
                        if (feature.isOnlyInPro()) {
                            features_list.add(feature);
                        } else {
                            // For an unflagged section, only the options and questions flagged
                            // pro-only are kept in new lists.
                            List<FeatureOrFAQDetails> options = new ArrayList<>();
                            List<FeatureOrFAQDetails> faqs = new ArrayList<>();

                            for (int j = 0; j < feature.getOptions().size(); j++) {
                                FeatureOrFAQDetails option = feature.getOptions().get(j);
                                if (feature.isOnlyInPro() || option.isOnlyInPro()) {
                                    options.add(feature.getOptions().get(j));
                                }
                            }
                            for (int j = 0; j < feature.getFAQs().size(); j++) {
                                FeatureOrFAQDetails faq = feature.getFAQs().get(j);
                                if (feature.isOnlyInPro() || faq.isOnlyInPro()) {
                                    faqs.add(feature.getFAQs().get(j));
                                }
                            }

                            // The trimmed section is kept only if the list that matters for the
                            // view is non-empty: options for the features view, questions for the
                            // FAQ view. With "FEATURES_LIST", ACCOUNTS_FEATURE ends up with zero
                            // options and is dropped, while BUDGETS_FEATURE keeps two options and
                            // is added.
                            if ((!displayType.toLowerCase().contains("features") || options.size() > 0) && (!displayType.toLowerCase().contains("faqs") || faqs.size() > 0)) {
                                feature.setOptions(options);
                                feature.setFAQs(faqs);
                                features_list.add(feature);
                            }
                        }
                    }
                }
            }
        }
        // Entries come back in FEATURES_LIST order, since both loops walk the lists by ascending
        // index.
        return features_list;
    }

    /**
     * Runs the lookup on AsyncTask's shared thread pool and delivers the result in onPostExecute,
     * which AsyncTask runs on the main thread. A null callback still lets the lookup run, but the
     * result goes unused.
     */
    public void getFeatureDetails(String feature_id, vItemCallback<FeatureOrFAQDetails> callback) {
        new AsyncTask<Void, Void, Void>() {

            // Written in doInBackground and read in onPostExecute. AsyncTask makes the background
            // result visible to the main thread between those two steps.
            FeatureOrFAQDetails featureDetails;

            @Override
            protected Void doInBackground(Void... voids) {
                // Calls the synchronous overload by its qualified name, since the anonymous class
                // has no method of that name.
                featureDetails = Features.this.getFeatureDetails(feature_id);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Reports success with code 200 and the found entry. When no entry matches or the
                // key is null, it reports failure with code 500 and a null item.
                super.onPostExecute(aVoid);
                if (callback != null) {
                    if (featureDetails != null) {
                        callback.onComplete(true, 200, "Success", featureDetails);
                    } else {
                        callback.onComplete(false, 500, "Failure", null);
                    }
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Linear search over the top-level entries only; option and question keys inside a section are
     * not searched. It returns the master entry itself, not a filtered copy, so its title has no
     * suffix and its lists are the full originals.
     */
    public FeatureOrFAQDetails getFeatureDetails(String featureId) {
        if (featureId != null) {
            for (int i = 0; i < FEATURES_LIST.size(); i++) {
                // The match ignores case. When two entries share a key, the earlier one in
                // FEATURES_LIST wins.
                if (FEATURES_LIST.get(i).getID().equalsIgnoreCase(featureId)) {
                    return FEATURES_LIST.get(i);
                }
            }
        }
        // Reached for a null key or when nothing matches; the async wrapper turns this into its
        // failure callback.
        return null;
    }
}
