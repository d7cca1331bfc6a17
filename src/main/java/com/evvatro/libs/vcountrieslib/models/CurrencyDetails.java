/*
 * Currency record with code, name, symbol and the code of its owning country, which CountryDetails
 * sets when constructed; getters replace null values with defaults and store them.
 */
package com.evvatro.libs.vcountrieslib.models;

public class CurrencyDetails{

    String country_code;
    String code;
    String name;
    String symbol;

    public CurrencyDetails(){}

    public CurrencyDetails(String code, String name, String symbol){
        this.code = code;
        this.name = name;
        this.symbol = symbol;
    }

    // getters
    public String getCode() {
        if (code == null) {
            code = "";
        }
        return code;
    }

    public String getName() {
        if (name == null) {
            name = "";
        }
        return name;
    }

    /**
     * A null symbol falls back to the code, so a currency built with code "ABC" and no symbol
     * reports "ABC".
     */
    public String getSymbol() {
        if (symbol == null) {
            symbol = getCode();
        }
        return symbol;
    }

    public CurrencyDetails setCountryCode(String country_code){
        this.country_code = country_code;
        return this;
    }

    /**
     * Null unless set through setCountryCode or the CountryDetails constructor.
     */
    public String getCountryCode() {
        return country_code;
    }
    // getters

}
