/*
 * Reuses LanguageDialog's picker with the timezones array; setGetSelectionListener forwards to
 * setSelectionListener, so both names set the same listener.
 */
package com.seltaro.fitness.https.whiteelephant.dialogs;

import android.content.Context;

import com.seltaro.fitness.https.whiteelephant.listener.GetSelectionListener;

import strength.fitness.R;

/** The language list's picker, over the time zones. */
public class TimezoneDialog extends LanguageDialog {
    public TimezoneDialog(Context context, String current) {
        super(context, current, R.array.timezones);
    }

    public void setGetSelectionListener(GetSelectionListener listener) {
        setSelectionListener(listener);
    }
}
