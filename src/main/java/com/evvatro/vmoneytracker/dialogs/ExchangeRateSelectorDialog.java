/*
 * Shows exchange rates in a selectable list built on BaseItemSelectorDialog, with a
 * base-currency-to-itself entry at rate 1 as the first row. show() either loads rates from the
 * activity's runtime storage behind a loading dialog or takes a given list, then fills the
 * adapter; tapping a row closes the dialog and reports the row through Callback. A row's refresh
 * action opens ExchangeRateDialog prefilled, saves the new rate to the database, updates the row
 * and the backing list, refreshes runtime storage and then selects that row. The add action opens
 * the country selector with request code 56, and the host must forward onActivityResult so the new
 * rate can be entered, saved, inserted at the top and selected. Search filters on a background
 * task whose result is applied only if the query is still current.
 */
package com.evvatro.vmoneytracker.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.methods.vCommonMethods;
import com.evvatro.libs.vcountrieslib.activities.vCountrySelectorActivity;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.activities.vMoneyTrackerToolBarActivity;
import com.evvatro.vmoneytracker.adapters.ExchangeRateSelectorAdapter;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateExchangeRate;
import com.evvatro.vmoneytracker.methods.ErrorMethods;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;

import java.util.ArrayList;
import java.util.List;

public class ExchangeRateSelectorDialog extends BaseItemSelectorDialog {

    /**
     * Rates without the base entry; refresh and add keep it in step with the adapter.
     */
    List<ExchangeRateDetails>      exchangeRatesList = new ArrayList<>();
    /**
     * The base entry followed by every rate in exchangeRatesList; used as the adapter's full list
     * and as the source for search. show() appends to it without clearing it first.
     */
    List<ExchangeRateDetails>      formattedExchangeRatesList = new ArrayList<>();
    ExchangeRateDetails            selectedExchangeRate;
    ExchangeRateSelectorAdapter    exchangeRateSelectorAdapter;
    Callback                       callback;

    /**
     * setupUI must run before the adapter is built, because it supplies context, activity and
     * itemsHolder used below.
     */
    public ExchangeRateSelectorDialog(final vMoneyTrackerToolBarActivity activity) {
        super();
        setupUI(activity);

        exchangeRateSelectorAdapter = new ExchangeRateSelectorAdapter(activity, new ExchangeRateSelectorAdapter.Callback() {
            @Override
            public void onItemClick(int position) {
                // Closes the dialog first, then reports the tapped row's item.
                closeDialog();
                if(callback != null){
                    callback.onSelect(exchangeRateSelectorAdapter.getItem(position));
                }
            }

            @Override
            public void onRefreshClick(final int position) {
                // Captured before the update so the backing list can be matched by the row's
                // original currency codes.
                final ExchangeRateDetails exchangeRate = exchangeRateSelectorAdapter.getItem(position);
                new ExchangeRateDialog(activity).show(exchangeRate.getFromCurrency(), exchangeRate.getToCurrency(), exchangeRate.getRate(), new ExchangeRateDialog.Callback() {
                    @Override
                    public void onComplete(final String fromCurrency, final String toCurrency, final double rate) {
                        activity.getDialogs().getLoadingDialog().show(context.getString(R.string.updating)+"...");
                        // The database write runs asynchronously; the loading dialog stays up
                        // until its callback.
                        activity.getDataBaseController().getExchangeRatesDatabase().updateExchangeRate(new RequestAddorUpdateExchangeRate(fromCurrency, toCurrency, rate), new vItemCallback<ExchangeRateDetails>() {
                            @Override
                            public void onComplete(boolean success, int responseCode, String responseMessage, ExchangeRateDetails updatedExchangeRate) {
                                activity.getDialogs().getLoadingDialog().close();
                                if (success) {
                                    activity.getGoogleAnalytics().sendEvent("Exchange Rates", "Update Exchange Rate", "Success");
                                    // The row is updated first, so the onItemClick call that
                                    // follows closes the dialog and reports the updated rate.
                                    exchangeRateSelectorAdapter.updateItem(position, updatedExchangeRate);
                                    onItemClick(position);

                                    // Matches on both currency codes ignoring case and replaces
                                    // only the first matching entry.
                                    for (int i = 0; i < exchangeRatesList.size(); i++) {
                                        if (exchangeRatesList.get(i).getFromCurrency().equalsIgnoreCase(exchangeRate.getFromCurrency()) && exchangeRatesList.get(i).getToCurrency().equalsIgnoreCase(exchangeRate.getToCurrency())) {
                                            exchangeRatesList.set(i, updatedExchangeRate);
                                            break;
                                        }
                                    }

                                    // Runtime storage is refreshed after the local lists are
                                    // updated.
                                    activity.getRuntimeStorage().updateExchangeRates();
                                } else {
                                    // Only response code 500 is logged to analytics as a failure;
                                    // every failure shows the retry toast.
                                    if (responseCode == 500) {
                                        activity.getGoogleAnalytics().sendEvent("Exchange Rates", "Update Exchange Rate", "Failure");
                                    }
                                    activity.showToastMessage(context.getString(R.string.something_went_wrong_try_again));
                                }
                            }
                        });
                    }
                });
            }
        });
        // itemsHolder comes from the base class, set up by setupUI above.
        itemsHolder.setAdapter(exchangeRateSelectorAdapter);
    }

    public ExchangeRateSelectorDialog show(Callback callback) {
        // The cast selects the overload that loads rates from runtime storage.
        return show((ExchangeRateDetails) null, callback);
    }

    /**
     * Returns at once; the list appears only when runtime storage calls back. The loading dialog
     * is closed on success and failure alike, and a null list keeps the current exchangeRatesList
     * (see the null check in the list overload).
     */
    public ExchangeRateSelectorDialog show(final ExchangeRateDetails selectedExchangeRate, final Callback callback) {
        activity.getDialogs().getLoadingDialog().show(context.getString(R.string.loading) + " " + context.getString(R.string.exchange_rates) + "...");
        activity.getRuntimeStorage().getExchangeRatesList(new vItemsListCallback<ExchangeRateDetails>() {
            @Override
            public void onComplete(boolean success, int responseCode, String responseMessage, List<ExchangeRateDetails> exchangeRateDetailsItems) {
                activity.getDialogs().closeLoadingDialog();
                show(exchangeRateDetailsItems, selectedExchangeRate, callback);
            }
        });
        return this;
    }

    public ExchangeRateSelectorDialog show(List<ExchangeRateDetails> exchangeRatesList, Callback callback){
        return show(exchangeRatesList, null, callback);
    }

    public ExchangeRateSelectorDialog show(List<ExchangeRateDetails> exchangeRatesList, ExchangeRateDetails selectedExchangeRate, Callback callback){
        this.callback = callback;
        if(exchangeRatesList != null) {
            this.exchangeRatesList = exchangeRatesList;
        }

        this.selectedExchangeRate = selectedExchangeRate;

        // Base entry: the base code to itself at rate 1, with both currency details set to the
        // base currency.
        CurrencyDetails baseCurrency = activity.getBaseCurrency();
        formattedExchangeRatesList.add(new ExchangeRateDetails(baseCurrency.getCode(), baseCurrency.getCode(),1).setFromCurrencyDetails(baseCurrency).setToCurrencyDetails(baseCurrency));
        for (int i=0; i<this.exchangeRatesList.size(); i++){
            formattedExchangeRatesList.add(this.exchangeRatesList.get(i));
        }

        // The search field is shown only when there are more than 3 rates, not counting the base
        // entry.
        searchView.setVisibility(this.exchangeRatesList.size() <= 3 ? View.GONE : View.VISIBLE);
        // The selected rate is handed to the adapter before its items are set.
        exchangeRateSelectorAdapter.setSelectedExchangeRate(selectedExchangeRate);
        exchangeRateSelectorAdapter.setItems(formattedExchangeRatesList);

        if(exchangeRateSelectorAdapter.getItemCount() == 0){
            showNoDataIndicator(context.getString(R.string.nothing_to_show));
        }

        showDialog();
        return this;
    }

    public ExchangeRateSelectorDialog setTitle(String title){
        setDialogTitle(title);
        return this;
    }

    public ExchangeRateSelectorDialog hasAddOption(){
        return hasAddOption(context.getString(R.string.add_exchange_rate));
    }

    public ExchangeRateSelectorDialog hasAddOption(String addOptionText){
        hasAddButton(addOptionText);
        return this;
    }

    @Override
    public void onAddNew() {
        super.onAddNew();
        Intent intent = new Intent(activity, vCountrySelectorActivity.class);
        intent.putExtra("TITLE", context.getString(R.string.select_currency));
        intent.putExtra("DISPLAY_MODE", "SHOW_IN_CURRENCY_PICKER_MODE");
        // The base currency is sent as JSON so the picker leaves it out; code 56 is matched in
        // onActivityResult.
        intent.putExtra("EXCLUDE_CURRENCY", new Gson().toJson(activity.getBaseCurrency()));
        activity.startActivityForResult(intent, 56);
    }

    @Override
    public void onSearch(final String searchQuery) {
        super.onSearch(searchQuery);
        if(searchQuery.length() > 0){
            switchToContentPage();
            frequentlyUsedContainer.setVisibility(View.GONE);
            // Filtering runs on AsyncTask.THREAD_POOL_EXECUTOR and reads
            // formattedExchangeRatesList from that thread; each task has its own filteredList.
            new AsyncTask<Void, Void, Void>(){
                List<ExchangeRateDetails> filteredList = new ArrayList<>();
                @Override
                protected Void doInBackground(Void... voids) {
                    for (int i=0; i<formattedExchangeRatesList.size(); i++){
                        ExchangeRateDetails exchangeRateDetails = formattedExchangeRatesList.get(i);

                        if(   exchangeRateDetails.getFromCurrency().toLowerCase().contains(searchQuery.toLowerCase())
                                || exchangeRateDetails.getFromCurrencyName().toLowerCase().contains(searchQuery.toLowerCase())
                                || exchangeRateDetails.getToCurrency().toLowerCase().contains(searchQuery.toLowerCase())
                                || exchangeRateDetails.getToCurrencyName().toLowerCase().contains(searchQuery.toLowerCase())
                                ){
                            filteredList.add(exchangeRateDetails);
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Results are dropped if the search text changed while the task ran, so a
                    // slower, older query cannot overwrite newer results.
                    if(search.getEnteredTrimmedText().equalsIgnoreCase(searchQuery)){
                        exchangeRateSelectorAdapter.setItems(filteredList);
                        if(filteredList.size() > 0){
                            switchToContentPage();
                        }
                        else{
                            // The query is placed in bold HTML after the "nothing to show" text.
                            showNoDataIndicator(vCommonMethods.fromHtml(activity.getString(R.string.nothing_to_show)+ " <b>"+ searchQuery +"</b>"));
                        }
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        else{
            onClearSearch();
        }
    }

    @Override
    public void onClearSearch() {
        super.onClearSearch();
        // Restores the full list, including the base entry, and shows the frequently-used section
        // again.
        exchangeRateSelectorAdapter.setItems(formattedExchangeRatesList);
        frequentlyUsedContainer.setVisibility(View.VISIBLE);
        switchToContentPage();
    }

    /**
     * Must be called by the host activity. data carries the picked country as JSON under
     * "SELECTED_COUNTRY"; any exception while reading it or opening the rate dialog is caught and
     * ignored, so no dialog appears.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 56 && resultCode == Activity.RESULT_OK){
            try {
                CountryDetails selectedCountry = new Gson().fromJson(data.getStringExtra("SELECTED_COUNTRY"), CountryDetails.class);
                CurrencyDetails currencyDetails = selectedCountry.getCurrency();
                // The rate runs from the base currency to the picked one, and the three-argument
                // show() makes the dialog fetch it online.
                new ExchangeRateDialog(activity).show(activity.getBaseCurrency().getCode(), currencyDetails.getCode(), new ExchangeRateDialog.Callback() {
                    @Override
                    public void onComplete(String fromCurrency, String toCurrency, double rate) {
                        activity.getDialogs().getLoadingDialog().show(activity.getString(R.string.adding) + "...");
                        activity.getDataBaseController().getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate(fromCurrency, toCurrency, rate), new vItemCallback<ExchangeRateDetails>() {
                            @Override
                            public void onComplete(boolean success, int responseCode, String responseMessage, ExchangeRateDetails exchangeRateDetails) {
                                activity.getDialogs().getLoadingDialog().close();
                                if(success){
                                    activity.getGoogleAnalytics().sendEvent("Exchange Rates", "Add Exchange Rate", "Success");
                                    activity.getGoogleAnalytics().sendEvent("Features", "On The Go", "Add Exchange Rate");

                                    activity.showToastMessage(activity.getString(R.string.exchange_rate) + " " + activity.getString(R.string.added_successfully).toLowerCase());
                                    // addItem(0, …) returns the new row's position, and passing
                                    // that position to the adapter callback's onItemClick closes
                                    // the dialog and reports the new rate.
                                    exchangeRateSelectorAdapter.getCallback().onItemClick(exchangeRateSelectorAdapter.addItem(0, exchangeRateDetails));
                                    // Both branches put the new rate first in exchangeRatesList.
                                    if(exchangeRatesList.size() > 0){
                                        exchangeRatesList.add(0, exchangeRateDetails);
                                    }
                                    else{
                                        exchangeRatesList.add(exchangeRateDetails);
                                    }
                                }
                                else{
                                    if(responseCode == 500){
                                        activity.getGoogleAnalytics().sendEvent("Exchange Rates", "Add Exchange Rate", "Failure");
                                    }
                                    // ErrorMethods shows a message chosen from the response code,
                                    // naming the entity as an exchange rate.
                                    new ErrorMethods(activity).setEntityName(activity.getString(R.string.exchange_rate)).show(responseCode, responseMessage);
                                }
                            }
                        });
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Receives the chosen row: the base entry, a stored rate, or one just updated or added.
     */
    public interface Callback{
        void onSelect(ExchangeRateDetails selectedExchangeRate);
    }
}
