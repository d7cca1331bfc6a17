/*
 * Holds a hard-coded table of countries, each with a three-letter code, display name, flag
 * drawable, dialling code and currency, and answers lookups against it. getCountriesList builds
 * the table afresh on every call, and each lookup method walks that fresh list in its alphabetical
 * insertion order, so the first matching entry wins wherever several countries share a value.
 * getCountryDetails and getCurrencyDetails return a single exact match or null.
 * getFilteredCountriesList collects every entry that matches by code, currency, dialling code or
 * name fragment. Its callback overload runs that same filter on an AsyncTask and reports the
 * result on the main thread.
 */
package com.evvatro.libs.vcountrieslib.constants;

import android.os.AsyncTask;

import com.evvatro.libs.vcountrieslib.R;
import com.evvatro.libs.vcountrieslib.interfaces.vCountriesListCallback;
import com.evvatro.libs.vcountrieslib.models.CountryDetails;
import com.evvatro.libs.vcountrieslib.models.CurrencyDetails;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only static members and keeps no cached table or instance state. Every lookup therefore pays
 * for rebuilding the full list, and separate calls never hand out the same entry objects.
 */
public class vCountries {

    /**
     * Builds the country table from scratch, one CountryDetails per add call, each with its own
     * CurrencyDetails, arranged alphabetically by display name. The order matters to the lookups
     * below, because they scan from index 0 and either stop at or collect entries in this order.
     * Each caller receives a new ArrayList, so sorting it or removing entries from it affects only
     * that caller's copy.
     */
    public static List<CountryDetails> getCountriesList() {

        // A plain ArrayList, filled below and returned as is, so it stays mutable for the caller.
        List<CountryDetails> countriesList = new ArrayList<>();

        // Arguments are, in order: three-letter country code, display name, flag drawable resource
        // id, international dialling code with a leading plus, and a CurrencyDetails built from
        // currency code, currency name and symbol. getCountryDetails compares the first, second
        // and fourth values as whole strings, ignoring case. A new entry must therefore spell them
        // exactly as a caller would search for them.
        countriesList.add(new CountryDetails("AFG", "Afghanistan", R.drawable.flag_afghanistan, "+93", new CurrencyDetails("AFN", "Afghan afghani", "؋")));
        countriesList.add(new CountryDetails("ALB", "Albania", R.drawable.flag_albania, "+355", new CurrencyDetails("ALL", "Albanian lek", "Lek")));
        countriesList.add(new CountryDetails("DZA", "Algeria", R.drawable.flag_algeria, "+213", new CurrencyDetails("DZD", "Algerian dinar", "دج")));
        // Dialling codes inside shared numbering plans carry a hyphenated area part, as in
        // "+1-684" here. getCountryDetails compares the whole string, so only a search for
        // "+1-684" finds this entry there. getFilteredCountriesList uses a substring test, so
        // "684" or "+1" also match it.
        countriesList.add(new CountryDetails("ASM", "American Samoa", R.drawable.flag_american_samoa, "+1-684", new CurrencyDetails("USD", "United States dollar", "$")));
        // This is the first EUR entry in the list. getCurrencyDetails("EUR") therefore returns the
        // CurrencyDetails made on this line, after setCountryCode(null) has been applied to it.
        countriesList.add(new CountryDetails("AND", "Andorra", R.drawable.flag_andorra, "+376", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("AGO", "Angola", R.drawable.flag_angola, "+244", new CurrencyDetails("AOA", "Angolan kwanza", "Kz")));
        // This is the first of several XCD entries, and their symbols differ ("$" here, "EC$" for
        // Dominica). getCurrencyDetails("XCD") stops at this entry, so the symbol it returns is
        // "$".
        countriesList.add(new CountryDetails("AIA", "Anguilla", R.drawable.flag_anguilla, "+1-264", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "$")));
        countriesList.add(new CountryDetails("ATG", "Antigua and Barbuda", R.drawable.flag_antigua_and_barbuda, "+1-268", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "$")));
        // Many currencies share the bare symbol "$". getFilteredCountriesList("$") returns every
        // entry whose symbol is exactly "$", this one included. It does not return Canada's "C$"
        // or Australia's "A$", because symbols are compared as whole strings.
        countriesList.add(new CountryDetails("ARG", "Argentina", R.drawable.flag_argentina, "+54", new CurrencyDetails("ARS", "Argentina peso", "$")));
        countriesList.add(new CountryDetails("ARM", "Armenia", R.drawable.flag_armenia, "+374", new CurrencyDetails("AMD", "Armenian dram", "֏")));
        countriesList.add(new CountryDetails("ABW", "Aruba", R.drawable.flag_aruba, "+297", new CurrencyDetails("AWG", "Aruban florin", "Afl.")));
        countriesList.add(new CountryDetails("AUS", "Australia", R.drawable.flag_australia, "+61", new CurrencyDetails("AUD", "Australia dollar", "A$")));
        countriesList.add(new CountryDetails("AUT", "Austria", R.drawable.flag_austria, "+43", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("AZE", "Azerbaijan", R.drawable.flag_azerbaijan, "+994", new CurrencyDetails("AZN", "Azerbaijani manat", "₼")));

        countriesList.add(new CountryDetails("BHS", "Bahamas", R.drawable.flag_bahamas, "+1-242", new CurrencyDetails("BSD", "Bahamian dollar", "B$")));
        countriesList.add(new CountryDetails("BHR", "Bahrain", R.drawable.flag_bahrain, "+973", new CurrencyDetails("BHD", "Bahraini dinar", ".د.ب")));
        countriesList.add(new CountryDetails("BGD", "Bangladesh", R.drawable.flag_bangladesh, "+880", new CurrencyDetails("BDT", "Bangladeshi taka", "৳")));
        countriesList.add(new CountryDetails("BRB", "Barbados", R.drawable.flag_barbados, "+1-246", new CurrencyDetails("BBD", "Barbadian dollar", "Bds$")));
        countriesList.add(new CountryDetails("BLR", "Belarus", R.drawable.flag_belarus, "+375", new CurrencyDetails("BYN", "Belarusian ruble", "Br")));
        countriesList.add(new CountryDetails("BEL", "Belgium", R.drawable.flag_belgium, "+32", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("BLZ", "Belize", R.drawable.flag_belize, "+501", new CurrencyDetails("BZD", "Belize Dollar", "BZ$")));
        countriesList.add(new CountryDetails("BEN", "Benin", R.drawable.flag_benin, "+229", new CurrencyDetails("XOF", "West African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("BMU", "Bermuda", R.drawable.flag_bermuda, "+1-441", new CurrencyDetails("BMD", "Bermuda dollar", "BD$")));
        // The country code and the currency code are both "BTN". In getFilteredCountriesList
        // either test admits this entry, but the or-chain adds it only once.
        countriesList.add(new CountryDetails("BTN", "Bhutan", R.drawable.flag_bhutan, "+975", new CurrencyDetails("BTN", "Bhutanese ngultrum", "Nu.")));
        countriesList.add(new CountryDetails("BOL", "Bolivia", R.drawable.flag_bolivia, "+591", new CurrencyDetails("BOB", "Bolivian boliviano", "Bs.")));
        countriesList.add(new CountryDetails("BIH", "Bosnia and Herzegovina", R.drawable.flag_bosnia_and_herzegovina, "+387", new CurrencyDetails("BAM", "Convertible mark", "KM")));
        countriesList.add(new CountryDetails("BWA", "Botswana", R.drawable.flag_botswana, "+267", new CurrencyDetails("BWP", "Botswana pula", "P")));
        countriesList.add(new CountryDetails("BRA", "Brazil", R.drawable.flag_brazil, "+55", new CurrencyDetails("BRL", "Brazilian real", "R$")));
        countriesList.add(new CountryDetails("IOT", "British Indian Ocean Territory", R.drawable.flag_british_indian_ocean_territory, "+246", new CurrencyDetails("USD", "United States dollar", "$")));
        countriesList.add(new CountryDetails("VGB", "British Virgin Islands", R.drawable.flag_british_virgin_islands, "+1-284", new CurrencyDetails("USD", "United States dollar", "$")));
        countriesList.add(new CountryDetails("BRN", "Brunei", R.drawable.flag_brunei, "+673", new CurrencyDetails("BND", "Brunei dollar", "B$")));

        countriesList.add(new CountryDetails("BGR", "Bulgaria", R.drawable.flag_bulgaria, "+359", new CurrencyDetails("BGN", "Bulgarian lev", "лв")));
        countriesList.add(new CountryDetails("BFA", "Burkina Faso", R.drawable.flag_burkina_faso, "+226", new CurrencyDetails("XOF", "West African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("BDI", "Burundi", R.drawable.flag_burundi, "+257", new CurrencyDetails("BIF", "Burundi franc", "FBu")));
        countriesList.add(new CountryDetails("KHM", "Cambodia", R.drawable.flag_cambodia, "+855", new CurrencyDetails("KHR", "Cambodian riel", "៛")));
        countriesList.add(new CountryDetails("CMR", "Cameroon", R.drawable.flag_cameroon, "+237", new CurrencyDetails("XAF", "Central African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("CAN", "Canada", R.drawable.flag_canada, "+1 ", new CurrencyDetails("CAD", "Canada dollar", "C$")));

        countriesList.add(new CountryDetails("CPV", "Cape Verde", R.drawable.flag_cape_verde, "+238", new CurrencyDetails("CVE", "Cape Verdean escudo", "Esc")));

        countriesList.add(new CountryDetails("CYM", "Cayman Islands", R.drawable.flag_cayman_islands, "+1-345", new CurrencyDetails("KYD", "Cayman Islands dollar", "CI$")));
        countriesList.add(new CountryDetails("CAF", "Central African Republic", R.drawable.flag_central_african_republic, "+236", new CurrencyDetails("XAF", "Central African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("TCD", "Chad", R.drawable.flag_chad, "+235", new CurrencyDetails("XAF", "Central African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("CHL", "Chile", R.drawable.flag_chile, "+56", new CurrencyDetails("CLP", "Chile peso", "$")));
        countriesList.add(new CountryDetails("CHN", "China", R.drawable.flag_china, "+86", new CurrencyDetails("CNY", "China yuan renminbi", "¥")));

        countriesList.add(new CountryDetails("CXR", "Christmas Island", R.drawable.flag_christmas_island, "+61", new CurrencyDetails("AUD", "Australia dollar", "A$")));
        countriesList.add(new CountryDetails("CCK", "Cocos Islands", R.drawable.flag_cocos_islands, "+61 ", new CurrencyDetails("AUD", "Australia dollar", "A$")));
        countriesList.add(new CountryDetails("COL", "Colombia", R.drawable.flag_colombia, "+57", new CurrencyDetails("COP", "Colombia peso", "$")));

        countriesList.add(new CountryDetails("COM", "Comoros", R.drawable.flag_comoros, "+269", new CurrencyDetails("KMF", "Comorian franc", "CF")));

        countriesList.add(new CountryDetails("COK", "Cook Islands", R.drawable.flag_cook_islands, "+682", new CurrencyDetails("NZD", "New zealand dollar", "NZ$")));

        countriesList.add(new CountryDetails("CRI", "Costa Rica", R.drawable.flag_costa_rica, "+506", new CurrencyDetails("CRC", "Costa rica colon", "₡")));
        countriesList.add(new CountryDetails("HRV", "Croatia", R.drawable.flag_croatia, "+385", new CurrencyDetails("HRK", "Croatian kuna", "kn")));
        countriesList.add(new CountryDetails("CUB", "Cuba", R.drawable.flag_cuba, "+53", new CurrencyDetails("CUP", "Cuban peso", "₱")));
        countriesList.add(new CountryDetails("CUW", "Curacao", R.drawable.flag_curacao, "+599", new CurrencyDetails("ANG", "Netherlands Antillean guilder", "NAf")));
        countriesList.add(new CountryDetails("CYP", "Cyprus", R.drawable.flag_cyprus, "+357", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("CZE", "Czech Republic", R.drawable.flag_czech_republic, "+420", new CurrencyDetails("CZK", "Czech koruna", "Kč")));
        countriesList.add(new CountryDetails("COD", "Democratic Republic of the Congo", R.drawable.flag_democratic_republic_of_the_congo, "+243", new CurrencyDetails("CDF", "Congolese franc", "FC")));
        countriesList.add(new CountryDetails("DNK", "Denmark", R.drawable.flag_denmark, "+45", new CurrencyDetails("DKK", "Danish krone", "Dkr")));

        countriesList.add(new CountryDetails("DJI", "Djibouti", R.drawable.flag_djibouti, "+253", new CurrencyDetails("DJF", "Djibouti franc", "Fdj")));

        countriesList.add(new CountryDetails("DMA", "Dominica", R.drawable.flag_dominica, "+1-767", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "EC$")));
        countriesList.add(new CountryDetails("DOM", "Dominican Republic", R.drawable.flag_dominican_republic, "+1-809", new CurrencyDetails("DOP", "Dominican peso", "RD$")));

        countriesList.add(new CountryDetails("TLS", "East Timor", R.drawable.flag_east_timor, "+670", new CurrencyDetails("USD", "United States dollar", "$")));
        countriesList.add(new CountryDetails("ECU", "Ecuador", R.drawable.flag_ecuador, "+593", new CurrencyDetails("USD", "United States dollar", "$")));
        countriesList.add(new CountryDetails("EGY", "Egypt", R.drawable.flag_egypt, "+20", new CurrencyDetails("EGP", "Egypt pound", "E£")));
        countriesList.add(new CountryDetails("SLV", "El Salvador", R.drawable.flag_el_salvador, "+503", new CurrencyDetails("USD", "United States dollar", "$")));

        countriesList.add(new CountryDetails("GNQ", "Equatorial Guinea", R.drawable.flag_equatorial_guinea, "+240", new CurrencyDetails("XAF", "Central African CFA franc", "CFA")));

        countriesList.add(new CountryDetails("ERI", "Eritrea", R.drawable.flag_eritrea, "+291", new CurrencyDetails("ERN", "Eritrean nakfa", "Nfk")));

        countriesList.add(new CountryDetails("EST", "Estonia", R.drawable.flag_estonia, "+372", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("ETH", "Ethiopia", R.drawable.flag_ethiopia, "+251", new CurrencyDetails("ETB", "Ethiopian birr", "Br")));
        countriesList.add(new CountryDetails("FLK", "Falkland Islands", R.drawable.flag_falkland_islands, "+500", new CurrencyDetails("FKP", "Falkland Islands pound", "FK£")));
        countriesList.add(new CountryDetails("FRO", "Faroe Islands", R.drawable.flag_faroe_islands, "+298", new CurrencyDetails("DKK", "Danish krone", " kr.")));
        countriesList.add(new CountryDetails("FJI", "Fiji", R.drawable.flag_fiji, "+679", new CurrencyDetails("FJD", "Fijian dollar", "FJ$")));
        countriesList.add(new CountryDetails("FIN", "Finland", R.drawable.flag_finland, "+358", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("FRA", "France", R.drawable.flag_france, "+33", new CurrencyDetails("EUR", "European euro", "€")));


        countriesList.add(new CountryDetails("PYF", "French Polynesia", R.drawable.flag_french_polynesia, "+689", new CurrencyDetails("XPF", "CFP Franc", "CFP")));

        countriesList.add(new CountryDetails("GAB", "Gabon", R.drawable.flag_gabon, "+241", new CurrencyDetails("XAF", "Central African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("GMB", "Gambia", R.drawable.flag_gambia, "+220", new CurrencyDetails("GMD", "Gambian dalasi", "D")));


        countriesList.add(new CountryDetails("GEO", "Georgia", R.drawable.flag_georgia, "+995", new CurrencyDetails("GEL", "Georgian lari", "ლ")));
        countriesList.add(new CountryDetails("DEU", "Germany", R.drawable.flag_germany, "+49", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("GHA", "Ghana", R.drawable.flag_ghana, "+233", new CurrencyDetails("GHS", "Ghanaian cedi", "GH₵")));
        countriesList.add(new CountryDetails("GIB", "Gibraltar", R.drawable.flag_gibraltar, "+350", new CurrencyDetails("GIP", "Gibraltar pound", "£")));

        countriesList.add(new CountryDetails("GRC", "Greece", R.drawable.flag_greece, "+30", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("GRL", "Greenland", R.drawable.flag_greenland, "+299", new CurrencyDetails("DKK", "Danish krone", "Dkr")));
        countriesList.add(new CountryDetails("GRD", "Grenada", R.drawable.flag_grenada, "+1-473", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "$")));
        countriesList.add(new CountryDetails("GUM", "Guam", R.drawable.flag_guam, "+1-671", new CurrencyDetails("USD", "United states dollar", "$")));
        countriesList.add(new CountryDetails("GTM", "Guatemala", R.drawable.flag_guatemala, "+502", new CurrencyDetails("GTQ", "Guatemalan quetzal", "Q")));
        // Crown dependency entries use "+44-" plus a local prefix. A whole-string search for "+44"
        // in getCountryDetails passes this entry and returns United Kingdom, while the filter's
        // substring test matches all of them.
        countriesList.add(new CountryDetails("GGY", "Guernsey", R.drawable.flag_guernsey, "+44-1481", new CurrencyDetails("GBP", "Pound sterling", "£")));

        countriesList.add(new CountryDetails("GIN", "Guinea", R.drawable.flag_guinea, "+224", new CurrencyDetails("GNF", "Guinea Franc", "FG")));
        countriesList.add(new CountryDetails("GNB", "Guinea-Bissau", R.drawable.flag_guinea_bissau, "+245", new CurrencyDetails("XOF", "West African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("GUY", "Guyana", R.drawable.flag_guyana, "+592", new CurrencyDetails("GYD", "Guyanese dollar", "G$")));
        countriesList.add(new CountryDetails("HTI", "Haiti", R.drawable.flag_haiti, "+509", new CurrencyDetails("HTG", "Haitian gourde", "G")));
        countriesList.add(new CountryDetails("HND", "Honduras", R.drawable.flag_honduras, "+504", new CurrencyDetails("HNL", "Honduran lempira", "L")));
        countriesList.add(new CountryDetails("HKG", "Hong Kong", R.drawable.flag_hong_kong, "+852", new CurrencyDetails("HKD", "Hong kong dollar", "HK$")));
        countriesList.add(new CountryDetails("HUN", "Hungary", R.drawable.flag_hungary, "+36", new CurrencyDetails("HUF", "Hungarian forint", "Ft")));
        countriesList.add(new CountryDetails("ISL", "Iceland", R.drawable.flag_iceland, "+354", new CurrencyDetails("ISK", "Icelandic krona", "kr")));
        countriesList.add(new CountryDetails("IND", "India", R.drawable.flag_india, "+91", new CurrencyDetails("INR", "Indian rupee", "₹")));
        countriesList.add(new CountryDetails("IDN", "Indonesia", R.drawable.flag_indonesia, "+62", new CurrencyDetails("IDR", "Indonesian rupiah", "Rp")));
        countriesList.add(new CountryDetails("IRN", "Iran", R.drawable.flag_iran, "+98", new CurrencyDetails("IRR", "Iranian rial", "﷼")));
        countriesList.add(new CountryDetails("IRQ", "Iraq", R.drawable.flag_iraq, "+964", new CurrencyDetails("IQD", "Iraqi dinar", "ع.د")));
        countriesList.add(new CountryDetails("IRL", "Ireland", R.drawable.flag_ireland, "+353", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("IMN", "Isle of Man", R.drawable.flag_isle_of_man, "+44-1624", new CurrencyDetails("GBP", "Pound sterling", "£")));

        countriesList.add(new CountryDetails("ISR", "Israel", R.drawable.flag_israel, "+972", new CurrencyDetails("ILS", "Israeli new shekel", "₪")));
        countriesList.add(new CountryDetails("ITA", "Italy", R.drawable.flag_italy, "+39", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("CIV", "Ivory Coast", R.drawable.flag_ivory_coast, "+225", new CurrencyDetails("XOF", "West African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("JAM", "Jamaica", R.drawable.flag_jamaica, "+1-876", new CurrencyDetails("JMD", "Jamaican dollar", "J$")));

        countriesList.add(new CountryDetails("JPN", "Japan", R.drawable.flag_japan, "+81", new CurrencyDetails("JPY", "Japanese yen", "¥")));

        countriesList.add(new CountryDetails("JEY", "Jersey", R.drawable.flag_jersey, "+44-1534", new CurrencyDetails("GBP", "Pound sterling", "£")));
        countriesList.add(new CountryDetails("JOR", "Jordan", R.drawable.flag_jordan, "+962", new CurrencyDetails("JOD", "Jordanian dinar", "د.ا")));
        // Kazakhstan and Russia both use "+7". Kazakhstan comes first, so getCountryDetails("+7")
        // returns this entry and never reaches Russia.
        countriesList.add(new CountryDetails("KAZ", "Kazakhstan", R.drawable.flag_kazakhstan, "+7", new CurrencyDetails("KZT", "Kazakhstani tenge", "₸")));
        countriesList.add(new CountryDetails("KEN", "Kenya", R.drawable.flag_kenya, "+254", new CurrencyDetails("KES", "Kenyan shilling", "KSh")));

        countriesList.add(new CountryDetails("KIR", "Kiribati", R.drawable.flag_kiribati, "+686", new CurrencyDetails("AUD", "Australia dollar", "A$")));

        countriesList.add(new CountryDetails("XKX", "Kosovo", R.drawable.flag_kosovo, "+383", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("KWT", "Kuwait", R.drawable.flag_kuwait, "+965", new CurrencyDetails("KWD", "Kuwaiti dinar", "KD")));
        countriesList.add(new CountryDetails("KGZ", "Kyrgyzstan", R.drawable.flag_kyrgyzstan, "+996", new CurrencyDetails("KGS", "Kyrgyzstani som", "Лв")));
        countriesList.add(new CountryDetails("LAO", "Laos", R.drawable.flag_laos, "+856", new CurrencyDetails("LAK", "Lao kip", "₭N")));
        countriesList.add(new CountryDetails("LVA", "Latvia", R.drawable.flag_latvia, "+371", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("LBN", "Lebanon", R.drawable.flag_lebanon, "+961", new CurrencyDetails("LBP", "Lebanese pound", "£")));
        countriesList.add(new CountryDetails("LSO", "Lesotho", R.drawable.flag_lesotho, "+266", new CurrencyDetails("LSL", "Lesotho loti", "L")));
        countriesList.add(new CountryDetails("LBR", "Liberia", R.drawable.flag_liberia, "+231", new CurrencyDetails("LRD", "Liberian dollar", "L$")));
        countriesList.add(new CountryDetails("LBY", "Libya", R.drawable.flag_libya, "+218", new CurrencyDetails("LYD", "Libyan dinar", "LD")));
        countriesList.add(new CountryDetails("LIE", "Liechtenstein", R.drawable.flag_liechtenstein, "+423", new CurrencyDetails("CHF", "Swiss franc", "Fr.")));

        countriesList.add(new CountryDetails("LTU", "Lithuania", R.drawable.flag_lithuania, "+370", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("LUX", "Luxembourg", R.drawable.flag_luxembourg, "+352", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("MAC", "Macau", R.drawable.flag_macau, "+853", new CurrencyDetails("MOP", "Macanese pataca", "MOP$")));
        countriesList.add(new CountryDetails("MKD", "Macedonia", R.drawable.flag_macedonia, "+389", new CurrencyDetails("MKD", "Macedonian denar", "den")));
        countriesList.add(new CountryDetails("MDG", "Madagascar", R.drawable.flag_madagascar, "+261", new CurrencyDetails("MGA", "Malagasy ariary", "Ar")));
        countriesList.add(new CountryDetails("MWI", "Malawi", R.drawable.flag_malawi, "+265", new CurrencyDetails("MWK", "Malawian kwacha", "MK")));
        countriesList.add(new CountryDetails("MYS", "Malaysia", R.drawable.flag_malaysia, "+60", new CurrencyDetails("MYR", "Malaysian ringgit", "RM")));
        countriesList.add(new CountryDetails("MDV", "Maldives", R.drawable.flag_maldives, "+960", new CurrencyDetails("MVR", "Maldivian rufiyaa", "Rf")));
        countriesList.add(new CountryDetails("MLI", "Mali", R.drawable.flag_mali, "+223", new CurrencyDetails("XOF", "West African CFA franc", "CFA")));
        countriesList.add(new CountryDetails("MLT", "Malta", R.drawable.flag_malta, "+356", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("MHL", "Marshall Islands", R.drawable.flag_marshall_islands, "+692", new CurrencyDetails("USD", "United states dollar", "$")));

        countriesList.add(new CountryDetails("MRT", "Mauritania", R.drawable.flag_mauritania, "+222", new CurrencyDetails("MRU", "Mauritanian ouguiya", "UM")));

        countriesList.add(new CountryDetails("MUS", "Mauritius", R.drawable.flag_mauritius, "+230", new CurrencyDetails("MUR", "Mauritius rupee", "₨")));
        // Mayotte and Reunion share "+262". The whole-string lookup returns Mayotte because it is
        // listed first.
        countriesList.add(new CountryDetails("MYT", "Mayotte", R.drawable.flag_mayotte, "+262", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("MEX", "Mexico", R.drawable.flag_mexico, "+52", new CurrencyDetails("MXN", "Mexican peso", "$")));
        countriesList.add(new CountryDetails("FSM", "Micronesia", R.drawable.flag_micronesia, "+691", new CurrencyDetails("USD", "United states dollar", "$")));
        countriesList.add(new CountryDetails("MDA", "Moldova", R.drawable.flag_moldova, "+373", new CurrencyDetails("MDL", "Moldovan Leu", "L")));
        countriesList.add(new CountryDetails("MCO", "Monaco", R.drawable.flag_monaco, "+377", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("MNG", "Mongolia", R.drawable.flag_mongolia, "+976", new CurrencyDetails("MNT", "Mongolian tugrik", "₮")));

        countriesList.add(new CountryDetails("MNE", "Montenegro", R.drawable.flag_montenegro, "+382", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("MSR", "Montserrat", R.drawable.flag_montserrat, "+1-664", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "$")));

        countriesList.add(new CountryDetails("MAR", "Morocco", R.drawable.flag_morocco, "+212", new CurrencyDetails("MAD", "Moroccan dirham", "MAD")));
        countriesList.add(new CountryDetails("MOZ", "Mozambique", R.drawable.flag_mozambique, "+258", new CurrencyDetails("MZN", "Mozambican metical", "MT")));
        // setOtherName is chained inside add, so its return value is what goes into the list. The
        // stored alternative name only feeds getFilteredCountriesList, where "burma" finds
        // Myanmar. getCountryDetails("Burma") returns null because that method never reads the
        // other name.
        countriesList.add(new CountryDetails("MMR", "Myanmar", R.drawable.flag_myanmar, "+95", new CurrencyDetails("MMK", "Myanmar kyat", "K")).setOtherName("Burma"));

        countriesList.add(new CountryDetails("NAM", "Namibia", R.drawable.flag_namibia, "+264", new CurrencyDetails("NAD", "Namibian dollar", "N$")));
        countriesList.add(new CountryDetails("NRU", "Nauru", R.drawable.flag_nauru, "+674", new CurrencyDetails("AUD", "Australia dollar", "A$")));
        countriesList.add(new CountryDetails("NPL", "Nepal", R.drawable.flag_nepal, "+977", new CurrencyDetails("NPR", "Nepalese rupee", "रू")));

        countriesList.add(new CountryDetails("NLD", "Netherlands", R.drawable.flag_netherlands, "+31", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("NCL", "New Caledonia", R.drawable.flag_new_caledonia, "+687", new CurrencyDetails("XPF", "CFP Franc", "CFP")));
        countriesList.add(new CountryDetails("NZL", "New Zealand", R.drawable.flag_new_zealand, "+64", new CurrencyDetails("NZD", "New zealand dollar", "NZ$")));
        countriesList.add(new CountryDetails("NIC", "Nicaragua", R.drawable.flag_nicaragua, "+505", new CurrencyDetails("NIO", "Nicaraguan córdoba", "C$")));
        countriesList.add(new CountryDetails("NER", "Niger", R.drawable.flag_niger, "+227", new CurrencyDetails("XOF", "West african CFA franc", "CFA")));
        countriesList.add(new CountryDetails("NGA", "Nigeria", R.drawable.flag_nigeria, "+234", new CurrencyDetails("NGN", "Nigerian naira", "₦")));

        countriesList.add(new CountryDetails("NIU", "Niue", R.drawable.flag_niue, "+683", new CurrencyDetails("NZD", "New zealand dollar", "NZ$")));

        countriesList.add(new CountryDetails("PRK", "North Korea", R.drawable.flag_north_korea, "+850", new CurrencyDetails("KPW", "North Korean won", "₩")));
        countriesList.add(new CountryDetails("MNP", "Northern Mariana Islands", R.drawable.flag_northern_mariana_islands, "+1-670", new CurrencyDetails("USD", "United states dollar", "$")));
        countriesList.add(new CountryDetails("NOR", "Norway", R.drawable.flag_norway, "+47", new CurrencyDetails("NOK", "Norwegian krone", "kr")));
        countriesList.add(new CountryDetails("OMN", "Oman", R.drawable.flag_oman, "+968", new CurrencyDetails("OMR", "Omani rial", "﷼")));

        countriesList.add(new CountryDetails("PAK", "Pakistan", R.drawable.flag_pakistan, "+92", new CurrencyDetails("PKR", "Pakistan rupee", "₨")));
        countriesList.add(new CountryDetails("PLW", "Palau", R.drawable.flag_palau, "+680", new CurrencyDetails("USD", "United states dollar", "$")));
        countriesList.add(new CountryDetails("PAN", "Panama", R.drawable.flag_panama, "+507", new CurrencyDetails("USD", "United states dollar", "$")));
        countriesList.add(new CountryDetails("PNG", "Papua New Guinea", R.drawable.flag_papua_new_guinea, "+675", new CurrencyDetails("PGK", "Papua New Guinean kina", "K")));
        countriesList.add(new CountryDetails("PRY", "Paraguay", R.drawable.flag_paraguay, "+595", new CurrencyDetails("PYG", "Paraguayan guarani", "₲")));
        countriesList.add(new CountryDetails("PER", "Peru", R.drawable.flag_peru, "+51", new CurrencyDetails("PEN", "Peruvian sol", "S/")));
        countriesList.add(new CountryDetails("PHL", "Philippines", R.drawable.flag_philippines, "+63", new CurrencyDetails("PHP", "Philippine peso", "₱")));
        // Pitcairn shares "+64" with New Zealand, which is listed earlier. A dialling-code lookup
        // in getCountryDetails therefore returns New Zealand.
        countriesList.add(new CountryDetails("PCN", "Pitcairn", R.drawable.flag_pitcairn, "+64", new CurrencyDetails("NZD", "New zealand dollar", "NZ$")));
        countriesList.add(new CountryDetails("POL", "Poland", R.drawable.flag_poland, "+48", new CurrencyDetails("PLN", "Polish zloty", "zl")));

        countriesList.add(new CountryDetails("PRT", "Portugal", R.drawable.flag_portugal, "+351", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("PRI", "Puerto Rico", R.drawable.flag_puerto_rico, "+1-787", new CurrencyDetails("USD", "United states dollar", "$")));
        countriesList.add(new CountryDetails("QAT", "Qatar", R.drawable.flag_qatar, "+974", new CurrencyDetails("QAR", "Qatari riyal", "﷼")));

        countriesList.add(new CountryDetails("COG", "Republic of the Congo", R.drawable.flag_republic_of_the_congo, "+242", new CurrencyDetails("XAF", "Central African CFA franc", "CFA")));

        countriesList.add(new CountryDetails("REU", "Reunion", R.drawable.flag_reunion, "+262", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("ROU", "Romania", R.drawable.flag_romania, "+40", new CurrencyDetails("RON", "Romanian leu", "lei")));
        countriesList.add(new CountryDetails("RUS", "Russia", R.drawable.flag_russia, "+7", new CurrencyDetails("RUB", "Russian ruble", "₽")));
        countriesList.add(new CountryDetails("RWA", "Rwanda", R.drawable.flag_rwanda, "+250", new CurrencyDetails("RWF", "Rwandan franc", "R₣")));

        // Saint Barthelemy and Saint Martin share "+590". Saint Barthelemy is earlier, so it is
        // the one getCountryDetails("+590") returns.
        countriesList.add(new CountryDetails("BLM", "Saint Barthelemy", R.drawable.flag_saint_barthelemy, "+590", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("SHN", "Saint Helena", R.drawable.flag_saint_helena, "+290", new CurrencyDetails("SHP", "Saint Helena pound", "£")));

        countriesList.add(new CountryDetails("KNA", "Saint Kitts and Nevis", R.drawable.flag_saint_kitts_and_nevis, "+1-869", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "$")));

        countriesList.add(new CountryDetails("LCA", "Saint Lucia", R.drawable.flag_saint_lucia, "+1-758", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "$")));
        countriesList.add(new CountryDetails("MAF", "Saint Martin", R.drawable.flag_saint_martin, "+590", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("SPM", "Saint Pierre and Miquelon", R.drawable.flag_saint_pierre_and_miquelon, "+508", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("VCT", "Saint Vincent and the Grenadines", R.drawable.flag_saint_vincent_and_the_grenadines, "+1-784", new CurrencyDetails("XCD", "Eastern Caribbean dollar", "$")));

        countriesList.add(new CountryDetails("WSM", "Samoa", R.drawable.flag_samoa, "+685", new CurrencyDetails("WST", "Samoan tālā", "WS$")));

        countriesList.add(new CountryDetails("SMR", "San Marino", R.drawable.flag_san_marino, "+378", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("STP", "Sao Tome and Principe", R.drawable.flag_sao_tome_and_principe, "+239", new CurrencyDetails("STD", "São Tomé and Príncipe dobra", "Db")));

        countriesList.add(new CountryDetails("SAU", "Saudi Arabia", R.drawable.flag_saudi_arabia, "+966", new CurrencyDetails("SAR", "Saudi arabian riyal", "﷼")));
        countriesList.add(new CountryDetails("SEN", "Senegal", R.drawable.flag_senegal, "+221", new CurrencyDetails("XOF", "West african CFA franc", "CFA")));

        countriesList.add(new CountryDetails("SRB", "Serbia", R.drawable.flag_serbia, "+381", new CurrencyDetails("RSD", "Serbian dinar", "din")));
        countriesList.add(new CountryDetails("SYC", "Seychelles", R.drawable.flag_seychelles, "+248", new CurrencyDetails("SCR", "Seychelles rupee", "SR")));
        countriesList.add(new CountryDetails("SLE", "Sierra Leone", R.drawable.flag_sierra_leone, "+232", new CurrencyDetails("SLL", "Sierra Leonean leone", "Le")));
        countriesList.add(new CountryDetails("SGP", "Singapore", R.drawable.flag_singapore, "+65", new CurrencyDetails("SGD", "Singapore dollar", "S$")));
        countriesList.add(new CountryDetails("SXM", "Sint Maarten", R.drawable.flag_sint_maarten, "+1-721", new CurrencyDetails("ANG", "Netherlands Antillean guilder", "NAf")));

        countriesList.add(new CountryDetails("SVK", "Slovakia", R.drawable.flag_slovakia, "+421", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("SVN", "Slovenia", R.drawable.flag_slovenia, "+386", new CurrencyDetails("EUR", "European euro", "€")));

        countriesList.add(new CountryDetails("SLB", "Solomon Islands", R.drawable.flag_solomon_islands, "+677", new CurrencyDetails("SBD", "Solomon Islands dollar", "Si$")));

        countriesList.add(new CountryDetails("SOM", "Somalia", R.drawable.flag_somalia, "+252", new CurrencyDetails("SOS", "Somali shilling", "S")));
        countriesList.add(new CountryDetails("ZAF", "South Africa", R.drawable.flag_south_africa, "+27", new CurrencyDetails("ZAR", "South african rand", "R")));
        countriesList.add(new CountryDetails("KOR", "South Korea", R.drawable.flag_south_korea, "+82", new CurrencyDetails("KRW", "South korean won", "₩")));
        countriesList.add(new CountryDetails("SSD", "South Sudan", R.drawable.flag_south_sudan, "+211", new CurrencyDetails("SSP", "South Sudanese Pound", "£")));
        countriesList.add(new CountryDetails("ESP", "Spain", R.drawable.flag_spain, "+34", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("LKA", "Sri Lanka", R.drawable.flag_sri_lanka, "+94", new CurrencyDetails("LKR", "Sri Lankan rupee", "රු")));
        // The filter searches the other name as a substring, so "north" returns North Korea and
        // Northern Mariana Islands by display name, then this entry through "North Sudan". "sudan"
        // returns South Sudan before Sudan, in list order.
        countriesList.add(new CountryDetails("SDN", "Sudan", R.drawable.flag_sudan, "+249", new CurrencyDetails("SDG", "Sudanese pound", "SD")).setOtherName("North Sudan"));

        countriesList.add(new CountryDetails("SUR", "Suriname", R.drawable.flag_suriname, "+597", new CurrencyDetails("SRD", "Surinam dollar", "$")));
        // Svalbard and Jan Mayen shares "+47" with Norway, which is listed earlier, so a
        // dialling-code lookup returns Norway.
        countriesList.add(new CountryDetails("SJM", "Svalbard and Jan Mayen", R.drawable.flag_svalbard_and_jan_mayen, "+47", new CurrencyDetails("NOK", "Norwegian krone", "kr")));

        countriesList.add(new CountryDetails("SWZ", "Swaziland", R.drawable.flag_swaziland, "+268", new CurrencyDetails("SZL", "Swazi lilangeni", "L")));

        countriesList.add(new CountryDetails("SWE", "Sweden", R.drawable.flag_sweden, "+46", new CurrencyDetails("SEK", "Swedish krona", "kr")));

        countriesList.add(new CountryDetails("CHE", "Switzerland", R.drawable.flag_switzerland, "+41", new CurrencyDetails("CHF", "Swiss franc", "Fr.")));

        countriesList.add(new CountryDetails("SYR", "Syria", R.drawable.flag_syria, "+963", new CurrencyDetails("SYP", "Syrian pound", "£")));
        countriesList.add(new CountryDetails("TWN", "Taiwan", R.drawable.flag_taiwan, "+886", new CurrencyDetails("TWD", "New Taiwan dollar", "NT$")));
        countriesList.add(new CountryDetails("TJK", "Tajikistan", R.drawable.flag_tajikistan, "+992", new CurrencyDetails("TJS", "Tajikistani somoni", "ЅM")));
        countriesList.add(new CountryDetails("TZA", "Tanzania", R.drawable.flag_tanzania, "+255", new CurrencyDetails("TZS", "Tanzanian shilling", "TSh")));
        countriesList.add(new CountryDetails("THA", "Thailand", R.drawable.flag_thailand, "+66", new CurrencyDetails("THB", "Thai baht", "฿")));
        countriesList.add(new CountryDetails("TGO", "Togo", R.drawable.flag_togo, "+228", new CurrencyDetails("XOF", "West African CFA franc", "CFA")));

        countriesList.add(new CountryDetails("TKL", "Tokelau", R.drawable.flag_tokelau, "+690", new CurrencyDetails("NZD", "New zealand dollar", "NZ$")));

        countriesList.add(new CountryDetails("TON", "Tonga", R.drawable.flag_tonga, "+676", new CurrencyDetails("TOP", "Tongan pa\u02bbanga", "T$")));

        countriesList.add(new CountryDetails("TTO", "Trinidad and Tobago", R.drawable.flag_trinidad_and_tobago, "+1-868", new CurrencyDetails("TTD", "Trinidad and Tobago dollar", "TT$")));
        countriesList.add(new CountryDetails("TUN", "Tunisia", R.drawable.flag_tunisia, "+216", new CurrencyDetails("TND", "Tunisian dinar", "د.ت")));
        countriesList.add(new CountryDetails("TUR", "Turkey", R.drawable.flag_turkey, "+90", new CurrencyDetails("TRY", "Turkish lira", "₺")));
        countriesList.add(new CountryDetails("TKM", "Turkmenistan", R.drawable.flag_turkmenistan, "+993", new CurrencyDetails("TMT", "Turkmen manat", "T")));
        countriesList.add(new CountryDetails("TCA", "Turks and Caicos Islands", R.drawable.flag_turks_and_caicos_islands, "+1-649", new CurrencyDetails("USD", "United states dollar", "$")));

        countriesList.add(new CountryDetails("TUV", "Tuvalu", R.drawable.flag_tuvalu, "+688", new CurrencyDetails("AUD", "Australia dollar", "A$")));

        countriesList.add(new CountryDetails("VIR", "U.S. Virgin Islands", R.drawable.flag_us_virgin_islands, "+1-340", new CurrencyDetails("USD", "United states dollar", "$")));
        countriesList.add(new CountryDetails("UGA", "Uganda", R.drawable.flag_uganda, "+256", new CurrencyDetails("UGX", "Ugandan shilling", "USh")));
        countriesList.add(new CountryDetails("UKR", "Ukraine", R.drawable.flag_ukraine, "+380", new CurrencyDetails("UAH", "Ukrainian hryvnia", "₴")));
        countriesList.add(new CountryDetails("ARE", "United Arab Emirates", R.drawable.flag_united_arab_emirates, "+971", new CurrencyDetails("AED", "UAE dirham", "د.إ")));
        // getFilteredCountriesList("england") reaches this entry only through the other name,
        // since neither the display name nor "Pound sterling" contains that text.
        countriesList.add(new CountryDetails("GBR", "United Kingdom", R.drawable.flag_united_kingdom, "+44", new CurrencyDetails("GBP", "Pound sterling", "£")).setOtherName("England"));
        // A filter for "america" returns American Samoa first and this entry later. Both already
        // match through their display names, so the other name adds no further hits for that word.
        countriesList.add(new CountryDetails("USA", "United States Of America", R.drawable.flag_united_states_of_america, "+1", new CurrencyDetails("USD", "United states dollar", "$")).setOtherName("America"));
        countriesList.add(new CountryDetails("URY", "Uruguay", R.drawable.flag_uruguay, "+598", new CurrencyDetails("UYU", "Uruguayan peso", "$U")));
        countriesList.add(new CountryDetails("UZB", "Uzbekistan", R.drawable.flag_uzbekistan, "+998", new CurrencyDetails("UZS", "Uzbekistani som", "so'm")));
        countriesList.add(new CountryDetails("VUT", "Vanuatu", R.drawable.flag_vanuatu, "+678", new CurrencyDetails("VUV", "Vanuatu vatu", "VT")));
        countriesList.add(new CountryDetails("VAT", "Vatican City", R.drawable.flag_vatican_city, "+379", new CurrencyDetails("EUR", "European euro", "€")));
        countriesList.add(new CountryDetails("VEN", "Venezuela", R.drawable.flag_venezuela, "+58", new CurrencyDetails("VEF", "Venezuelan bolivar", "Bs")));
        countriesList.add(new CountryDetails("VNM", "Vietnam", R.drawable.flag_vietnam, "+84", new CurrencyDetails("VND", "Vietnamese dong", "₫")));

        countriesList.add(new CountryDetails("WLF", "Wallis and Futuna", R.drawable.flag_wallis_and_futuna, "+681", new CurrencyDetails("XPF", "CFP Franc", "CFP")));

        // Western Sahara shares "+212" and the MAD currency with Morocco. The filter for "mad"
        // returns Madagascar by name, then Morocco and this entry by currency code and symbol.
        // getCountryDetails("+212") stops at Morocco.
        countriesList.add(new CountryDetails("ESH", "Western Sahara", R.drawable.flag_western_sahara, "+212", new CurrencyDetails("MAD", "Moroccan dirham", "MAD")));

        countriesList.add(new CountryDetails("YEM", "Yemen", R.drawable.flag_yemen, "+967", new CurrencyDetails("YER", "Yemeni rial", "﷼")));
        countriesList.add(new CountryDetails("ZMB", "Zambia", R.drawable.flag_zambia, "+260", new CurrencyDetails("ZMW", "Zambian kwacha", "ZK")));
        countriesList.add(new CountryDetails("ZWE", "Zimbabwe", R.drawable.flag_zimbabwe, "+263", new CurrencyDetails("USD", "United states dollar", "$")));

        // Returned without copying or wrapping, so the caller owns this list outright.
        return countriesList;
    }

    /**
     * Finds one country by an exact, case-insensitive match against its three-letter code, display
     * name or whole dialling code, after mapping a few alternative codes. It scans a freshly built
     * list from the top and returns the first hit, so for a shared dialling code the
     * alphabetically earlier country wins. It returns null for a null or empty search, or when
     * nothing matches. Partial names such as "united" never match here.
     */
    public static final CountryDetails getCountryDetails(String search) {

        // An empty string is treated like null and goes straight to the null return, without
        // building the list.
        if (search != null && search.length() > 0) {

            // Map alternative codes to the codes used in the list
            if (search.equalsIgnoreCase("JO")) {
                // The alias comparison ignores case, so "jo", "Jo" and "JO" all become "JOR".
                // Inputs other than these three aliases reach the loop unchanged.
                search = "JOR";
            } else if (search.equalsIgnoreCase("ROK")) {
                search = "KOR";
            } else if (search.equalsIgnoreCase("DPRK")) {
                search = "PRK";
            }

            // Each call rebuilds the full table, so repeated lookups allocate every entry again.
            List<CountryDetails> searchCountriesList = getCountriesList();
            for (int i = 0; i < searchCountriesList.size(); i++) {
                // Each entry gets three whole-string, case-insensitive tests, so "fra", "france"
                // and "+33" each return France. Dialling codes are stored with their plus sign and
                // any hyphen, so "33" on its own matches nothing.
                if (searchCountriesList.get(i).getCode().equalsIgnoreCase(search) || searchCountriesList.get(i).getName().equalsIgnoreCase(search) ||
                        searchCountriesList.get(i).getPhoneCode().equalsIgnoreCase(search)) {
                    // Returning here ends the scan, which is why list order decides every tie on a
                    // shared dialling code.
                    return searchCountriesList.get(i);
                }
            }
        }

        // Reached for null, empty or unmatched input, so callers must check the result for null.
        return null;
    }

    /**
     * Looks up a currency by its code, ignoring case, by scanning countries in list order and
     * taking the currency of the first country that uses it. The result is that country's own
     * CurrencyDetails, so the name and symbol come from the earliest listing. For example, "usd"
     * yields American Samoa's "United States dollar" with symbol "$". It returns null for null,
     * empty or unknown codes, and it does not search currency names or symbols.
     */
    public static CurrencyDetails getCurrencyDetails(String search) {

        // The same empty-as-null guard as getCountryDetails, applied before the list is built.
        if (search != null && search.length() > 0) {
            List<CountryDetails> searchCountriesList = getCountriesList();
            for (int i = 0; i < searchCountriesList.size(); i++) {
                // The currency and its code are checked for null before comparing, so an entry
                // without either is skipped rather than failing the scan.
                if (searchCountriesList.get(i).getCurrency() != null && searchCountriesList.get(i).getCurrency().getCode() != null
                        && searchCountriesList.get(i).getCurrency().getCode().equalsIgnoreCase(search)) {
                    // The value returned is whatever setCountryCode gives back, which must
                    // therefore be a CurrencyDetails. The list was built fresh for this call, so
                    // changing this object touches no other caller's data.
                    return searchCountriesList.get(i).getCurrency().setCountryCode(null);
                }
            }
        }

        // No country uses the given code, or the input was null or empty.
        return null;
    }

    /**
     * Runs the synchronous filter below on a background thread through AsyncTask and delivers the
     * outcome to callback on the main thread. This method returns immediately, before any
     * filtering happens, so callers get results only through the callback. A null callback is
     * accepted: the filter still runs and its result is discarded.
     */
    public static void getFilteredCountriesList(String search, final vCountriesListCallback callback) {
        // Copied into a final local so the anonymous AsyncTask can capture it. The same value is
        // reused both for filtering and in the success report.
        final String searchQuery = search;
        // An anonymous AsyncTask with no parameters, no progress and no result value. The filtered
        // list passes from the background step to the main-thread step through the field below,
        // not through the Void result.
        new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute. AsyncTask runs those two in
            // that order, so the read sees the list built by this task.
            List<CountryDetails> filteredCountriesList;

            @Override
            protected Void doInBackground(Void... voids) {

                // Calls the String overload, not this method, because only one argument is passed.
                // That overload builds the table and returns a new list, which may be empty.
                filteredCountriesList = getFilteredCountriesList(searchQuery);

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // With a null callback nobody is told, and the list is simply dropped.
                if (callback != null) {
                    if (filteredCountriesList != null) {
                        // The success report carries true, status 200, the original query and the
                        // matches in list order. A null or empty query also ends up here with an
                        // empty list, because the String overload returns an empty list for it
                        // rather than null.
                        callback.onComplete(true, 200, searchQuery, filteredCountriesList);
                    } else {
                        // The failure report carries false, -1, the text "Error" in place of the
                        // query, and no list.
                        callback.onComplete(false, -1, "Error", null);
                    }
                }
            }

        }.execute();
    }

    /**
     * Returns every country that matches the search in any of seven ways, in getCountriesList
     * order, each country at most once. Exact, case-insensitive tests cover the country code,
     * currency code and currency symbol. Case-insensitive substring tests cover the display name,
     * currency name and other name, and the dialling code gets a case-sensitive substring test. A
     * null or empty search returns an empty list, not the whole table.
     */
    public static List<CountryDetails> getFilteredCountriesList(String search) {
        // A fresh table for this call. Entries added to the result are the same objects held in
        // this local list, not copies.
        List<CountryDetails> countriesList = getCountriesList();
        // Starts empty and is returned even when nothing matches, so callers never get null from
        // this overload.
        List<CountryDetails> filteredCountriesList = new ArrayList<>();

        // This guard skips the loop for null or empty input. An empty search would otherwise match
        // every entry through the substring tests, since every string contains the empty string.
        if (search != null && search.length() > 0) {
            for (int i = 0; i < countriesList.size(); i++) {

                CountryDetails countryDetails = countriesList.get(i);
                // The or-chain stops at the first true test and one add follows, so an entry
                // matching several tests appears once. The dialling-code test is a plain
                // substring, so a short digit search catches many countries: "+9" matches every
                // code starting with +9, and "1" matches "+1-684", "+91" and "+61" alike. Currency
                // code, symbol and name are read without null checks, so every entry needs a
                // currency with all three set.
                if (countryDetails.getCode().equalsIgnoreCase(search) ||
                        countryDetails.getCurrency().getCode().equalsIgnoreCase(search) ||
                        countryDetails.getCurrency().getSymbol().equalsIgnoreCase(search) ||
                        countryDetails.getPhoneCode().contains(search) ||
                        countryDetails.getName().toLowerCase().contains(search.toLowerCase()) ||
                        countryDetails.getCurrency().getName().toLowerCase().contains(search.toLowerCase()) ||
                        (countryDetails.getOtherName() != null && countryDetails.getOtherName().toLowerCase().contains(search.toLowerCase()))) {
                    // Matches stay in table order with no ranking, so an exact code hit and a
                    // loose name-fragment hit appear purely by alphabetical position.
                    filteredCountriesList.add(countryDetails);
                }
            }
        }
        // Empty for null, empty or unmatched input.
        return filteredCountriesList;
    }
}
