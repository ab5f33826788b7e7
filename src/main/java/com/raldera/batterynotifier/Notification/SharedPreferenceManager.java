/*
 * Wraps the "purchase" preferences file to read and write one boolean, the remove-ad flag.
 */
package com.raldera.batterynotifier.Notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the remove-ad purchase state. It stays false until SplashActivity's billing callback finds
 * the "remove_ad" product owned.
 */
public class SharedPreferenceManager {

    private final SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences("purchase", Context.MODE_PRIVATE);
    }

    public boolean get_Remove_Ad() {
        // Returns false when the key was never written.
        return preferences.getBoolean("remove_ad", false);
    }

    public void set_Remove_Ad(boolean removeAd) {
        // commit blocks until the value is written, so a read right after it sees the new value.
        preferences.edit().putBoolean("remove_ad", removeAd).commit();
    }
}
