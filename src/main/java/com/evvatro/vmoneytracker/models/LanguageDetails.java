/*
 * Holds a language's id, name and optional translated name, and builds a display label from them.
 */
package com.evvatro.vmoneytracker.models;

public class LanguageDetails {
    String id;
    String name;
    String translated_name;

    public LanguageDetails(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public LanguageDetails(String id, String name, String translated_name) {
        this.id = id;
        this.name = name;
        this.translated_name = translated_name;
    }

    public String getID() {
        // A null id is replaced by "" and stored back into the field, so later reads of the field
        // also see "".
        return id = (id == null) ? "" : id;
    }

    public LanguageDetails setID(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public LanguageDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getTranslatedName() {
        return translated_name;
    }

    public LanguageDetails setTranslatedName(String translated_name) {
        this.translated_name = translated_name;
        return this;
    }

    public String getFormattedName() {
        // Returns "" when name is null. Returns the trimmed name alone when there is no translated
        // name, or when the translated name matches the name ignoring case and outer spaces.
        // Otherwise returns both untrimmed, e.g. "German" and "Deutsch" give "German (Deutsch)".
        return (name == null) ? "" : (translated_name == null || translated_name.trim().equalsIgnoreCase(name.trim())) ? name.trim() : name + " (" + translated_name + ")";
    }
}
