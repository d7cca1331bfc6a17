/*
 * Runs a country picker inside an AlertDialog: the constructor inflates the layout, wires the
 * header, search bar and list, and attaches a text watcher, and callers may set cancellability and
 * typeface through chained setters before calling a show variant. Every show variant ends in
 * show(), which builds a fresh adapter with the display mode and selected country, loads the full
 * list from vCountries, scrolls near the selection and opens the dialog. Typing calls onSearch,
 * which fetches a filtered list and applies it only if it still matches the field; an empty field
 * restores the full list kept in countriesList. Tapping a row dismisses the dialog and reports
 * that row's CountryDetails through the callback.
 */
package com.evvatro.libs.vcountrieslib.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.evvatro.libs.vcountrieslib.R;
import com.evvatro.libs.vcountrieslib.adapters.vCountriesAdapter;
import com.evvatro.libs.vcountrieslib.constants.vCountries;
import com.evvatro.libs.vcountrieslib.interfaces.vCountriesListCallback;
import com.evvatro.libs.vcountrieslib.interfaces.vCountryDetailsCallback;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.libs.vcountrieslib.widgets.CPL_CustomEditText;
import com.evvatro.libs.vcountrieslib.widgets.CPL_RecyclerView;

import java.util.ArrayList;
import java.util.List;

import static com.evvatro.libs.vcountrieslib.constants.vCountiresLibConstants.SHOW_IN_COUNTRY_PICKER_MODE;
import static com.evvatro.libs.vcountrieslib.constants.vCountiresLibConstants.SHOW_IN_CURRENCY_PICKER_MODE;
import static com.evvatro.libs.vcountrieslib.constants.vCountiresLibConstants.SHOW_IN_PHONE_CODE_PICKER_MODE;

public class vCountryPickerDialog implements View.OnClickListener{

    /**
     * Read only in show(), so setIsCancellable must be called before show() to take effect.
     */
    boolean isCancellable = true;
    /**
     * Applied only to the title, and only in show(); null keeps the layout's own font.
     */
    Typeface typeface;

    Activity activity;
    Context context;
    View dialogView;
    AlertDialog alertDialog;

    //header
    TextView title;
    View expandSearch;

    //search views
    View searchView,collapseSearch,clearSearch;
    CPL_CustomEditText search;

    //content area views
    View loading_view,loading_indicator;
    TextView message;
    CPL_RecyclerView countriesHolder;
    /**
     * Holds the full unfiltered list loaded in show(); onClearSearch puts it back into the adapter
     * after a search.
     */
    List<CountryDetails> countriesList = new ArrayList<>();
    /**
     * Created only in show(), so onSearch and onClearSearch need show() to have run first.
     */
    vCountriesAdapter countriesAdapter;


    public vCountryPickerDialog(Activity context){
        this.activity = context;
        this.context = context;

        // Inflated with no parent because the AlertDialog supplies the container through setView.
        dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_country_selector, null);
        title = (TextView) dialogView.findViewById(R.id.title);
        expandSearch = dialogView.findViewById(R.id.expandSearch);
        expandSearch.setOnClickListener(this);
        searchView = dialogView.findViewById(R.id.searchView);
        collapseSearch = dialogView.findViewById(R.id.collapseSearch);
        collapseSearch.setOnClickListener(this);
        search = (CPL_CustomEditText) dialogView.findViewById(R.id.search);
        clearSearch = dialogView.findViewById(R.id.clearSearch);
        clearSearch.setOnClickListener(this);
        loading_view = dialogView.findViewById(R.id.loading_view);
        loading_indicator = dialogView.findViewById(R.id.loading_indicator);
        message = (TextView) dialogView.findViewById(R.id.message);
        countriesHolder = (CPL_RecyclerView) dialogView.findViewById(R.id.countriesHolder);
        countriesHolder.setupVerticalOrientation();

        // The dialog is created but not shown here; show() opens it.
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setView(dialogView);

        // Text Watchers
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // Reads the whole field rather than the edit delta, so deleting the last character
            // hides the clear button and restores the full list through onClearSearch.
            public void afterTextChanged(Editable s) {
                String text = search.getText().toString();
                clearSearch.setVisibility(text.length()>0?View.VISIBLE:View.GONE);
                if(text.length()>0){
                    onSearch(text);
                }else{
                    onClearSearch();
                }
            }
        });

        // Start with the list visible and the loading/message panel hidden.
        switchToContentPage();
    }

    @Override
    public void onClick(View view) {
        // Expanding swaps the title for the search bar and forces the soft keyboard open; a
        // failure to focus or show the keyboard is ignored, so the swap still stands.
        if(view == expandSearch){
            title.setVisibility(View.GONE);
            searchView.setVisibility(View.VISIBLE);
            expandSearch.setVisibility(View.GONE);
            try {
                search.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }catch (Exception e){}
        }else if(view == collapseSearch){
            // Clearing the text first fires the watcher, which restores the full list before the
            // search bar is hidden.
            search.setText("");
            title.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.GONE);
            expandSearch.setVisibility(View.VISIBLE);
            try{
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(search.getWindowToken(), 0);
            }catch (Exception e){}
        }else if(view == clearSearch){
            // Clears only when the trimmed text is non-empty, so a field holding only spaces is
            // left as it is.
            if(search.getEnteredTrimmedText().length()>0){
                search.setText("");
            }
        }
    }

    public AlertDialog getDialog(){
        return alertDialog;
    }

    /**
     * Setters return this so they can be chained before a show call.
     */
    public vCountryPickerDialog setIsCancellable(boolean isCancellable){
        this.isCancellable = isCancellable;
        return  this;
    }

    public vCountryPickerDialog setTypeface(Typeface typeface){
        this.typeface = typeface;
        return this;
    }

    // SHOW IN COUNTRY PICKER MODE
    public void showInCountryPickerMode(final CountryDetails selectedCountry, final vCountryDetailsCallback callback){
        // A null title leaves the title text as it is, because show() sets it only when non-null.
        showInCountryPickerMode(null, selectedCountry, callback);
    }

    public void showInCountryPickerMode(final String title, final CountryDetails selectedCountry, final vCountryDetailsCallback callback){
        show(title, SHOW_IN_COUNTRY_PICKER_MODE, selectedCountry, callback);
    }
    // SHOW IN COUNTRY PICKER MODE


    // SHOW IN CURRENCY PICKER MODE
    public void showInCurrencyPickerMode(final CurrencyDetails selectedCurrency, final vCountryDetailsCallback callback){
        showInCurrencyPickerMode(null, selectedCurrency, callback);
    }

    public void showInCurrencyPickerMode(final String title, final CurrencyDetails selectedCurrency, final vCountryDetailsCallback callback){
        // Currency mode finds the selected country through the currency's country code; a null
        // currency passes a null code to vCountries.getCountryDetails.
        show(title, SHOW_IN_CURRENCY_PICKER_MODE, vCountries.getCountryDetails(selectedCurrency!=null? selectedCurrency.getCountryCode():null), callback);
    }
    // SHOW IN CURRENCY PICKER MODE


    // SHOW IN PHONE CODE PICKER MODE
    public void showInPhoneCodePickerMode(final String selectedPhoneCode, final vCountryDetailsCallback callback){ showInPhoneCodePickerMode(null, selectedPhoneCode, callback); }

    public void showInPhoneCodePickerMode(final String title, final String selectedPhoneCode, final vCountryDetailsCallback callback){
        // The phone code string is handed to vCountries.getCountryDetails to find the country to
        // mark as selected.
        show(title, SHOW_IN_PHONE_CODE_PICKER_MODE, vCountries.getCountryDetails(selectedPhoneCode), callback);
    }
    // SHOW IN PHONE CODE PICKER MODE


    // SHOW - UNIFIED METHOD TO DISPLAY COUNTRY PICKER DIALOG BY PASSING DESIRED DISPLAY MODE AND SELECTED COUNTRY
    public void show(final String title, final String displayMode, final CountryDetails selectedCountry, final vCountryDetailsCallback callback) {

        alertDialog.setCancelable(isCancellable);

        // A null title leaves whatever text the view already had, including a title from an
        // earlier show() on the same instance.
        if(title!=null){
            this.title.setText(title);
        }

        if(typeface!=null){
            try {
                this.title.setTypeface(typeface);
            }catch (Exception e){}
        }

        //set countries picker adapter here
        countriesAdapter = new vCountriesAdapter(context, new vCountriesAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                close();
                if (callback!=null) {
                    callback.onComplete(true, 200, "Success", countriesAdapter.getItem(position));
                }
            }
        }).setDisplayMode(displayMode).setSelectedCountry(selectedCountry);
        countriesHolder.setAdapter(countriesAdapter);

        // Replaces the stored full list, so later clears restore this fresh copy.
        countriesList = vCountries.getCountriesList();
        countriesAdapter.setItems(countriesList);
        if(selectedCountry!=null) {
            for (int i=0;i<countriesList.size();i++){
                // Scrolls only for the first code match past index 2, and then to one row above it
                // so the row before the selection stays in view; a match at index 10 scrolls to 9,
                // while a match at index 2 or less is already on screen at the top. Since i > 2
                // there, the target is always i - 1.
                if(countriesList.get(i)!=null && countriesList.get(i).getCode().equals(selectedCountry.getCode()) && i>2) {
                    countriesHolder.scrollToPosition(i>0?(i-1):i);
                    break;
                }
            }
        }

        alertDialog.show();
    }
    // SHOW - UNIFIED METHOD TO DISPLAY COUNTRY PICKER DIALOG BY PASSING DESIRED DISPLAY MODE AND SELECTED COUNTRY


    public void close(){
        // Dismissing keeps the views and the search text; a later show() rebuilds the adapter and
        // list but does not clear the field.
        if(alertDialog!=null){
            alertDialog.dismiss();
        }
    }

    public void onSearch(final String searchText){
        if(searchText.length()>0){
            switchToContentPage();
            // The list view is shown again before the request so an earlier "nothing to show"
            // message is replaced.
            vCountries.getFilteredCountriesList(searchText, new vCountriesListCallback() {
                @Override
                public void onComplete(boolean isSuccess, int statusCode, String message, List<CountryDetails> items) {
                    // Drops stale results: a result is applied only when its message equals,
                    // ignoring case, the field's current trimmed text. If the user types "ger"
                    // then "germ", a late result tagged "ger" is discarded.
                    if(search.getEnteredTrimmedText().equalsIgnoreCase(message)) {
                        countriesAdapter.setItems(items);
                        if(items.size()>0){
                            switchToContentPage();
                            countriesHolder.scrollToPosition(0);
                        }else{
                            // An empty result shows the "nothing to show" text with the query in
                            // bold, built as HTML.
                            showNoDataIndicator(Html.fromHtml(activity.getString(R.string.nothing_to_show) + " (<b>"+searchText+"</b>)"));
                        }
                    }
                }
            });
        }else{
            onClearSearch();
        }
    }

    public void onClearSearch(){
        // Restores the full list from the last show() and scrolls back to the top.
        countriesAdapter.setItems(countriesList);
        countriesHolder.scrollToPosition(0);
        switchToContentPage();
    }

    public void switchToContentPage(){
        loading_view.setVisibility(View.GONE);
        countriesHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the panel in place of the list with the spinner and message visible;
     * showNoDataIndicator differs only in hiding the spinner.
     */
    public void showLoadingIndicator(CharSequence message){
        loading_view.setVisibility(View.VISIBLE);
        countriesHolder.setVisibility(View.GONE);

        loading_indicator.setVisibility(View.VISIBLE);
        this.message.setVisibility(View.VISIBLE);
        this.message.setText(message);
    }

    public void showNoDataIndicator(CharSequence message){
        loading_view.setVisibility(View.VISIBLE);
        countriesHolder.setVisibility(View.GONE);

        loading_indicator.setVisibility(View.GONE);
        this.message.setVisibility(View.VISIBLE);
        this.message.setText(message);
    }

}
