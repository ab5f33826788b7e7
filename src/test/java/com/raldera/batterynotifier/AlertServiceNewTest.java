/*
 * Drives AlertServiceNew under Robolectric with fake sticky battery broadcasts and checks the
 * notifications it posts by id: 101 details, 102 low battery, 103 power disconnected and 104 full
 * charge. Helpers write the four toggle preferences that the settings screen uses, or post a
 * battery reading or a power broadcast. Each helper then idles the main looper so the service's
 * receivers run before the assertions.
 */
package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** The battery notifications the alert service posts, and the rules behind each. */
@RunWith(RobolectricTestRunner.class)
public class AlertServiceNewTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    ShadowNotificationManager notifications = shadowOf(manager);

    /**
     * Each toggle lives in its own preferences file and key. The service reads them when a
     * broadcast arrives, so writing them before the next broadcast is enough.
     */
    private void toggles(int clk, int clk1, int clk2, int clk3) {
        app.getSharedPreferences("click", 0).edit().putInt("clk", clk).commit();
        app.getSharedPreferences("click1", 0).edit().putInt("clk1", clk1).commit();
        app.getSharedPreferences("click2", 0).edit().putInt("clk2", clk2).commit();
        app.getSharedPreferences("click3", 0).edit().putInt("clk3", clk3).commit();
    }

    private void battery(int level, int plugged) {
        // The arguments follow Launch.battery: present, level, scale, plugged, health, status,
        // temperature in tenths of a degree, voltage in millivolts, and technology.
        app.sendStickyBroadcast(Launch.battery(true, level, 100, plugged, 2, 3, 300, 4000, "Li-ion"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void startService(int level, int plugged) {
        battery(level, plugged);
        // startCommand(0, 1) passes flags 0 and start id 1, as the system does on a first start.
        Robolectric.buildService(AlertServiceNew.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void power(String action) {
        app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsTheDetailsNotificationOnItsChannels() {
        startService(45, 2);
        assertEquals(4, notifications.getNotificationChannels().size());
        // The details text is read from the big-text style extra. Here 300 tenths show as 30°C,
        // 4000 millivolts as 4V, and plug code 2 as USB.
        String details = notifications.getNotification(101).extras.getCharSequence("android.bigText").toString();
        assertEquals("Battery: 45%\nPower connection: USB\nHealth: Good\nTechnology: Li-ion\nTemperature: 30°C\nVoltage: 4V", details);
        assertNull(notifications.getNotification(102));
        assertNull(notifications.getNotification(104));
    }

    @Test
    public void detailsNotificationIsRemovedWhenItsToggleIsNotZero() {
        startService(45, 2);
        toggles(1, 0, 0, 0);
        battery(46, 2);
        assertNull(notifications.getNotification(101));
    }

    @Test
    public void lowBatteryAlertIsPostedAtOrBelowTwentyCancelledAboveAndPostedOnTheNextDrop() {
        startService(20, 0);
        assertNotNull(notifications.getNotification(102));
        battery(21, 0);
        assertNull(notifications.getNotification(102));
        battery(15, 0);
        assertNotNull(notifications.getNotification(102));
    }

    @Test
    public void lowBatteryAlertStaysOffWhenItsToggleIsOff() {
        toggles(0, 1, 0, 0);
        startService(10, 0);
        assertNull(notifications.getNotification(102));
    }

    /**
     * Plug codes in this test are 0 for unplugged, 1 for AC and 4 for wireless.
     */
    @Test
    public void fullChargeAlertOnlyAtHundredOnPowerAndAgainAfterFiveMinutes() {
        // At 100 unplugged nothing posts, and at 99 on AC nothing posts either; 100 on AC posts,
        // and unplugging cancels. Replugging at 100 posts only after a five-minute delay, and
        // unplugging before that delay runs out cancels the delayed alert.
        startService(100, 0);
        assertNull(notifications.getNotification(104));
        battery(99, 1);
        assertNull(notifications.getNotification(104));
        battery(100, 1);
        assertNotNull(notifications.getNotification(104));
        battery(100, 0);
        assertNull(notifications.getNotification(104));
        battery(100, 4);
        assertNull(notifications.getNotification(104));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNotNull(notifications.getNotification(104));
        battery(100, 4);
        battery(100, 4);
        battery(100, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertNull(notifications.getNotification(104));
    }

    @Test
    public void aRepeatedStartKeepsOneSetOfReceiversAndStoppingReleasesThem() {
        battery(45, 2);
        ServiceController<AlertServiceNew> service = Robolectric.buildService(AlertServiceNew.class).create();
        service.startCommand(0, 1).startCommand(0, 2);
        assertEquals(5, shadowOf(app).getRegisteredReceivers().size());
        service.destroy();
        assertEquals(0, shadowOf(app).getRegisteredReceivers().size());
    }

    @Test
    public void disconnectAlertOnlyWhenOptedInAndClearedOnReconnect() {
        // With toggle clk3 at 0 the disconnect alert stays off. At 1 it posts, and reconnecting
        // removes it.
        startService(60, 1);
        power(Intent.ACTION_POWER_DISCONNECTED);
        assertNull(notifications.getNotification(103));
        toggles(0, 0, 0, 1);
        power(Intent.ACTION_POWER_DISCONNECTED);
        assertNotNull(notifications.getNotification(103));
        power(Intent.ACTION_POWER_CONNECTED);
        assertNull(notifications.getNotification(103));
    }
}
