/*
 * Keeps a language row's Text, which GetLanguageAdapter shows as the row's label.
 */
package com.seltaro.fitness.model;

/** One row of GetPreferredLanguages. */
public class TblViewGetLanguage {
    private final String Text;

    public TblViewGetLanguage(String Value, String Text, String IsSelected) {
        this.Text = Text;
    }

    public String getText() {
        return Text;
    }
}
