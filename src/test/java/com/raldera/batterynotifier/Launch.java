/*
 * Plays the host device for the app under Robolectric and serves the other tests as a toolkit.
 * battery builds an ACTION_BATTERY_CHANGED intent from plain values, device sets the Android id
 * and posts that intent as sticky, and handOver polls the main looper until SplashActivity starts
 * its next screen. start chains them: it sets the device state from -D properties, launches
 * SplashActivity from the launcher intent, and builds the handed-over screen from its intent. It
 * then prints the title, the battery readings and any toast.
 */
package com.raldera.batterynotifier;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import me.itangqi.waveloadingview.WaveLoadingView;

/**
 * The start: does the host's part of a phone. It posts the sticky battery broadcast a device holds
 * (values from -D properties), launches SplashActivity from its launcher intent, starts the screen
 * it hands over to and prints what the battery screen shows.
 * Run: mvn -q test -Dtest=Launch -Dlevel=45 -Dplugged=2
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each property falls back to a default when it is not given. Temperature is in tenths of
        // a degree and voltage in millivolts, so the defaults are 31.5 degrees and 4.15 volts.
        device(app, battery(Boolean.parseBoolean(System.getProperty("present", "true")),
                Integer.getInteger("level", 45), Integer.getInteger("scale", 100), Integer.getInteger("plugged", 0),
                Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD),
                Integer.getInteger("status", BatteryManager.BATTERY_STATUS_DISCHARGING),
                Integer.getInteger("temperature", 315), Integer.getInteger("voltage", 4150),
                System.getProperty("technology", "Li-ion")));

        // The launcher intent is what a home-screen tap sends, so SplashActivity starts as it
        // would on a phone.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = handOver(app);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, next).setup().get();

        System.out.println("Title: " + ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        if (screen instanceof BatteryActivity) {
            System.out.println("Level: " + ((WaveLoadingView) screen.findViewById(R.id.waveLoadingView)).getCenterTitle());
            print(screen, R.id.tv_powertext, R.id.tv_powerunit);
            print(screen, R.id.tv_healthtext, R.id.tv_healthunit);
            print(screen, R.id.tv_temperaturetext, R.id.tv_temperatureunit);
            print(screen, R.id.tv_voltagetext, R.id.tv_voltageunit);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Runs the main looper until SplashActivity asks for the next screen (one second on its thread). */
    static Intent handOver(Application app) throws InterruptedException {
        Intent next = null;
        // Sleeps 50 ms and then idles, up to 100 times or about five seconds, so the splash
        // thread's delay has real time to pass. It returns null if no screen is started in that
        // time.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /** The device's part: its id and the sticky battery broadcast it holds. */
    static void device(Application app, Intent battery) {
        // The id is set before the broadcast, so any screen that reads it at creation finds a
        // value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // The broadcast is sticky, so a receiver registered later still gets this reading at once,
        // as with the system battery broadcast.
        app.sendStickyBroadcast(battery);
    }

    static Intent battery(boolean present, int level, int scale, int plugged, int health, int status,
                          int temperature, int voltage, String technology) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PRESENT, present)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_HEALTH, health)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TECHNOLOGY, technology);
    }

    /**
     * Prints one label and value pair as "label: value".
     */
    private static void print(Activity screen, int label, int value) {
        System.out.println(((TextView) screen.findViewById(label)).getText() + ": " + ((TextView) screen.findViewById(value)).getText());
    }
}
