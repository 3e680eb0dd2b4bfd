package com.seltaro.fitness.https.whiteelephant.listener;

/** Hears the value picked in a selection dialog. */
public interface GetSelectionListener {
    /**
     * Gets the picked entry's text as the list shows it, not its index.
     */
    void getValue(String value);
}
