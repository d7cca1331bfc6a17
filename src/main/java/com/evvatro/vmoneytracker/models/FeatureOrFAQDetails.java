/*
 * Describes a feature or an FAQ entry that can nest child options and FAQs of the same type,
 * forming a tree. It also carries a collapsed display state and flags marking the entry as only
 * for pro, only for the features view or only for the FAQs view. Constructors chain toward the
 * nine-argument form, which sets every field except collapse. The list getters replace a null list
 * with an empty one.
 */
package com.evvatro.vmoneytracker.models;

import java.util.ArrayList;
import java.util.List;

public class FeatureOrFAQDetails
{
    String id;
    String name;
    String details;
    String image;

    List<FeatureOrFAQDetails> options = new ArrayList<>();
    List<FeatureOrFAQDetails> faqs = new ArrayList<>();

    /**
     * Starts true because no constructor sets it; only setCollapse changes it.
     */
    boolean collapse = true;
    boolean onlyInPro;
    boolean onlyForFAQs;
    boolean onlyForFeatures;

    public FeatureOrFAQDetails()
    {

    }

    /**
     * Uses the name as the id and passes null lists, which the list getters later turn into empty
     * lists.
     */
    public FeatureOrFAQDetails(String name, String details, String image)
    {
        this(name, name, details, image, null, null);
    }

    public FeatureOrFAQDetails(String id, String name, String details, String image, List<FeatureOrFAQDetails> options, List<FeatureOrFAQDetails> faqs)
    {
        this(id, name, details, image, options, faqs, false, false, false);
    }

    /**
     * The flags come in the order pro, features, FAQs; passing them in another order would set the
     * wrong one.
     */
    public FeatureOrFAQDetails(String id, String name, String details, String image, List<FeatureOrFAQDetails> options, List<FeatureOrFAQDetails> faqs, boolean onlyInPro, boolean onlyForFeatures, boolean onlyForFAQs)
    {
        this.id = id;
        this.name = name;
        this.details = details;
        this.image = image;
        this.options = options;
        this.faqs = faqs;
        this.onlyInPro = onlyInPro;
        this.onlyForFAQs = onlyForFAQs;
        this.onlyForFeatures = onlyForFeatures;
    }

    /**
     * Unlike the three-argument form, this starts with fresh empty lists rather than null.
     */
    public FeatureOrFAQDetails(String id, String name, String details, String image)
    {
        this(id, name, details, image, new ArrayList<>(), new ArrayList<>());
    }

    public FeatureOrFAQDetails(String name, String details, String image, List<FeatureOrFAQDetails> options, List<FeatureOrFAQDetails> faqs)
    {
        this(name, name, details, image, options, faqs);
    }

    public String getID()
    {
        return id;
    }

    public String getName() {
        return name;
    }

    public FeatureOrFAQDetails setName(String name) {
        this.name = name;
        return this;
    }

    public String getDetails() {
        return details;
    }

    public FeatureOrFAQDetails setDetails(String details) {
        this.details = details;
        return this;
    }

    public String getImage() {
        return image;
    }

    public FeatureOrFAQDetails setImage(String image) {
        this.image = image;
        return this;
    }

    /**
     * Returns the live list, so items a caller adds become children of this entry; getFAQs does
     * the same.
     */
    public List<FeatureOrFAQDetails> getOptions() {

        if(options == null)
        {
            options = new ArrayList<>();
        }

        return options;
    }

    public FeatureOrFAQDetails setOptions(List<FeatureOrFAQDetails> options)
    {
        this.options = options;
        return this;
    }

    public List<FeatureOrFAQDetails> getFAQs() {

        if(faqs == null)
        {
            faqs = new ArrayList<>();
        }

        return faqs;
    }

    public FeatureOrFAQDetails setFAQs(List<FeatureOrFAQDetails> faqs)
    {
        this.faqs = faqs;
        return this;
    }

    /**
     * The setAs methods only turn a flag on and none of them clears it, so a flag set here stays
     * set for this object.
     */
    public FeatureOrFAQDetails setAsOnlyInPro() {
        this.onlyInPro = true;
        return this;
    }

    public boolean isOnlyInPro() {
        return onlyInPro;
    }

    public FeatureOrFAQDetails setAsOnlyForFeatures() {
        this.onlyForFeatures = true;
        return this;
    }

    public boolean isOnlyForFeatures() {
        return onlyForFeatures;
    }

    public FeatureOrFAQDetails setAsOnlyForFAQs() {
        this.onlyForFAQs = true;
        return this;
    }

    public boolean isOnlyOnlyForFAQs() {
        return onlyForFAQs;
    }

    public FeatureOrFAQDetails setCollapse(boolean collapse)
    {
        this.collapse = collapse;
        return this;
    }

    public boolean isCollapsed()
    {
        return collapse;
    }
}
