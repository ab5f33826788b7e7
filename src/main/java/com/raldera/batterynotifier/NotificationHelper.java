package com.raldera.batterynotifier;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

/**
 * Context wrapper that registers the app's four notification channels when it is built, and
 * creates a Notification.Builder bound to each channel.
 */
public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ONE_ID = "com.raldera.batterynotifier.ONE";

    public static final String CHANNEL_ONE_NAME = "Channel One";

    public static final String CHANNEL_TWO_ID = "com.raldera.batterynotifier.TWO";

    public static final String CHANNEL_TWO_NAME = "Channel Two";

    public static final String CHANNEL_THREE_ID = "com.raldera.batterynotifier.THREE";

    public static final String CHANNEL_THREE_NAME = "Channel Three";

    public static final String CHANNEL_FOUR_ID = "com.raldera.batterynotifier.FOUR";

    public static final String CHANNEL_FOUR_NAME = "Channel Four";

    private NotificationManager notifManager;

    public NotificationHelper(Context base) {
        super(base);
        // Channels are registered on every construction. Re-registering an existing ID is allowed,
        // but the system keeps the importance and light settings from the first registration, so
        // later edits to them only reach fresh installs.
        createChannels();
    }

    /**
     * NotificationChannel exists only from API 26, so this must only run on API 26 or later. All
     * four channels share the same settings; only the ID and name differ.
     */
    public void createChannels() {

        // create android channel
        NotificationChannel androidChannel1 = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel1.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel1.setLightColor(Color.RED);
        // Shows a badge and makes notifications posted to this channel visible on the lockscreen
        androidChannel1.setShowBadge(true);
        // Public visibility shows the full notification content on a secure lock screen.
        androidChannel1.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(androidChannel1);

        NotificationChannel androidChannel2 = new NotificationChannel(CHANNEL_TWO_ID, CHANNEL_TWO_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel2.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel2.setLightColor(Color.RED);
        // Shows a badge and makes notifications posted to this channel visible on the lockscreen
        androidChannel2.setShowBadge(true);
        androidChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(androidChannel2);

        NotificationChannel androidChannel3 = new NotificationChannel(CHANNEL_THREE_ID, CHANNEL_THREE_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel3.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel3.setLightColor(Color.RED);
        // Shows a badge and makes notifications posted to this channel visible on the lockscreen
        androidChannel3.setShowBadge(true);
        androidChannel3.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(androidChannel3);

        NotificationChannel androidChannel4 = new NotificationChannel(CHANNEL_FOUR_ID, CHANNEL_FOUR_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel4.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel4.setLightColor(Color.RED);
        // Shows a badge and makes notifications posted to this channel visible on the lockscreen
        androidChannel4.setShowBadge(true);
        androidChannel4.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        getManager().createNotificationChannel(androidChannel4);
    }

    /**
     * Posting again with the same id replaces the earlier notification instead of adding a second
     * one.
     */
    public void notify(int id, Notification.Builder notification){
        getManager().notify(id, notification.build());
    }

    /**
     * Looks up the system service once and reuses it for later calls.
     */
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }

    /**
     * Status notification on channel one. Ongoing means the user can't swipe it away. With
     * only-alert-once, re-posting it under the same id updates the text silently. From API 26 the
     * channel's sound, not setSound, decides what plays.
     */
    public Notification.Builder getNotification1(String title, String body, int level, String power, String health, String technology, int temperature, int voltage) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The expanded text puts each reading on its own line as label, ": ", value and unit. For
        // example, level 85 shows the batterytext label, ": 85" and then the percent string.
        // Temperature and voltage are printed exactly as passed, so any scaling must happen in the
        // caller. The large icon is decoded again on every call.
        return new Notification.Builder(getApplicationContext(), CHANNEL_ONE_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.notificationicon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setAutoCancel(true)
                .setStyle(new Notification.BigTextStyle()
                        .bigText(getResources().getString(R.string.batterytext)+": "+level+getResources().getString(R.string.percent)+"\n"+
                                getResources().getString(R.string.powerconnectiontext)+": "+power+"\n"+getResources().getString(R.string.healthtext)+": "+health+"\n"+
                                getResources().getString(R.string.technologytext)+": "+technology+"\n"+getResources().getString(R.string.temperaturetext)+": "+temperature+
                                getResources().getString(R.string.celciustext)+"\n"+getResources().getString(R.string.voltagetext)+": "+voltage+getResources().getString(R.string.volttext)))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSound(soundUri);
    }

    /**
     * Same as getNotification1 but without the expanded text, and posted on channel two.
     */
    public Notification.Builder getNotification2(String title, String body) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return new Notification.Builder(getApplicationContext(), CHANNEL_TWO_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.notificationicon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setAutoCancel(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSound(soundUri);
    }

    /**
     * Same as getNotification2, on channel three.
     */
    public Notification.Builder getNotification3(String title, String body) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return new Notification.Builder(getApplicationContext(), CHANNEL_THREE_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.notificationicon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setAutoCancel(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSound(soundUri);
    }

    /**
     * Same as getNotification2, on channel four.
     */
    public Notification.Builder getNotification4(String title, String body) {

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        return new Notification.Builder(getApplicationContext(), CHANNEL_FOUR_ID)
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.notificationicon)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                .setAutoCancel(true)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .setSound(soundUri);
    }
}
