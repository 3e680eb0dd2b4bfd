/*
 * Holds the five strings of one home tile exactly as given, with getters and no checks, so null or
 * empty values pass through unchanged. The tests look tiles up by ColumnName and read DisplayText
 * as the label.
 */
package com.seltaro.fitness.model;

/** One row of GetMemberAppTabs: a home tile. */
public class HomeFragmentModel {
    private final String ColumnName;
    private final String ShowTab;
    private final String DisplayText;
    private final String BaseURL;
    private final String Param;

    public HomeFragmentModel(String ColumnName, String ShowTab, String DisplayText, String BaseURL, String Param) {
        this.ColumnName = ColumnName;
        this.ShowTab = ShowTab;
        this.DisplayText = DisplayText;
        this.BaseURL = BaseURL;
        this.Param = Param;
    }

    public String getColumnName() {
        return ColumnName;
    }

    public String getShowTab() {
        return ShowTab;
    }

    public String getDisplayText() {
        return DisplayText;
    }

    public String getBaseURL() {
        return BaseURL;
    }

    public String getParam() {
        return Param;
    }
}
