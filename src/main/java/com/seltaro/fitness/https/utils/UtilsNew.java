/*
 * Reads and writes values by key and shows the two user messages. Every preference method goes
 * through preferences(), so all callers share one store and a value written under a key is read by
 * any other caller using that key.
 */
package com.seltaro.fitness.https.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.widget.Toast;

/**
 * The stored settings, all in the app's default SharedPreferences, and the messages the screens
 * show.
 */
public class UtilsNew {
    /**
     * Returns defaultValue when the key was never stored; a key holding a non-string value makes
     * getString throw ClassCastException.
     */
    public static String getPreferenceString(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    /** Stores the value and hands it back. */
    public static String addPreferenceString(Context context, String key, String value) {
        // With apply, a read straight after this sees the new value even though the disk write may
        // still be running.
        preferences(context).edit().putString(key, value).apply();
        return value;
    }

    public static void addPreferenceBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Offline: offers the device's network settings. */
    public static void showNetworkSettingAlert(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("No network")
                .setMessage("No internet connection. Open the network settings?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system wireless settings from the dialog's own context; Cancel
                        // only closes the dialog.
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    private static SharedPreferences preferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
