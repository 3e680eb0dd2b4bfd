package com.seltaro.fitness.https.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

public class Utils {
    /** The same short toast as UtilsNew.showToast, under the name these callers use. */
    public static void show_Toast(Context context, String text) {
        UtilsNew.showToast(context, text);
    }

    /** An alert with the text; its OK tells the handler. The caller shows it. */
    public static AlertDialog getAlertDialog(Context context, String text, final Handler handler) {
        return new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is DialogInterface.BUTTON_POSITIVE, so the handler's message
                        // carries that value as its what.
                        handler.sendEmptyMessage(which);
                    }
                })
                .create();
    }

    /** Shows an alert with the text. */
    public static void getAlertDialog(Context context, String text) {
        // new Handler() binds to the calling thread's looper, so this must run on a thread with
        // one, such as main.
        getAlertDialog(context, text, new Handler()).show();
    }
}
