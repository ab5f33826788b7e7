/*
 * Runs once per process start, before any activity. It sets up ConnectionBuddy, creates the static
 * interstitial and starts its first load, then registers a repeating alarm that fires Receiver
 * through a PendingIntent. Screens that show the interstitial read the static field, so they
 * depend on this onCreate having run.
 */
package com.raldera.batterynotifier.Notification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.raldera.batterynotifier.Receiver;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.models.ConnectionBuddyConfiguration;

/**
 * Sets ConnectionBuddy up once and creates the interstitial shared by the battery and settings
 * screens, with its first load. Schedules the come-back reminder, Receiver, once a day.
 */
public class MyApplication extends Application {

    /**
     * Static and shared by every screen in the process. It is created and first loaded only here.
     */
    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectionBuddy.getInstance().init(new ConnectionBuddyConfiguration.Builder(this).build());

        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitial.loadAd(new AdRequest.Builder().build());

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The alarm first fires one day after app start and then about daily. setInexactRepeating
        // lets the system batch it, and RTC does not wake a sleeping device, so delivery waits
        // until the device is awake.
        alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY,
                AlarmManager.INTERVAL_DAY, PendingIntent.getService(this, 0, new Intent(this, Receiver.class), 0));
    }
}
