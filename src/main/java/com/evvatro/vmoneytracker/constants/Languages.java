/*
 * Keeps the fixed list of languages the app offers and looks one up by its code, matching
 * case-insensitively and returning null when nothing matches.
 */
package com.evvatro.vmoneytracker.constants;

import com.evvatro.vmoneytracker.models.LanguageDetails;

public class Languages {

    /**
     * Each entry is built from a short code and two display names; the code is the part
     * getLanguageDetails compares against.
     */
    public static final LanguageDetails[] LANGUAGES = new LanguageDetails[]{new LanguageDetails("en", "English", "English"),
            new LanguageDetails("es", "Spanish", "Español"), new LanguageDetails("te", "Telugu", "తెలుగు")};

    /**
     * Walks LANGUAGES in order and returns the first entry whose ID equals id ignoring case, so
     * 'ES' finds the Spanish entry. A null, empty or unknown id gives null, and an entry that
     * throws while being read is passed over.
     */
    public static final LanguageDetails getLanguageDetails(String id) {
        LanguageDetails languageDetails = null;

        if (id != null && id.length() > 0) {
            for (int index = 0; index < Languages.LANGUAGES.length; index++) {
                try {
                    if (Languages.LANGUAGES[index].getID().equalsIgnoreCase(id)) {
                        languageDetails = Languages.LANGUAGES[index];
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }

        return languageDetails;
    }
}
