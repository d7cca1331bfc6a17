/*
 * Holds a conversion rate from one currency code to another, with an optional creation date and
 * optional currency detail objects that supply display names. The getters fill in defaults on
 * read, each written back into its field: an empty string for a null code and a rate of 1 for a
 * rate of 0.
 */
package com.evvatro.vmoneytracker.models;

import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;

public class ExchangeRateDetails
{
    String created_date;
    String from_currency;
    String to_currency;
    double rate;

    CurrencyDetails fromCurrencyDetails;
    CurrencyDetails toCurrencyDetails;

    /**
     * Passes null as the created date.
     */
    public ExchangeRateDetails(String from_currency, String to_currency, double rate)
    {
        this(null, from_currency, to_currency, rate);
    }

    public ExchangeRateDetails(String created_date, String from_currency, String to_currency, double rate)    {

        this.created_date = created_date;
        this.from_currency = from_currency;
        this.to_currency = to_currency;
        this.rate = rate;
    }

    public ExchangeRateDetails setCreatedDate(String created_date) {
        this.created_date = created_date;
        return this;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setFromCurrency(String from_currency) {
        this.from_currency = from_currency;
    }

    public String getFromCurrency()
    {
        if(from_currency == null)
        {
            from_currency = "";
        }

        return from_currency;
    }

    public void setToCurrency(String to_currency) {
        this.to_currency = to_currency;
    }

    public String getToCurrency() {

        if(to_currency == null)
        {
            to_currency = "";
        }

        return to_currency;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getRate()
    {
        // The getter never returns 0: a record built with rate 0 reads back 1 from then on, while
        // any other value, negative ones included, is returned as given.
        if(this.rate == 0) {
            this.rate = 1;
        }

        return rate;
    }

    public ExchangeRateDetails setFromCurrencyDetails(CurrencyDetails fromCurrencyDetails)
    {
        this.fromCurrencyDetails = fromCurrencyDetails;
        return this;
    }

    public CurrencyDetails getFromCurrencyDetails() {
        return fromCurrencyDetails;
    }

    /**
     * Returns an empty string when no currency details were attached; getToCurrencyName does the
     * same for the target side.
     */
    public String getFromCurrencyName() {
        return fromCurrencyDetails != null ? fromCurrencyDetails.getName() : "";
    }

    public ExchangeRateDetails setToCurrencyDetails(CurrencyDetails toCurrencyDetails) {
        this.toCurrencyDetails = toCurrencyDetails;
        return this;
    }

    public CurrencyDetails getToCurrencyDetails() {
        return toCurrencyDetails;
    }

    public String getToCurrencyName() {
        return toCurrencyDetails != null ? toCurrencyDetails.getName() : "";
    }
}
