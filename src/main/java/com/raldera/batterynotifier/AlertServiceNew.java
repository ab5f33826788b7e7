/*
 * Runs as a started service that listens for battery and charger broadcasts and keeps up to four
 * notifications in step with them: a persistent battery details panel, a low battery alert, a full
 * charge alert and a charger disconnect alert. Each battery change broadcast passes through three
 * checks in a fixed order, each gated by a preference: details panel, then low battery, then full
 * charge. The last two share count, so a posted alert is not posted again on every broadcast. A
 * Handler reposts the full charge alert after a delay while the device stays full and plugged in.
 * On Android O and later each notification goes through postNotification and NotificationHelper,
 * while older versions build each one in place with Notification.Builder.
 */
package com.raldera.batterynotifier;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class AlertServiceNew extends Service {
    /**
     * Notification ids, which are also the cases postNotification switches on: one is the
     * persistent details panel, two the low battery alert, three the charger disconnect alert and
     * four the full charge alert. Notifying again under the same id replaces what is shown, and
     * cancel with the id takes it down.
     */
    private static final int notification_one = 101;
    private static final int notification_two = 102;
    private static final int notification_three = 103;
    private static final int notification_four = 104;
    /**
     * Created only on Android O and later in onStartCommand, so it stays null on older versions,
     * where each notification is built directly instead.
     */
    private NotificationHelper notificationHelper;
    /**
     * Set to true by powerConnectedReceiver when the app's own power connected broadcast arrives.
     */
    boolean Notify = false;
    /**
     * Shared by the low battery and full charge checks. While it is 1, neither alert is posted
     * right away again. It goes back to 0 when a reading falls between 21 and 99 percent, or when
     * the low battery or full charge preference turns that alert off.
     */
    int count = 0;
    /**
     * Runs the delayed full charge repost. fullChargeRepostQueued keeps it to one at a time.
     */
    private final Handler handler = new Handler();
    boolean fullChargeRepostQueued = false;
    /**
     * The receivers of the latest start request. The next start and onDestroy unregister them, so
     * only one set listens at a time.
     */
    BroadcastReceiver batteryReceiver, powerBCReceiver, powerConnectedReceiver, powerBCReceiver1, powerDisconnectedReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null because the service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Drops the receivers of an earlier start before new ones are made; without this a second
        // start would leave two sets listening and each broadcast would be handled twice.
        unregisterReceivers();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationHelper = new NotificationHelper(AlertServiceNew.this);
        }


        batteryReceiver = new BroadcastReceiver() {
            // These fields keep the last reading between broadcasts. level starts at -1 and only
            // changes when a broadcast carries a usable level and scale, so a bad reading keeps
            // the previous percent.
            int level = -1;
            int scale, millivoltage, voltage;
            String technology, healthtext, powertext;
            int status, plugged, health, temperature, temperatureCelsius, currentLevel;
            Notification.Builder notificationBuilder = null;

            @Override
            public void onReceive(Context context, final Intent intent) {

                currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Skips the percent when the level extra is missing (-1) or the scale is zero or
                // missing, which would otherwise divide by zero.
                if (currentLevel >= 0 && scale > 0) {
                    // Integer division scales the raw level to a percent, so 45 of scale 50 gives
                    // 90 and 199 of 200 gives 99; 100 is reached only when the raw level equals
                    // the scale.
                    level = (currentLevel * 100) / scale;
                }
                // Read again with default 0; from here on scale only feeds the log line below.
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                millivoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // The extra is in millivolts; multiplying by 0.001 and rounding gives whole volts,
                // so 4180 mV becomes 4 and 4520 mV becomes 5.
                voltage = (int) Math.round(0.001 * millivoltage);
                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

                // Any other value keeps the previous text, which is null before the first match.
                switch (plugged) {

                    case 0:
                        powertext = getResources().getString(R.string.notconnectedtext);
                        break;
                    case BatteryManager.BATTERY_PLUGGED_AC:
                        powertext = getResources().getString(R.string.acadaptertext);
                        break;
                    case BatteryManager.BATTERY_PLUGGED_USB:
                        powertext = getResources().getString(R.string.usbtext);
                        break;
                    case BatteryManager.BATTERY_PLUGGED_WIRELESS:
                        powertext = getResources().getString(R.string.wirelesstext);
                        break;
                }

                health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                // An unmatched value keeps the previous text.
                switch (health) {

                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        healthtext = getResources().getString(R.string.unknownhealthtext);
                        break;
                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        healthtext = getResources().getString(R.string.goodtext);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        healthtext = getResources().getString(R.string.overheattext);
                        break;
                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        healthtext = getResources().getString(R.string.deadtext);
                        break;
                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        healthtext = getResources().getString(R.string.overvoltagetext);
                        break;
                    case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                        healthtext = getResources().getString(R.string.failuretext);
                        break;
                    case BatteryManager.BATTERY_HEALTH_COLD:
                        healthtext = getResources().getString(R.string.coldtext);
                        break;

                }

                Bundle extras = intent.getExtras();

                technology = extras.getString(BatteryManager.EXTRA_TECHNOLOGY);
                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

                // The extra is in tenths of a degree Celsius, and integer division drops the
                // fraction, so 287 gives 28.
                temperatureCelsius = temperature / 10;

                Log.e("BatteryManager", "level is " + level + "/" + scale + ", plug is=" + powertext + ",health is=" + healthtext + ",temp is " + temperatureCelsius + ", voltage is " + voltage);
//Check click value for permanent notification

                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("click", Context.MODE_PRIVATE);
                // A value of 0, also the default when nothing is stored, shows the details panel;
                // any other value cancels it.
                int num = sharedPreferences1.getInt("clk", 0);


                if (num == 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Level, plug, health, technology, temperature and voltage are passed on
                        // so NotificationHelper can lay out the details.
                        postNotification(notification_one, getResources().getString(R.string.batterydetailstext), getResources().getString(R.string.dragforinfotext), level, powertext, healthtext, technology, temperatureCelsius, voltage);
                    } else {
                        Uri ALARM_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                        // Ongoing keeps the panel from being swiped away, and setOnlyAlertOnce
                        // keeps each broadcast's update under the same id from sounding again
                        // while it is still shown.
                        Notification notification = new Notification.Builder(AlertServiceNew.this)
                                .setContentTitle(getResources().getString(R.string.batterydetailstext))
                                .setContentText(getResources().getString(R.string.dragforinfotext))
                                .setSmallIcon(R.drawable.notificationicon)
                                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                                .setStyle(new Notification
                                        .BigTextStyle()
                                        .bigText(getResources().getString(R.string.batterytext) + ": " + level + getResources().getString(R.string.percent) + "\n" + getResources().getString(R.string.powerconnectiontext) + ": " + powertext + "\n" + getResources().getString(R.string.healthtext) + ": " + healthtext + "\n" + getResources().getString(R.string.technologytext) + ": " + technology + "\n" + getResources().getString(R.string.temperaturetext) + ": " + temperatureCelsius + getResources().getString(R.string.celciustext) + "\n" + getResources().getString(R.string.voltagetext) + ": " + voltage + getResources().getString(R.string.volttext))).setOngoing(true).setOnlyAlertOnce(true)
                                .setSound(ALARM_SOUND)
                                .build();

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.notify(notification_one, notification);
                    }
                } else {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.cancel(notification_one);

                }

                SharedPreferences sharedPreferences2 = getApplicationContext().getSharedPreferences("click1", Context.MODE_PRIVATE);

                // 0, the default, turns the low battery alert on; any other value cancels it and
                // clears count.
                int num1 = sharedPreferences2.getInt("clk1", 0);

                if (num1 == 0) {
                    // Example: a reading of 18 with count 0 posts the alert and sets count to 1,
                    // so a following reading of 17 posts nothing new until a reading between 21
                    // and 99 clears count.
                    if (level <= 20 && count == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                            // The title carries the percent, so a level of 15 reads as the battery
                            // level text, a tab, 15 and the percent text.
                            postNotification(notification_two, getResources().getString(R.string.batteryleveltext) + "\t" + level + getResources().getString(R.string.percent), getResources().getString(R.string.chargebatterytext), 0, "", "", "", 0, 0);
                        } else {
                            Uri ALARM_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            // Ongoing keeps this alert in place until a reading above 20, or
                            // turning the alert off, cancels it.
                            Notification notification2 = new Notification.Builder(AlertServiceNew.this)
                                    .setContentTitle(getResources().getString(R.string.batteryleveltext) + "\t" + level + getResources().getString(R.string.percent))
                                    .setContentText(getResources().getString(R.string.chargebatterytext))
                                    .setSmallIcon(R.drawable.notificationicon)
                                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo))
                                    .setAutoCancel(true)
                                    .setOngoing(true)
                                    .setOnlyAlertOnce(true)
                                    .setSound(ALARM_SOUND)
                                    .build();
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.notify(notification_two, notification2);
                        }

                        // This also holds back the full charge check below, which reads the same
                        // count.
                        count = 1;
                    }
                    // Removes the alert once the charge climbs back above 20 percent. Below 100,
                    // where no full charge alert is due either, count goes back to 0 so a later low
                    // reading alerts again.
                    if (level > 20) {
                        if (level < 100) {
                            count = 0;
                        }

                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(notification_two);
                    }


                } else {
                    // With the alert off, count is cleared, so turning it back on while the level
                    // is still low alerts on the next broadcast.
                    count = 0;

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notification_two);


                }
                SharedPreferences sharedPreferences3 = getApplicationContext().getSharedPreferences("click2", Context.MODE_PRIVATE);

                // 0, the default, turns the full charge alert on.
                int num2 = sharedPreferences3.getInt("clk2", 0);
                Log.e("p", "plug=" + plugged);
                Log.e("s", "status=" + status);
                if (num2 == 0) {

                    // Holds only at exactly 100 percent with an AC, USB or wireless charger; &&
                    // binds tighter than ||, so each level and plug pair is tested as a unit.
                    if ((level == 100) && (plugged == BatteryManager.BATTERY_PLUGGED_USB) || (level == 100) && (plugged == BatteryManager.BATTERY_PLUGGED_AC) || (level == 100) && (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS)) {
                        // Trace: a reading of 99 sets count to 0, then a reading of 100 while
                        // plugged in posts the alert and sets count to 1; the next broadcast at
                        // 100 queues the delayed repost instead. The low battery block runs first
                        // but leaves count alone at 100, so this order matters.
                        if (count == 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                postNotification(notification_four, getResources().getString(R.string.batteryfullychargedtext), getResources().getString(R.string.removechargertext), 0, "", "", "", 0, 0);
                            } else {
                                Uri ALARM_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                // Not ongoing, unlike the low battery alert, so it can be
                                // dismissed; a queued repost brings it back while the device stays
                                // full.
                                Notification notification4 = new Notification.Builder(AlertServiceNew.this)
                                        .setContentTitle(getResources().getString(R.string.batteryfullychargedtext))
                                        .setContentText(getResources().getString(R.string.removechargertext))
                                        .setSmallIcon(R.drawable.notificationicon)
                                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                                        .setAutoCancel(true)
                                        .setOnlyAlertOnce(true)
                                        .setSound(ALARM_SOUND)
                                        .build();

                                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                notificationManager.notify(notification_four, notification4);
                            }


                            // Keeps the next broadcast from posting again right away, so it takes
                            // the repost branch instead.
                            count = 1;
                        } else if (count == 1 && !fullChargeRepostQueued) {
                            // Reposts the full charge alert after 300000 ms, which is 5 minutes.
                            // Only one repost waits at a time; the next broadcast after it has
                            // run queues the following one.
                            fullChargeRepostQueued = true;
                            // The Handler was made with the service on the main thread, and the
                            // receivers run there too, so this Runnable and onReceive never touch
                            // count or fullChargeRepostQueued at the same time.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Cleared first so the next broadcast at full charge can queue
                                    // another repost. The alert then returns after each delay plus
                                    // the wait for that broadcast, as long as the device stays
                                    // full and plugged in.
                                    fullChargeRepostQueued = false;

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        postNotification(notification_four, getResources().getString(R.string.batteryfullychargedtext), getResources().getString(R.string.removechargertext), 0, "", "", "", 0, 0);
                                    } else {
                                        Uri ALARM_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                                        Notification notification4 = new Notification.Builder(AlertServiceNew.this)
                                                .setContentTitle(getResources().getString(R.string.batteryfullychargedtext))
                                                .setContentText(getResources().getString(R.string.removechargertext))
                                                .setSmallIcon(R.drawable.notificationicon)
                                                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                                                .setAutoCancel(true)
                                                .setOnlyAlertOnce(true)
                                                .setSound(ALARM_SOUND)
                                                .build();

                                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                                        notificationManager.notify(notification_four, notification4);
                                    }
                                }
                            }, 300000);           // it's in milliseconds

                        }

                        if (plugged == 0) {

                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            notificationManager.cancel(notification_four);
                        }
                    } else {

                        // Once the level drops below 100 or the charger is removed, the full
                        // charge alert and its waiting repost are taken down.
                        handler.removeCallbacksAndMessages(null);
                        fullChargeRepostQueued = false;
                        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancel(notification_four);
                    }

                } else {
                    // Turning the full charge alert off clears count as the low battery path does,
                    // and drops any waiting repost so it cannot post after the switch.
                    count = 0;
                    handler.removeCallbacksAndMessages(null);
                    fullChargeRepostQueued = false;
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.cancel(notification_four);


                }

            }

        };
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so onReceive runs once right after
        // registering with the latest battery state and then again on each change.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));


        // The system charger broadcasts go to the two inner receiver classes, which send each
        // event on as an app broadcast and then handle notification_three.
        powerBCReceiver = new PowerConnectedBCReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        registerReceiver(powerBCReceiver, intentFilter);

        // Receives the app broadcast sent by PowerConnectedBCReceiver.
        powerConnectedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                Notify = true;
            }

        };

        powerBCReceiver1 = new PowerDisconnectedBCReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(powerBCReceiver1, intentFilter1);

        powerDisconnectedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
            }

        };

        // Register the BroadcastReceiver
        IntentFilter disconnectedFilter = new IntentFilter("com.neglected.POWER_DISCONNECTED");
        // Registered for the actions that the two inner receivers send, so each charger event
        // reaches these receivers after the inner ones have handled it.
        registerReceiver(powerDisconnectedReceiver, disconnectedFilter);
        IntentFilter connectedFilter = new IntentFilter("com.neglected.POWER_CONNECTED");
        registerReceiver(powerConnectedReceiver, connectedFilter);


        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Removes the receivers and any waiting full charge repost, so no callback runs against a
        // destroyed service.
        unregisterReceivers();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void unregisterReceivers() {
        // All five receivers are assigned and registered together in onStartCommand, so checking
        // batteryReceiver alone tells whether there is a set to remove; before the first start it
        // is null and nothing happens.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(powerBCReceiver);
            unregisterReceiver(powerBCReceiver1);
            unregisterReceiver(powerDisconnectedReceiver);
            unregisterReceiver(powerConnectedReceiver);
        }
    }

    /**
     * Runs on ACTION_POWER_CONNECTED: sends the event on as an app broadcast and cancels the
     * charger disconnect alert, since a charger is attached again.
     */
    public class PowerConnectedBCReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            context.sendBroadcast(new Intent("com.neglected.POWER_CONNECTED"));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notification_three);

        }

    }


    /**
     * Runs on ACTION_POWER_DISCONNECTED and posts or cancels the charger disconnect alert
     * according to its preference.
     */
    public class PowerDisconnectedBCReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast the Intent to the registered receivers
            context.sendBroadcast(new Intent("com.neglected.POWER_DISCONNECTED"));
            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("click3", Context.MODE_PRIVATE);

            int num1 = sharedPreferences.getInt("clk3", 0);
            // Unlike the other three preferences, this alert is on only when clk3 is 1; the
            // default 0 leaves it off and cancels any that is shown.
            if (num1 == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The empty body means the alert shows only its title.
                    postNotification(notification_three, getResources().getString(R.string.chargerdisconnecttext), "", 0, "", "", "", 0, 0);
                } else {
                    Uri ALARM_SOUND = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


                    // No content text is set, matching the title only alert posted on Android O
                    // and later.
                    Notification notification3 = new Notification.Builder(AlertServiceNew.this)
                            .setContentTitle(getResources().getString(R.string.chargerdisconnecttext))
                            .setSmallIcon(R.drawable.notificationicon)
                            .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.logo))
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true)
                            .setSound(ALARM_SOUND)
                            .build();

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                    notificationManager.notify(notification_three, notification3);
                }
            } else {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(notification_three);
            }
        }
    }


    /**
     * Android O and later only, because notificationHelper is null on older versions. For
     * notification_one, level carries the battery percent. The other types ignore everything after
     * body.
     */
    public void postNotification(int notification, String title, String body, int level, String plugtype, String healthtype, String tech, int temp, int volt) {

        // Stays null for an id outside the four cases, so the check below posts nothing for it.
        Notification.Builder notificationb = null;

        switch (notification) {
            case notification_one:
                notificationb = notificationHelper.getNotification1(title, body, level, plugtype, healthtype, tech, temp, volt);
                break;
            case notification_two:
                notificationb = notificationHelper.getNotification2(title, body);
                break;
            case notification_three:
                notificationb = notificationHelper.getNotification3(title, body);
                break;
            case notification_four:
                notificationb = notificationHelper.getNotification4(title, body);
                break;
        }
        if (notificationb != null) {
            notificationHelper.notify(notification, notificationb);
        }
    }

}
