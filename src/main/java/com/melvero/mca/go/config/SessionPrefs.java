/*
 * Writes to the "paytvsessionfile" preferences whether the user was asked about a parental PIN
 * that was never configured, saved synchronously with commit.
 */
package com.melvero.mca.go.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class SessionPrefs {

    public static void setParentalPinAsked(Context context, boolean val) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("paytvsessionfile", 0);
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("key_parental_pin_never_configured_asked", val);
            editor.commit();

        }
    }

}
