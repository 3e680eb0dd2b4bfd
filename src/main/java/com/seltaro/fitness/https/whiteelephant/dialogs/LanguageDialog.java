/*
 * Builds the choices from a string-array resource each time show() runs and checks the entry equal
 * to current. The listener receives the chosen string, not its index. Subclasses pass another
 * array id through the protected constructor.
 */
package com.seltaro.fitness.https.whiteelephant.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.seltaro.fitness.https.whiteelephant.listener.GetSelectionListener;

import java.util.Arrays;

import strength.fitness.R;

/**
 * A single-choice list of the languages, opened with the current one checked. A pick goes to the
 * selection listener, which may be set after show(), and closes the list.
 */
public class LanguageDialog {
    private final Context context;
    private final String current;
    private final int choices;
    private GetSelectionListener listener;

    public LanguageDialog(Context context, String current) {
        this(context, current, R.array.languages);
    }

    protected LanguageDialog(Context context, String current, int choices) {
        this.context = context;
        this.current = current;
        this.choices = choices;
    }

    public void setSelectionListener(GetSelectionListener listener) {
        this.listener = listener;
    }

    public void show() {
        final String[] items = context.getResources().getStringArray(choices);
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, Arrays.asList(items).indexOf(current), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is read at click time, so one set after show() is still
                        // used; with no listener set, a pick only closes the list.
                        if (listener != null) {
                            listener.getValue(items[which]);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
