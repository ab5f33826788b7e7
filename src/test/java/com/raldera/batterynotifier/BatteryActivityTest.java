/*
 * Opens BatteryActivity on a device that holds a chosen sticky battery broadcast, and checks what
 * the screen derives from it. The checks cover the wave's level, title and colour, the unit texts,
 * the no-battery toast, the banner, the rate dialog, the settings menu item with its saved
 * readings, and back-press handling. The open helper posts the broadcast through Launch.device
 * before setup. post sends a new reading and idles the main looper so the activity's receiver
 * updates the views.
 */
package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.raldera.batterynotifier.Notification.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.itangqi.waveloadingview.WaveLoadingView;

/** The battery screen, its banner, rate dialog, settings item and back presses. */
@RunWith(RobolectricTestRunner.class)
public class BatteryActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    private BatteryActivity open(int level, int plugged) {
        // Temperature 315 is in tenths of a degree and voltage 4150 in millivolts, and the screen
        // shows them as 31°C and 4V.
        Launch.device(app, Launch.battery(true, level, 100, plugged, 2, 2, 315, 4150, "Li-ion"));
        return Robolectric.buildActivity(BatteryActivity.class).setup().get();
    }

    private void post(Intent battery) {
        app.sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(BatteryActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheReadingsOfTheBatteryBroadcast() {
        BatteryActivity screen = open(45, 2);
        WaveLoadingView wave = screen.findViewById(R.id.waveLoadingView);
        assertEquals("45%", wave.getCenterTitle());
        assertEquals(45, wave.getProgressValue());
        assertEquals("USB", text(screen, R.id.tv_powerunit));
        assertEquals("Good", text(screen, R.id.tv_healthunit));
        assertEquals("31°C", text(screen, R.id.tv_temperatureunit));
        assertEquals("4V", text(screen, R.id.tv_voltageunit));
    }

    @Test
    public void levelColourBandsAndWholeNumberUnits() {
        // The asserts fix the colour bands: 51% is green, 50% and 20% are orange, and 19% is red.
        BatteryActivity screen = open(51, 0);
        WaveLoadingView wave = screen.findViewById(R.id.waveLoadingView);
        assertEquals(Color.GREEN, wave.getWaveColor());
        // Level 100 of scale 200 gives 50%, so the percentage comes from level over scale. A
        // temperature of -15 tenths shows -1°C, cut toward zero, and 3500 millivolts shows 4V,
        // rounded up at the half.
        post(Launch.battery(true, 100, 200, 0, 2, 3, -15, 3500, "Li-ion"));
        assertEquals(Color.parseColor("#ffa500"), wave.getWaveColor());
        assertEquals("50%", wave.getCenterTitle());
        assertEquals("-1°C", text(screen, R.id.tv_temperatureunit));
        assertEquals("4V", text(screen, R.id.tv_voltageunit));
        post(Launch.battery(true, 20, 100, 0, 2, 3, 300, 4000, "Li-ion"));
        assertEquals(Color.parseColor("#ffa500"), wave.getWaveColor());
        post(Launch.battery(true, 19, 100, 0, 2, 3, 300, 4000, "Li-ion"));
        assertEquals(Color.RED, wave.getWaveColor());
    }

    @Test
    public void plugAndHealthCodesNameTheirState() {
        BatteryActivity screen = open(60, 0);
        assertEquals(app.getString(R.string.notconnectedtext), text(screen, R.id.tv_powerunit));
        // plugs and powerTexts are parallel: code 1 is the AC adapter, 4 is wireless, and 3 also
        // gets the wireless text. healthTexts is indexed by health minus one, running from 1
        // unknown to 7 cold, and 8 is also cold.
        int[] plugs = {1, 4, 3};
        int[] powerTexts = {R.string.acadaptertext, R.string.wirelesstext, R.string.wirelesstext};
        int[] healthTexts = {R.string.unknownhealthtext, R.string.goodtext, R.string.overheattext, R.string.deadtext,
                R.string.overvoltagetext, R.string.failuretext, R.string.coldtext, R.string.coldtext};
        for (int health = 1; health <= 8; health++) {
            // Spreads the plug codes across the health loop: health 1 uses plug index 0, health 2
            // uses index 1, and health 3 to 8 use index 2.
            int plug = Math.min(health - 1, 2);
            post(Launch.battery(true, 60, 100, plugs[plug], health, 2, 300, 4000, "Li-ion"));
            assertEquals(app.getString(powerTexts[plug]), text(screen, R.id.tv_powerunit));
            assertEquals(app.getString(healthTexts[health - 1]), text(screen, R.id.tv_healthunit));
        }
    }

    @Test
    public void noBatteryPresentShowsItsToast() {
        // present false with level 0 is the case that the screen answers with the no-battery
        // toast.
        Launch.device(app, Launch.battery(false, 0, 100, 0, 1, 1, 0, 0, null));
        Robolectric.buildActivity(BatteryActivity.class).setup();
        assertEquals(app.getString(R.string.nobatterytext), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowsWhenAnAdLoadsUnlessAdsAreRemoved() {
        assertEquals(View.VISIBLE, open(45, 0).findViewById(R.id.ll_add).getVisibility());
        // The remove-ad flag is read when the screen is created, so the second open hides the
        // banner.
        new SharedPreferenceManager(app).set_Remove_Ad(true);
        assertEquals(View.GONE, open(45, 0).findViewById(R.id.ll_add).getVisibility());
    }

    @Test
    public void rateDialogAppearsOnceEnoughLaunchesAndDaysHavePassed() {
        SharedPreferences rate = app.getSharedPreferences("RateThisApp", 0);
        // Starts with eight launches and a start date eight days back. The first open counts the
        // ninth launch, still below ten. The second open counts the tenth and meets both limits.
        rate.edit().putInt("launch_times", 8).putLong("install_date", System.currentTimeMillis() - 8L * 86400000).commit();
        open(45, 0);
        assertNull(ShadowDialog.getLatestDialog());
        open(45, 0);
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsItemSavesTheReadingsAndOpensSettingsWhenTheInterstitialCloses() {
        BatteryActivity screen = open(45, 2);
        // With ads shown, the tap first saves the readings and shows the interstitial. Settings
        // starts only after the main looper runs, when the interstitial reports that it closed.
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NewSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences values = app.getSharedPreferences("values", 0);
        assertEquals("45%", values.getString("level", null));
        assertEquals("USB", values.getString("plug", null));
        // plugint keeps the raw plug code 2 alongside the text USB.
        assertEquals(2, values.getInt("plugint", -1));
        assertEquals("31°C", values.getString("temperature", null));
    }

    @Test
    public void settingsItemOpensSettingsDirectlyWithAdsRemoved() {
        // With the remove-ad flag set, the menu item skips the interstitial and starts settings at
        // once.
        new SharedPreferenceManager(app).set_Remove_Ad(true);
        BatteryActivity screen = open(45, 2);
        shadowOf(screen).clickMenuItem(R.id.action_settings);
        assertEquals(NewSettings.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4V", app.getSharedPreferences("values", 0).getString("voltage", null));
    }

    @Test
    public void secondBackPressListsRecommendedAppsOrLeaves() {
        BatteryActivity screen = open(45, 0);
        // The first back press only shows a toast and keeps the screen. The second either finishes
        // or lists 21 recommended apps, and two toasts have shown in all.
        screen.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(!screen.isFinishing());
        screen.onBackPressed();
        AlertDialog apps = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(screen.isFinishing() || apps.getListView().getCount() == 21);
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
