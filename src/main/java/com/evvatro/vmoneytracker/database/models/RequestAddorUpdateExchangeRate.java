package com.evvatro.vmoneytracker.database.models;

import com.evvatro.vmoneytracker.models.ExchangeRateDetails;

/**
 * Exchange rate add/update request: the from and to currency codes and the rate, as in
 * ExchangeRateDetails.
 */
public class RequestAddorUpdateExchangeRate extends ExchangeRateDetails{

    public RequestAddorUpdateExchangeRate(String from_currency, String to_currency, double rate){
        super(from_currency, to_currency, rate);
    }
}
