package com.evvatro.vmoneytracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvatro.libs.vcommonlib.interfaces.vActionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vChoiceSelectionCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemCallback;
import com.evvatro.libs.vcommonlib.interfaces.vItemsListCallback;
import com.evvatro.libs.vcommonlib.interfaces.vStatusCallback;
import com.evvatro.libs.vcommonlib.widgets.vRecyclerView;
import com.evvatro.libs.vcountrieslib.activities.vCountrySelectorActivity;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.vmoneytracker.R;
import com.evvatro.vmoneytracker.adapters.ExchangeRatesAdapter;
import com.evvatro.vmoneytracker.database.models.RequestAddorUpdateExchangeRate;
import com.evvatro.vmoneytracker.dialogs.ExchangeRateDialog;
import com.evvatro.vmoneytracker.models.ExchangeRateDetails;

import java.util.List;

/**
 * The stored exchange rates from the base currency: add one for a picked currency, edit a rate,
 * delete one.
 */
public class ExchangeRatesActivity extends vMoneyTrackerToolBarActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.actionAdd)
    View actionAdd;
    @BindView(R.id.itemsHolder)
    vRecyclerView itemsHolder;

    ExchangeRatesAdapter exchangeRatesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_rates);
        ButterKnife.bind(this);

        setToolbarTitleView(title);
        setToolbarTitle(getString(R.string.exchange_rates));
        getGoogleAnalytics().sendScreenName("Exchange Rates");

        hasLoadingView();
        getLoadingView().hasNoDataPageActionButton(getString(R.string.add_exchange_rate), new vActionCallback() {
            @Override
            public void onAction() {
                actionAdd.performClick();
            }
        });

        exchangeRatesAdapter = new ExchangeRatesAdapter(context, new ExchangeRatesAdapter.Callback() {
            @Override
            public void onItemClick(final int position) {
                ExchangeRateDetails exchangeRate = exchangeRatesAdapter.getItem(position);
                new ExchangeRateDialog(activity).show(exchangeRate.getFromCurrency(), exchangeRate.getToCurrency(), exchangeRate.getRate(), new ExchangeRateDialog.Callback() {
                    @Override
                    public void onComplete(String fromCurrency, String toCurrency, double rate) {
                        getDialogs().getLoadingDialog().show(getString(R.string.updating) + "...");
                        getDataBaseController().getExchangeRatesDatabase().updateExchangeRate(new RequestAddorUpdateExchangeRate(fromCurrency, toCurrency, rate), new vItemCallback<ExchangeRateDetails>() {
                            @Override
                            public void onComplete(boolean status, int code, String message, ExchangeRateDetails updatedExchangeRate) {
                                getDialogs().getLoadingDialog().close();
                                if (status) {
                                    getGoogleAnalytics().sendEvent("Exchange Rates", "Update Exchange Rate", "Success");
                                    exchangeRatesAdapter.updateItem(position, updatedExchangeRate);
                                    getRuntimeStorage().updateExchangeRates();
                                    showToastMessage(getString(R.string.exchange_rate) + " " + getString(R.string.updated_successfully).toLowerCase());
                                } else {
                                    onFailure("Update Exchange Rate", code, message);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onDeleteClick(final int position) {
                final ExchangeRateDetails exchangeRate = exchangeRatesAdapter.getItem(position);
                getDialogs().getChoiceSelectionDialog().show(getString(R.string.confirm), getString(R.string.are_you_sure_to_delete),
                        getString(R.string.no), getString(R.string.yes), new vChoiceSelectionCallback() {
                            @Override
                            public void onSelect(int index, String choice) {
                                if (choice.equalsIgnoreCase(getString(R.string.yes))) {
                                    getDialogs().getLoadingDialog().show(getString(R.string.deleting) + "...");
                                    getDataBaseController().getExchangeRatesDatabase().deleteExchangeRate(exchangeRate.getFromCurrency(), exchangeRate.getToCurrency(), new vStatusCallback() {
                                        @Override
                                        public void onComplete(boolean status, int code, String message) {
                                            getDialogs().getLoadingDialog().close();
                                            if (status) {
                                                getGoogleAnalytics().sendEvent("Exchange Rates", "Delete Exchange Rate", "Success");
                                                exchangeRatesAdapter.deleteItem(position);
                                                getRuntimeStorage().updateExchangeRates();
                                                showToastMessage(getString(R.string.exchange_rate) + " " + getString(R.string.deleted_successfully).toLowerCase());
                                                if (exchangeRatesAdapter.getItemCount() == 0) {
                                                    showNoDataIndicator(getString(R.string.nothing_to_show));
                                                }
                                            } else {
                                                onFailure("Delete Exchange Rate", code, message);
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }
        });
        itemsHolder.setupVerticalOrientation();
        itemsHolder.setAdapter(exchangeRatesAdapter);

        loadExchangeRates();
    }

    @Override
    public void onReloadPressed() {
        super.onReloadPressed();
        loadExchangeRates();
    }

    private void loadExchangeRates() {
        showLoadingIndicator(getString(R.string.loading) + " " + getString(R.string.exchange_rates).toLowerCase() + "...");
        getDataBaseController().getExchangeRatesDatabase().getAllExchangeRates(new vItemsListCallback<ExchangeRateDetails>() {
            @Override
            public void onComplete(boolean status, int code, String message, List<ExchangeRateDetails> exchangeRates) {
                if (status) {
                    exchangeRatesAdapter.setItems(exchangeRates);
                    if (exchangeRates.size() > 0) {
                        switchToContentPage();
                    } else {
                        showNoDataIndicator(getString(R.string.nothing_to_show));
                    }
                } else {
                    showReloadIndicator(getString(R.string.something_went_wrong_try_again));
                }
            }
        });
    }

    private void onFailure(String event, int code, String message) {
        if (code == 500) {
            getGoogleAnalytics().sendEvent("Exchange Rates", event, "Failure");
        }
        getDialogs().getNotificationDialog().show(getString(R.string.failure), message);
    }

    @OnClick(R.id.actionAdd)
    public void onClick(View view) {
        // The new rate is from the base currency, which the picker leaves out.
        Intent intent = new Intent(context, vCountrySelectorActivity.class);
        intent.putExtra("TITLE", getString(R.string.select_currency));
        intent.putExtra("DISPLAY_MODE", "SHOW_IN_CURRENCY_PICKER_MODE");
        intent.putExtra("EXCLUDE_CURRENCY", new Gson().toJson(getBaseCurrency()));
        startActivityForResult(intent, 56);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 56 && resultCode == RESULT_OK) {
            CountryDetails selectedCountry = new Gson().fromJson(data.getStringExtra("SELECTED_COUNTRY"), CountryDetails.class);
            new ExchangeRateDialog(activity).show(getBaseCurrency().getCode(), selectedCountry.getCurrency().getCode(), new ExchangeRateDialog.Callback() {
                @Override
                public void onComplete(String fromCurrency, String toCurrency, double rate) {
                    getDialogs().getLoadingDialog().show(getString(R.string.adding) + "...");
                    getDataBaseController().getExchangeRatesDatabase().addExchangeRate(new RequestAddorUpdateExchangeRate(fromCurrency, toCurrency, rate), new vItemCallback<ExchangeRateDetails>() {
                        @Override
                        public void onComplete(boolean status, int code, String message, ExchangeRateDetails exchangeRateDetails) {
                            getDialogs().getLoadingDialog().close();
                            if (status) {
                                getGoogleAnalytics().sendEvent("Exchange Rates", "Add Exchange Rate", "Success");
                                exchangeRatesAdapter.addItem(0, exchangeRateDetails);
                                switchToContentPage();
                                getRuntimeStorage().updateExchangeRates();
                                showToastMessage(getString(R.string.exchange_rate) + " " + getString(R.string.added_successfully).toLowerCase());
                            } else {
                                onFailure("Add Exchange Rate", code, message);
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }
}
