/*
 * Shows a searchable list of countries and returns the one the user taps as JSON under
 * "SELECTED_COUNTRY" with RESULT_OK. onCreate reads the title, back-button, display-mode, selected
 * and excluded country or currency extras from the intent and passes them to a vCountriesAdapter.
 * Typing in the menu SearchView calls onSearch, which asks vCountries for a filtered list and
 * applies only results for the latest query. A ViewSwitcher toggles between child 0, a loading,
 * reload or no-data message page, and child 1, the country list.
 */
package com.evvatro.libs.vcountrieslib.activities;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.gson.Gson;
import com.evvatro.libs.vcountrieslib.R;
import com.evvatro.libs.vcountrieslib.adapters.vCountriesAdapter;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.libs.vcountrieslib.interfaces.vCountriesListCallback;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.libs.vcountrieslib.widgets.CPL_RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class vCountrySelectorActivity extends AppCompatActivity
{
    Context context;

    Toolbar toolbar;

    ViewSwitcher viewSwitcher;
    View loading_view, loading_indicator, reload_indicator;
    TextView message;

    CPL_RecyclerView countriesHolder;
    vCountriesAdapter countriesAdapter;
    public SearchView searchView;
    MenuItem searchViewMenuItem;
    /**
     * Holds the full unfiltered list so onClearSearch and search collapse can restore it after
     * filtering.
     */
    List<CountryDetails> countriesList = new ArrayList<>();
    /**
     * The latest query text, used to drop filter results that arrive for an older query.
     */
    String searchQuery = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_country_selector);

        context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toolbar's views are removed and the default title is set to "" so only the custom
        // inflated title view below shows.
        toolbar.removeAllViews();

        final TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.view_toolbar_title_country_picker_activity, null);
        view.setMaxLines(1);
        view.setEllipsize(TextUtils.TruncateAt.END);
        getSupportActionBar().setTitle("");
        toolbar.addView(view);
        // The TITLE extra is used only when present and non-empty; otherwise the select_country
        // string is shown.
        if (getIntent().getStringExtra("TITLE") != null && getIntent().getStringExtra("TITLE").length() > 0)
        {
            view.setText(getIntent().getStringExtra("TITLE"));
        }
        else
        {
            view.setText(getString(R.string.select_country));
        }

        // When HAS_BACK_BUTTON is absent it defaults to true, so the up button shows unless the
        // caller passes false.
        if (getIntent().getBooleanExtra("HAS_BACK_BUTTON", true))
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        CountryDetails selectedCountry = null;
        CountryDetails excludeCountry = null;
        CurrencyDetails excludeCurrency = null;
        // A parse failure is only printed, and any value not yet parsed stays null. Because the
        // exclusions are parsed last, bad selection JSON also leaves both exclusions null.
        try
        {
            // SELECTED_COUNTRY takes precedence; a SELECTED_CURRENCY is turned into a country
            // through its country code.
            if (getIntent().getStringExtra("SELECTED_COUNTRY") != null)
            {
                selectedCountry = new Gson().fromJson(getIntent().getStringExtra("SELECTED_COUNTRY"), CountryDetails.class);
            }
            else if (getIntent().getStringExtra("SELECTED_CURRENCY") != null)
            {
                CurrencyDetails selectedCurrency = new Gson().fromJson(getIntent().getStringExtra("SELECTED_CURRENCY"), CurrencyDetails.class);
                selectedCountry = vCountries.getCountryDetails(selectedCurrency.getCountryCode());
            }
            else
            {
                selectedCountry = null;
            }
            // Gson returns null for a null JSON string, so a missing exclusion extra yields null
            // and excludes nothing.
            excludeCountry = new Gson().fromJson(getIntent().getStringExtra("EXCLUDE_COUNTRY"), CountryDetails.class);
            excludeCurrency = new Gson().fromJson(getIntent().getStringExtra("EXCLUDE_CURRENCY"), CurrencyDetails.class);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        loading_view = findViewById(R.id.loading_view);
        loading_indicator = findViewById(R.id.loading_indicator);
        reload_indicator = findViewById(R.id.reload_indicator);
        message = (TextView) findViewById(R.id.message);

        countriesHolder = (CPL_RecyclerView) findViewById(R.id.countriesHolder);
        countriesHolder.setupVerticalOrientation();
        countriesAdapter = new vCountriesAdapter(context,
                new vCountriesAdapter.Callback()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        try
                        {
                            // searchView is assigned only in onCreateOptionsMenu, so this call
                            // sits in a try in case the menu has not been created.
                            vCountrySelectorActivity.this.searchView.clearFocus();
                        }
                        catch (Exception ex){}

                        Intent intent = new Intent();
                        // The tapped item is serialised back to JSON under the same key the
                        // activity accepts as input, so the caller can pass it in again next time.
                        intent.putExtra("SELECTED_COUNTRY", new Gson().toJson(countriesAdapter.getItem(position)));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }
        ).setDisplayMode(getIntent().getStringExtra("DISPLAY_MODE")
        ).setSelectedCountry(selectedCountry).setExcludeCountry(excludeCountry).setExcludeCurrency(excludeCurrency);
        countriesHolder.setAdapter(countriesAdapter);

        switchToContentPage();

        countriesList = vCountries.getCountriesList();
        countriesAdapter.setItems(countriesList);

        // The list is scrolled only when the selected country sits past index 2, landing one row
        // above it. For example, a match at index 10 scrolls to 9, while a match at index 1 causes
        // no scroll.
        if (selectedCountry != null)
        {
            for (int i = 0; i < countriesList.size(); i++)
            {
                if (countriesList.get(i) != null && countriesList.get(i).getCode().equals(selectedCountry.getCode()) && i > 2)
                {
                    countriesHolder.scrollToPosition(i > 0 ? i - 1 : i);
                    break;
                }
            }
        }
    }

    /**
     * Reloads the full list and shows it again; this is wired to the reload indicator's click.
     */
    public void onReloadPressed()
    {
        countriesList = vCountries.getCountriesList();
        countriesAdapter.setItems(countriesList);
        switchToContentPage();
    }

    /**
     * Runs on every text change. A non-empty query starts an asynchronous filter, and an empty one
     * restores the full list.
     */
    public void onSearch(String searchQuery)
    {
        this.searchQuery = searchQuery;
        if (this.searchQuery.length() > 0)
        {
            switchToContentPage();

            vCountries.getFilteredCountriesList(this.searchQuery, new vCountriesListCallback()
            {
                @Override
                public void onComplete(boolean success, int statusCode, String query, List<CountryDetails> countriesList)
                {
                    // Drops stale results, comparing without case. If "ge" is typed and then
                    // "ger", a late reply for "ge" is ignored because searchQuery is now "ger".
                    if (vCountrySelectorActivity.this.searchQuery.equalsIgnoreCase(query))
                    {
                        countriesAdapter.setItems(countriesList);

                        if(countriesList.size() > 0)
                        {
                            countriesHolder.scrollToPosition(0);
                            switchToContentPage();
                        }
                        else
                        {
                            // The no-data message shows the query in bold after the
                            // nothing_to_show text, parsed as HTML.
                            showNoDataIndicator(
                                    Html.fromHtml(
                                            getString(R.string.nothing_to_show)+" (<b>"+
                                            vCountrySelectorActivity.this.searchQuery+
                                            "</b>)"
                                    )
                            );
                        }
                    }
                }
            });
        }
        else
        {
            onClearSearch();
        }
    }
    /**
     * Puts back the unfiltered list kept in countriesList and scrolls to the top.
     */
    public void onClearSearch()
    {
        countriesAdapter.setItems(countriesList);
        countriesHolder.scrollToPosition(0);
        switchToContentPage();
    }


    public void switchToLoadingPage()
    {
        viewSwitcher.setDisplayedChild(0);
    }
    public void switchToContentPage()
    {
        viewSwitcher.setDisplayedChild(1);
    }
    /**
     * Shows child 0 with the spinner visible and the reload control hidden.
     */
    public void showLoadingIndicator(CharSequence message)
    {
        viewSwitcher.setDisplayedChild(0);
        loading_indicator.setVisibility(View.VISIBLE);
        reload_indicator.setVisibility(View.GONE);
        this.message.setText(message);
    }
    /**
     * Shows child 0 with a tappable reload control that calls onReloadPressed and makes the
     * message visible.
     */
    public void showReloadIndicator(String message)
    {
        loading_indicator.setVisibility(View.GONE);
        reload_indicator.setVisibility(View.VISIBLE);
        this.message.setText(message);
        this.message.setVisibility(View.VISIBLE);
        reload_indicator.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onReloadPressed();
            }
        });

        viewSwitcher.setDisplayedChild(0);
    }
    /**
     * Hides both the spinner and the reload control, so only the message text is shown on child 0.
     */
    public void showNoDataIndicator(CharSequence message)
    {
        viewSwitcher.setDisplayedChild(0);

        loading_indicator.setVisibility(View.GONE);
        reload_indicator.setVisibility(View.GONE);
        this.message.setText(message);
    }


    /**
     * Sets up the search action view with the searchable info for this activity. Collapsing the
     * search item restores the full list, and each text change triggers onSearch.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        searchViewMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchViewMenuItem.getActionView();
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));

        MenuItemCompat.setOnActionExpandListener(searchViewMenuItem, new MenuItemCompat.OnActionExpandListener()
        {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item)
            {
                onClearSearch();
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item)
            {
                return true;
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // Returning false lets the SearchView carry out its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                onSearch(newText);
                return false;
            }
        });

        return true;
    }

    /**
     * Any menu item other than search, such as the up button, goes through onBackPressed. The
     * activity then finishes without setting a result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if(item.getItemId() == R.id.action_search)
        {

        }
        else
        {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
