/*
 * Carries the content for one summary block: a display type, title, subtitle, details text, axis
 * maximums, a single analytics item and a list of them. Only the display type and title come
 * through constructors. The rest are set through chained setters that return this.
 */
package com.evvatro.vmoneytracker.models;

import java.util.List;

public class SummaryDetails {
    String displayType;
    String title;
    String subtitle;
    String details;

    /**
     * Both axis maximums start at -1 and keep that value until a setter assigns another.
     */
    float xAxisMaxValue = - 1;
    float yAxisMaxValue = - 1;

    AnalyticsDetails analyticsDetails;
    List<AnalyticsDetails> analyticsList;

    public SummaryDetails(String displayType, String title){
        this.displayType = displayType;
        this.title = title;
    }

    public SummaryDetails(String title){
        // Leaves displayType null, and getDisplayType then reports it as an empty string.
        this(null, title);
    }
    
    public String getDisplayType() {
        return displayType != null ? displayType : "";
    }

    public String getTitle() {
        return title != null ? title : "Unknown";
    }

    public SummaryDetails setSubtitle(String subtitle){
        this.subtitle = subtitle;
        return this;
    }

    public String getSubtitle(){
        // Unlike title and display type, subtitle and details have no fallback and return null
        // when unset.
        return subtitle;
    }

    public String getDetails() {
        return details;
    }

    public SummaryDetails setDetails(String details){
        this.details = details;
        return this;
    }

    public SummaryDetails setAnalyticsDetails(AnalyticsDetails analyticsDetails) {
        this.analyticsDetails = analyticsDetails;
        return this;
    }

    public AnalyticsDetails getAnalyticsDetails() {
        return analyticsDetails;
    }

    public List<AnalyticsDetails> getAnalyticsList() {
        return analyticsList;
    }

    public SummaryDetails setAnalyticsList(List<AnalyticsDetails> analyticsList) {
        this.analyticsList = analyticsList;
        return this;
    }

    public SummaryDetails setXAxisMaxValue(float xAxisMaxValue) {
        this.xAxisMaxValue = xAxisMaxValue;
        return this;
    }

    public float getXAxisMaxValue() {
        return xAxisMaxValue;
    }

    public SummaryDetails setYAxisMaxValue(float yAxisMaxValue) {
        this.yAxisMaxValue = yAxisMaxValue;
        return this;
    }

    public float getYAxisMaxValue() {
        return yAxisMaxValue;
    }
}
