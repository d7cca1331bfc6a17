/*
 * Country record holding a code, name, int image value, phone code, currency and an optional
 * alternative name; its getters replace null strings with "" and a null currency with an empty
 * CurrencyDetails, and store the replacement in the field.
 */
package com.evvatro.libs.vcountrieslib.models;

public class CountryDetails{
    String other_name;

    String code;
    String name;
    int image;
    String phone_code;
    CurrencyDetails currency;

    public CountryDetails(){}

    /**
     * The currency must be non-null here; it is stamped with this country's code, which lets
     * currency picker mode find the owning country again.
     */
    public CountryDetails(String code, String name, int image, String phoneCode, CurrencyDetails currency){
        this.code = code;
        this.name = name;
        this.image = image;
        this.phone_code = phoneCode;
        this.currency = currency.setCountryCode(code);
    }

    // getters
    public String getCode(){
        // The default is written back into the field, so every later read and the dialog's code
        // comparison see "" rather than null.
        if(code==null){
            code = "";
        }
        return code;
    }

    public String getName(){
        if(name==null){
            name = "";
        }
        return name;
    }

    public int getImage(){
        return image;
    }

    public String getPhoneCode(){
        if(phone_code==null){
            phone_code = "";
        }
        return phone_code;
    }
    public CurrencyDetails getCurrency(){
        if(currency==null){
            // This fallback currency carries no country code.
            currency = new CurrencyDetails("","","");
        }
        return currency;
    }
    // getters

    public CountryDetails setCurrency(CurrencyDetails currency){
        this.currency = currency;
        return this;
    }
    public CountryDetails setOtherName(String other_name){
        this.other_name = other_name;
        return this;
    }
    /**
     * May return null, unlike the other getters.
     */
    public String getOtherName(){
        return other_name;
    }
}
