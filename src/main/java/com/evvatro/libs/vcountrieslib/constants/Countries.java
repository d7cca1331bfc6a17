/*
 * Supplies a fixed, in-code table of countries and three ways to search it. Each entry holds a
 * three-letter code, an English name, a flag, a dialling prefix and a currency. Every query starts
 * by calling getCountriesList, which rebuilds the whole table from scratch, so no state is shared
 * between calls and nothing has to be set up first. getCountryDetails returns the first entry
 * whose code, name or prefix equals the input, and getFilteredCountriesList returns every entry
 * that passes any of several looser tests. The callback overload runs that same filter on an
 * AsyncTask and delivers the result through onPostExecute.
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
 * Holds only static methods and no fields, so there is no cache. The table exists only inside the
 * lists each call returns.
 */
public class Countries {

    /**
     * Builds and returns a new mutable ArrayList of 125 freshly constructed CountryDetails
     * objects, ordered alphabetically by English name rather than by code, so Germany (DEU) sits
     * between Georgia and Ghana. Every call allocates new objects, so a caller may sort, remove
     * from or edit what it receives without affecting any later call, but each call pays for a
     * full rebuild. The order matters: getCountryDetails returns the first match it meets, and
     * getFilteredCountriesList keeps this order in its result.
     */
    public static List<CountryDetails> getCountriesList() {
        List<CountryDetails> countries = new ArrayList<>();

        // Arguments are given as three-letter code, display name, flag, dialling prefix with its
        // plus sign, then a CurrencyDetails of currency code, currency name and symbol.
        countries.add(new CountryDetails("AFG", "Afghanistan", R.drawable.flag_afghanistan, "+93", new CurrencyDetails("AFN", "Afghan afghani", "؋")));
        countries.add(new CountryDetails("ALB", "Albania", R.drawable.flag_albania, "+355", new CurrencyDetails("ALL", "Albanian lek", "Lek")));
        countries.add(new CountryDetails("DZA", "Algeria", R.drawable.flag_algeria, "+213", new CurrencyDetails("DZD", "Algerian dinar", "دج")));

        countries.add(new CountryDetails("AGO", "Angola", R.drawable.flag_angola, "+244", new CurrencyDetails("AOA", "Angolan kwanza", "Kz")));
        countries.add(new CountryDetails("ARG", "Argentina", R.drawable.flag_argentina, "+54", new CurrencyDetails("ARS", "Argentina peso", "$")));
        countries.add(new CountryDetails("ARM", "Armenia", R.drawable.flag_armenia, "+374", new CurrencyDetails("AMD", "Armenian dram", "֏")));
        countries.add(new CountryDetails("AUS", "Australia", R.drawable.flag_australia, "+61", new CurrencyDetails("AUD", "Australia dollar", "A$")));
        countries.add(new CountryDetails("AUT", "Austria", R.drawable.flag_austria, "+43", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("AZE", "Azerbaijan", R.drawable.flag_azerbaijan, "+994", new CurrencyDetails("AZN", "Azerbaijani manat", "₼")));

        // Prefixes under +1 carry a hyphen and area code, as in "+1-242". The filter's substring
        // test therefore finds Bahamas for both "242" and "+1", while getCountryDetails only
        // matches the full "+1-242" text.
        countries.add(new CountryDetails("BHS", "Bahamas", R.drawable.flag_bahamas, "+1-242", new CurrencyDetails("BSD", "Bahamian dollar", "B$")));
        countries.add(new CountryDetails("BHR", "Bahrain", R.drawable.flag_bahrain, "+973", new CurrencyDetails("BHD", "Bahraini dinar", ".د.ب")));
        countries.add(new CountryDetails("BGD", "Bangladesh", R.drawable.flag_bangladesh, "+880", new CurrencyDetails("BDT", "Bangladeshi taka", "৳")));
        countries.add(new CountryDetails("BRB", "Barbados", R.drawable.flag_barbados, "+1-246", new CurrencyDetails("BBD", "Barbadian dollar", "Bds$")));

        countries.add(new CountryDetails("BLR", "Belarus", R.drawable.flag_belarus, "+375", new CurrencyDetails("BYN", "Belarusian ruble", "Br")));
        countries.add(new CountryDetails("BEL", "Belgium", R.drawable.flag_belgium, "+32", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("BMU", "Bermuda", R.drawable.flag_bermuda, "+1-441", new CurrencyDetails("BMD", "Bermuda dollar", "BD$")));
        countries.add(new CountryDetails("BTN", "Bhutan", R.drawable.flag_bhutan, "+975", new CurrencyDetails("BTN", "Bhutanese ngultrum", "Nu.")));
        countries.add(new CountryDetails("BOL", "Bolivia", R.drawable.flag_bolivia, "+591", new CurrencyDetails("BOB", "Bolivian boliviano", "Bs.")));
        countries.add(new CountryDetails("BWA", "Botswana", R.drawable.flag_botswana, "+267", new CurrencyDetails("BWP", "Botswana pula", "P")));
        countries.add(new CountryDetails("BRA", "Brazil", R.drawable.flag_brazil, "+55", new CurrencyDetails("BRL", "Brazilian real", "R$")));
        countries.add(new CountryDetails("BRN", "Brunei", R.drawable.flag_brunei, "+673", new CurrencyDetails("BND", "Brunei dollar", "B$")));
        countries.add(new CountryDetails("BGR", "Bulgaria", R.drawable.flag_bulgaria, "+359", new CurrencyDetails("BGN", "Bulgarian lev", "лв")));

        countries.add(new CountryDetails("KHM", "Cambodia", R.drawable.flag_cambodia, "+855", new CurrencyDetails("KHR", "Cambodian riel", "៛")));
        countries.add(new CountryDetails("CMR", "Cameroon", R.drawable.flag_cameroon, "+237", new CurrencyDetails("XAF", "Central African CFA franc", "CFA")));
        countries.add(new CountryDetails("CAN", "Canada", R.drawable.flag_canada, "+1 ", new CurrencyDetails("CAD", "Canada dollar", "C$")));
        countries.add(new CountryDetails("CHL", "Chile", R.drawable.flag_chile, "+56", new CurrencyDetails("CLP", "Chile peso", "$")));
        countries.add(new CountryDetails("CHN", "China", R.drawable.flag_china, "+86", new CurrencyDetails("CNY", "China yuan renminbi", "¥")));
        countries.add(new CountryDetails("COL", "Colombia", R.drawable.flag_colombia, "+57", new CurrencyDetails("COP", "Colombia peso", "$")));
        countries.add(new CountryDetails("COM", "Comoros", R.drawable.flag_comoros, "+269", new CurrencyDetails("KMF", "Comorian franc", "CF")));
        countries.add(new CountryDetails("CRI", "Costa Rica", R.drawable.flag_costa_rica, "+506", new CurrencyDetails("CRC", "Costa rica colon", "₡")));
        countries.add(new CountryDetails("CUB", "Cuba", R.drawable.flag_cuba, "+53", new CurrencyDetails("CUP", "Cuban peso", "₱")));
        countries.add(new CountryDetails("CZE", "Czech Republic", R.drawable.flag_czech_republic, "+420", new CurrencyDetails("CZK", "Czech koruna", "Kč")));

        countries.add(new CountryDetails("DNK", "Denmark", R.drawable.flag_denmark, "+45", new CurrencyDetails("DKK", "Danish krone", "Dkr")));
        countries.add(new CountryDetails("DMA", "Dominica", R.drawable.flag_dominica, "+1-767", new CurrencyDetails("XCD", "East Caribbean dollar", "EC$")));
        countries.add(new CountryDetails("DOM", "Dominican Republic", R.drawable.flag_dominican_republic, "+1-809", new CurrencyDetails("DOP", "Dominican peso", "RD$")));

        countries.add(new CountryDetails("ECU", "Ecuador", R.drawable.flag_ecuador, "+593", new CurrencyDetails("USD", "United States dollar", "$")));
        countries.add(new CountryDetails("EGY", "Egypt", R.drawable.flag_egypt, "+20", new CurrencyDetails("EGP", "Egypt pound", "£")));
        countries.add(new CountryDetails("ETH", "Ethiopia", R.drawable.flag_ethiopia, "+251", new CurrencyDetails("ETB", "Ethiopian birr", "Br")));

        countries.add(new CountryDetails("FIN", "Finland", R.drawable.flag_finland, "+358", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("FRA", "France", R.drawable.flag_france, "+33", new CurrencyDetails("EUR", "European euro", "€")));

        countries.add(new CountryDetails("GEO", "Georgia", R.drawable.flag_georgia, "+995", new CurrencyDetails("GEL", "Georgian lari", "₾")));
        countries.add(new CountryDetails("DEU", "Germany", R.drawable.flag_germany, "+49", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("GHA", "Ghana", R.drawable.flag_ghana, "+233", new CurrencyDetails("GHS", "Ghanaian cedi", "₵")));
        countries.add(new CountryDetails("GRC", "Greece", R.drawable.flag_greece, "+30", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("GUY", "Guyana", R.drawable.flag_guyana, "+592", new CurrencyDetails("GYD", "Guyanese dollar", "G$")));

        countries.add(new CountryDetails("HKG", "Hong Kong", R.drawable.flag_hong_kong, "+852", new CurrencyDetails("HKD", "Hong kong dollar", "HK$")));
        countries.add(new CountryDetails("HUN", "Hungary", R.drawable.flag_hungary, "+36", new CurrencyDetails("HUF", "Hungarian forint", "Ft")));

        countries.add(new CountryDetails("ISL", "Iceland", R.drawable.flag_iceland, "+354", new CurrencyDetails("ISK", "Icelandic krona", "kr")));
        countries.add(new CountryDetails("IND", "India", R.drawable.flag_india, "+91", new CurrencyDetails("INR", "Indian rupee", "₹")));
        countries.add(new CountryDetails("IDN", "Indonesia", R.drawable.flag_indonesia, "+62", new CurrencyDetails("IDR", "Indonesian rupiah", "Rp")));
        countries.add(new CountryDetails("IRN", "Iran", R.drawable.flag_iran, "+98", new CurrencyDetails("IRR", "Iranian rial", "﷼")));
        countries.add(new CountryDetails("IRQ", "Iraq", R.drawable.flag_iraq, "+964", new CurrencyDetails("IQD", "Iraqi dinar", "ع.د")));
        countries.add(new CountryDetails("IRL", "Ireland", R.drawable.flag_ireland, "+353", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("ISR", "Israel", R.drawable.flag_israel, "+972", new CurrencyDetails("ILS", "Israeli new shekel", "₪")));
        countries.add(new CountryDetails("ITA", "Italy", R.drawable.flag_italy, "+39", new CurrencyDetails("EUR", "European euro", "€")));

        countries.add(new CountryDetails("JAM", "Jamaica", R.drawable.flag_jamaica, "+1-876", new CurrencyDetails("JMD", "Jamaican dollar", "J$")));
        countries.add(new CountryDetails("JPN", "Japan", R.drawable.flag_japan, "+81", new CurrencyDetails("JPY", "Japanese yen", "￥")));
        countries.add(new CountryDetails("JOR", "Jordan", R.drawable.flag_jordan, "+962", new CurrencyDetails("JOD", "Jordanian Dinar", "\u062f\u064a\u0646\u0627\u0631")));

        // Kazakhstan and Russia both use "+7". getCountryDetails("+7") always returns Kazakhstan
        // because it comes first in this list, whereas the filter returns both.
        countries.add(new CountryDetails("KAZ", "Kazakhstan", R.drawable.flag_kazakhstan, "+7", new CurrencyDetails("KZT", "Kazakhstani tenge", "₸")));
        countries.add(new CountryDetails("KEN", "Kenya", R.drawable.flag_kenya, "+254", new CurrencyDetails("KES", "Kenyan shilling", "KSh")));
        countries.add(new CountryDetails("KWT", "Kuwait", R.drawable.flag_kuwait, "+965", new CurrencyDetails("KWD", "Kuwaiti dinar", "KD")));

        countries.add(new CountryDetails("LBN", "Lebanon", R.drawable.flag_lebanon, "+961", new CurrencyDetails("LBP", "\tLebanese pound", "£")));
        countries.add(new CountryDetails("LBY", "Libya", R.drawable.flag_libya, "+218", new CurrencyDetails("LYD", "Libyan dinar", "LD")));
        countries.add(new CountryDetails("LTU", "Lithuania", R.drawable.flag_lithuania, "+370", new CurrencyDetails("EUR", "European euro", "€")));

        countries.add(new CountryDetails("MDG", "Madagascar", R.drawable.flag_madagascar, "+261", new CurrencyDetails("MGA", "Malagasy ariary", "Ar")));
        countries.add(new CountryDetails("MWI", "Malawi", R.drawable.flag_malawi, "+265", new CurrencyDetails("MWK", "Malawian kwacha", "MK")));
        countries.add(new CountryDetails("MYS", "Malaysia", R.drawable.flag_malaysia, "+60", new CurrencyDetails("MYR", "Malaysian ringgit", "RM")));
        countries.add(new CountryDetails("MDV", "Maldives", R.drawable.flag_maldives, "+960", new CurrencyDetails("MVR", "Maldivian rufiyaa", "Rf")));
        countries.add(new CountryDetails("MLI", "Mali", R.drawable.flag_mali, "+223", new CurrencyDetails("XOF", "West African CFA franc", "CFA")));
        countries.add(new CountryDetails("MEX", "Mexico", R.drawable.flag_mexico, "+52", new CurrencyDetails("MXN", "Mexican peso", "$")));
        countries.add(new CountryDetails("MCO", "Monaco", R.drawable.flag_monaco, "+377", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("MNG", "Mongolia", R.drawable.flag_mongolia, "+976", new CurrencyDetails("MNT", "Mongolian tugrik", "₮")));
        // The value returned by setOtherName is what gets added, so it must be a CountryDetails.
        // Only getFilteredCountriesList searches the other name, so "Burma" finds Myanmar there,
        // but getCountryDetails("Burma") returns null.
        countries.add(new CountryDetails("MMR", "Myanmar", R.drawable.flag_myanmar, "+95", new CurrencyDetails("MMK", "Myanmar kyat", "K")).setOtherName("Burma"));

        countries.add(new CountryDetails("NAM", "Namibia", R.drawable.flag_namibia, "+264", new CurrencyDetails("NAD", "Namibian dollar", "N$")));
        countries.add(new CountryDetails("NPL", "Nepal", R.drawable.flag_nepal, "+977", new CurrencyDetails("NPR", "Nepalese rupee", "₨")));
        countries.add(new CountryDetails("NLD", "Netherlands", R.drawable.flag_netherlands, "+31", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("NZL", "New Zealand", R.drawable.flag_new_zealand, "+64", new CurrencyDetails("NZD", "New zealand dollar", "NZ$")));
        countries.add(new CountryDetails("NIC", "Nicaragua", R.drawable.flag_nicaragua, "+505", new CurrencyDetails("NIO", "Nicaraguan córdoba", "C$")));
        countries.add(new CountryDetails("NGA", "Nigeria", R.drawable.flag_nigeria, "+234", new CurrencyDetails("NGN", "Nigerian naira", "₦")));
        countries.add(new CountryDetails("PRK", "North Korea", R.drawable.flag_north_korea, "+850", new CurrencyDetails("KPW", "North Korean won", "₩")));
        countries.add(new CountryDetails("NOR", "Norway", R.drawable.flag_norway, "+47", new CurrencyDetails("NOK", "Norwegian krone", "kr")));

        countries.add(new CountryDetails("OMN", "Oman", R.drawable.flag_oman, "+968", new CurrencyDetails("OMR", "Omani rial", "﷼")));
        countries.add(new CountryDetails("PAK", "Pakistan", R.drawable.flag_pakistan, "+92", new CurrencyDetails("PKR", "Pakistan rupee", "₨")));
        countries.add(new CountryDetails("PAN", "Panama", R.drawable.flag_panama, "+507", new CurrencyDetails("USD", "United states dollar", "$")));
        countries.add(new CountryDetails("PRY", "Paraguay", R.drawable.flag_paraguay, "+595", new CurrencyDetails("PYG", "Paraguayan guarani", "₲")));
        countries.add(new CountryDetails("PER", "Peru", R.drawable.flag_peru, "+51", new CurrencyDetails("PEN", "Peruvian sol", "S/")));
        countries.add(new CountryDetails("PHL", "Philippines", R.drawable.flag_philippines, "+63", new CurrencyDetails("PHP", "Philippine peso", "₱")));
        countries.add(new CountryDetails("POL", "Poland", R.drawable.flag_poland, "+48", new CurrencyDetails("PLN", "Polish zloty", "zl")));
        countries.add(new CountryDetails("PRT", "Portugal", R.drawable.flag_portugal, "+351", new CurrencyDetails("EUR", "European euro", "€")));

        countries.add(new CountryDetails("QAT", "Qatar", R.drawable.flag_qatar, "+974", new CurrencyDetails("QAR", "Qatari riyal", "﷼")));
        countries.add(new CountryDetails("ROU", "Romania", R.drawable.flag_romania, "+40", new CurrencyDetails("RON", "Romanian leu", "lei")));
        countries.add(new CountryDetails("RUS", "Russia", R.drawable.flag_russia, "+7", new CurrencyDetails("RUB", "Russian ruble", "₽")));

        countries.add(new CountryDetails("SAU", "Saudi Arabia", R.drawable.flag_saudi_arabia, "+966", new CurrencyDetails("SAR", "Saudi arabian riyal", "﷼")));
        countries.add(new CountryDetails("SEN", "Senegal", R.drawable.flag_senegal, "+221", new CurrencyDetails("XOF", "West african CFA franc", "CFA")));
        countries.add(new CountryDetails("SRB", "Serbia", R.drawable.flag_serbia, "+381", new CurrencyDetails("RSD", "Serbian dinar", "din")));
        countries.add(new CountryDetails("SGP", "Singapore", R.drawable.flag_singapore, "+65", new CurrencyDetails("SGD", "Singapore dollar", "S$")));
        countries.add(new CountryDetails("SVK", "Slovakia", R.drawable.flag_slovakia, "+421", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("SVN", "Slovenia", R.drawable.flag_slovenia, "+386", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("SOM", "Somalia", R.drawable.flag_somalia, "+252", new CurrencyDetails("SOS", "Somali shilling", "S")));
        countries.add(new CountryDetails("ZAF", "South Africa", R.drawable.flag_south_africa, "+27", new CurrencyDetails("ZAR", "South african rand", "R")));
        countries.add(new CountryDetails("KOR", "South Korea", R.drawable.flag_south_korea, "+82", new CurrencyDetails("KRW", "South korean won", "₩")));
        countries.add(new CountryDetails("ESP", "Spain", R.drawable.flag_spain, "+34", new CurrencyDetails("EUR", "European euro", "€")));
        countries.add(new CountryDetails("LKA", "Sri Lanka", R.drawable.flag_sri_lanka, "+94", new CurrencyDetails("LKR", "Sri Lankan rupee", "₨")));
        countries.add(new CountryDetails("SDN", "Sudan", R.drawable.flag_sudan, "+249", new CurrencyDetails("SDG", "Sudanese pound", "SD")));
        countries.add(new CountryDetails("SWE", "Sweden", R.drawable.flag_sweden, "+46", new CurrencyDetails("SEK", "Swedish krona", "kr")));
        countries.add(new CountryDetails("CHE", "Switzerland", R.drawable.flag_switzerland, "+41", new CurrencyDetails("CHF", "Swiss franc", "Fr.")));
        countries.add(new CountryDetails("SYR", "Syria", R.drawable.flag_syria, "+963", new CurrencyDetails("SYP", "Syrian pound", "£")));

        countries.add(new CountryDetails("TWN", "Taiwan", R.drawable.flag_taiwan, "+886", new CurrencyDetails("TWD", "New Taiwan dollar", "NT$")));
        // This currency is built with a null symbol, so any code that reads getSymbol() from a
        // listed currency must allow for null.
        countries.add(new CountryDetails("TJK", "Tajikistan", R.drawable.flag_tajikistan, "+992", new CurrencyDetails("TJS", "Tajikistani somoni", null)));
        countries.add(new CountryDetails("TZA", "Tanzania", R.drawable.flag_tanzania, "+255", new CurrencyDetails("TZS", "Tanzanian shilling", "TSh")));
        countries.add(new CountryDetails("THA", "Thailand", R.drawable.flag_thailand, "+66", new CurrencyDetails("THB", "Thai baht", "฿")));
        countries.add(new CountryDetails("TUR", "Turkey", R.drawable.flag_turkey, "+90", new CurrencyDetails("TRY", "Turkish lira", "₺")));
        countries.add(new CountryDetails("TKM", "Turkmenistan", R.drawable.flag_turkmenistan, "+993", new CurrencyDetails("TMT", "Turkmen manat", "T")));

        countries.add(new CountryDetails("UGA", "Uganda", R.drawable.flag_uganda, "+256", new CurrencyDetails("UGX", "Ugandan shilling", "USh")));
        countries.add(new CountryDetails("UKR", "Ukraine", R.drawable.flag_ukraine, "+380", new CurrencyDetails("UAH", "Ukrainian hryvnia", "₴")));
        countries.add(new CountryDetails("ARE", "United Arab Emirates", R.drawable.flag_united_arab_emirates, "+971", new CurrencyDetails("AED", "UAE dirham", "د.إ")));
        // The other name lets the filter find the United Kingdom with the query "england", because
        // both sides are lowercased before the substring test.
        countries.add(new CountryDetails("GBR", "United Kingdom", R.drawable.flag_united_kingdom, "+44", new CurrencyDetails("GBP", "Pound sterling", "£")).setOtherName("England"));
        countries.add(new CountryDetails("USA", "United States Of America", R.drawable.flag_united_states_of_america, "+1", new CurrencyDetails("USD", "United states dollar", "$")).setOtherName("America"));
        countries.add(new CountryDetails("URY", "Uruguay", R.drawable.flag_uruguay, "+598", new CurrencyDetails("UYU", "Uruguayan peso", "$U")));
        countries.add(new CountryDetails("UZB", "Uzbekistan", R.drawable.flag_uzbekistan, "+998", new CurrencyDetails("UZS", "Uzbekistani som", "so'm")));

        countries.add(new CountryDetails("VEN", "Venezuela", R.drawable.flag_venezuela, "+58", new CurrencyDetails("VEF", "Venezuelan bolivar", "Bs")));
        countries.add(new CountryDetails("VNM", "Vietnam", R.drawable.flag_vietnam, "+84", new CurrencyDetails("VND", "Vietnamese dong", "₫")));

        countries.add(new CountryDetails("YEM", "Yemen", R.drawable.flag_yemen, "+967", new CurrencyDetails("YER", "Yemeni rial", "﷼")));
        countries.add(new CountryDetails("ZMB", "Zambia", R.drawable.flag_zambia, "+260", new CurrencyDetails("ZMW", "Zambian kwacha", "ZK")));
        countries.add(new CountryDetails("ZWE", "Zimbabwe", R.drawable.flag_zimbabwe, "+263", new CurrencyDetails("USD", "United states dollar", "$")));

        // The list is returned as built and is not wrapped as unmodifiable, so changes a caller
        // makes stay in that caller's copy only.
        return countries;
    }

    /**
     * Finds one country by exact, case-insensitive match against its three-letter code, its name
     * or its dialling prefix. All three tests are applied to each entry before the loop moves on
     * to the next. The first entry in list order that passes any test wins, and null comes back
     * when nothing matches. For example, "fra", "FRANCE" and "+33" all return France, but "France"
     * with a trailing space returns null because no trimming is done. Other names and currency
     * fields are ignored here. The final modifier only stops a subclass from hiding this static
     * method.
     */
    public static final CountryDetails getCountryDetails(String usingString) {
        // Rebuilds the full table on every lookup, so calling this inside a loop constructs all
        // 125 entries each time round.
        List<CountryDetails> countries = Countries.getCountriesList();
        CountryDetails countryDetails = null;
        // A null or empty argument skips the scan entirely and yields null, the same result as an
        // unknown value.
        if (usingString != null && usingString.length() > 0) {
            for (int i = 0; i < countries.size(); i++) {
                // Whole-string equality is used, so "+1" matches only the entry whose prefix is
                // exactly "+1". The loop passes over Bahamas at "+1-242" and the other hyphenated
                // prefixes and stops at the United States. Partial names such as "united" match
                // nothing here.
                if (countries.get(i).getCode().equalsIgnoreCase(usingString) ||
                        countries.get(i).getName().equalsIgnoreCase(usingString) ||
                        countries.get(i).getPhoneCode().equalsIgnoreCase(usingString)) {
                    countryDetails = countries.get(i);
                    // Stopping at the first hit is what makes list order decide ties such as the
                    // shared "+7".
                    break;
                }
            }
        }
        // Null is returned both for an empty argument and for an unknown one, so callers cannot
        // tell the two apart from the result alone.
        return countryDetails;
    }

    /**
     * Runs the string filter on a background thread and reports through the callback when it
     * finishes; the method itself returns at once. On success, onComplete receives true, 200, the
     * original search text and the result list. That list is empty rather than null when nothing
     * matched or the query was null or empty. With a null callback the search still runs, but its
     * result is dropped. As with any AsyncTask, start it from the main thread so onPostExecute is
     * delivered there.
     */
    public static void getFilteredCountriesList(final String searchParam, final vCountriesListCallback callback) {
        // A new anonymous task is created on every call because an AsyncTask instance can be
        // executed only once.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

            // Kept as a field of the task rather than a local, so the list produced in
            // doInBackground is still reachable in onPostExecute. It stays null until the
            // background step assigns it.
            List<CountryDetails> filteredCountriesList;

            @Override
            protected Void doInBackground(Void... voids) {
                // Resolves to the one-argument overload because only a String is passed, so this
                // is not a recursive call into the callback version.
                filteredCountriesList = getFilteredCountriesList(searchParam);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                // The else binds to the inner if, so it covers only a null list; with a null
                // callback neither branch runs. The failure call passes false, -1, the text
                // "Error" in place of the query and a null list, so a callback must check the
                // first argument before it touches the list.
                if (callback != null)
                    if (filteredCountriesList != null)
                        callback.onComplete(true, 200, searchParam, filteredCountriesList);
                    else
                        callback.onComplete(false, -1, "Error", null);
            }
        };
        // No parameters are passed to execute, because the query and the callback are captured
        // from the enclosing method's final arguments.
        task.execute();
    }

    /**
     * Returns every entry that passes at least one of seven tests, in table order. The tests are
     * joined by short-circuit or, so each entry is added at most once. Code, currency code and
     * currency symbol need a whole-string, case-insensitive match. The dialling prefix needs a
     * case-sensitive substring match. Name, currency name and other name need a substring match
     * after both sides are lowercased. A null or empty query gives an empty list, not the full
     * table, so callers that want everything must use getCountriesList.
     */
    public static List<CountryDetails> getFilteredCountriesList(String searchParam) {
        List<CountryDetails> countries = getCountriesList();
        // A new list is always created, so the result is never null even when no entry matches.
        List<CountryDetails> filteredCountriesList = new ArrayList<>();
        // Keeps a null query away from the string tests below, and makes an empty query return no
        // entries at all.
        if (searchParam != null && searchParam.length() > 0) {
            for (int i = 0; i < countries.size(); i++) {
                // Worked examples: "EUR" matches every euro entry through its currency code. "$"
                // matches entries whose symbol is exactly "$", such as Argentina and Mexico, but
                // not Australia's "A$". "+1" matches all eight prefixes that begin with "+1".
                // "yen" finds Japan only through its currency name.
                CountryDetails country = countries.get(i);
                // Some currencies have no symbol, so compare from the query side
                if (country.getCode().equalsIgnoreCase(searchParam)
                        || country.getCurrency().getCode().equalsIgnoreCase(searchParam)
                        || searchParam.equalsIgnoreCase(country.getCurrency().getSymbol())
                        || country.getPhoneCode().contains(searchParam)
                        || country.getName().toLowerCase().contains(searchParam.toLowerCase())
                        || country.getCurrency().getName().toLowerCase().contains(searchParam.toLowerCase())
                        || (country.getOtherName() != null && country.getOtherName().toLowerCase().contains(searchParam.toLowerCase()))) {
                    // Results keep table order. For example, "dinar" returns Algeria, Bahrain,
                    // Iraq, Jordan, Kuwait, Libya and Serbia in that sequence, each found through
                    // its lowercased currency name.
                    filteredCountriesList.add(country);
                }

            }

        }
        // An empty result is the normal outcome for an unmatched query, and the callback overload
        // reports it as success with code 200.
        return filteredCountriesList;
    }

}
