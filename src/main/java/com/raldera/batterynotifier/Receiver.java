/*
 * Posts or clears one reminder notification with id 1, depending on whether the app's own process
 * is in the foreground. Each start picks a random line from a string array, then either cancels id
 * 1 (foreground) or posts a notification with that line that opens SplashActivity. The service is
 * never bound, and the system does not restart it after killing it.
 */
package com.raldera.batterynotifier;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.Date;
import java.util.Random;

public class Receiver extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Asks for this app's own process state, because newer Android versions list no other
        // app's tasks.
        ActivityManager.RunningAppProcessInfo appProcess = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcess);
        Log.d("package_name", "package_name" + this.getApplicationContext().getPackageName());

        String[] alarmtitle= getResources().getStringArray(R.array.notification_text);

        String random;
        Random r = new Random();
        // Picks a uniform index from 0 to length-1, so a five-entry array yields entries 0 to 4.
        // An empty array would make nextInt throw, so the resource needs at least one entry.
        random = alarmtitle[r.nextInt(alarmtitle.length)];

        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            NotificationManager mNotificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels the same id 1 that the other branch posts, so bringing the app forward
            // clears the reminder.
            mNotificationManager.cancel(1);
        }else{

            // The cast keeps only the low 32 bits of the millisecond time, so the value can be
            // negative. Posts made in different milliseconds get different request codes.
            int requestCode = (int) new Date().getTime();
            Intent splashIntent = new Intent(getApplicationContext(), SplashActivity.class);
            splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingNotifyIntent = PendingIntent.getActivity(this, requestCode, splashIntent, 0);

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            Notification n = new Notification.Builder(this)
                    .setContentTitle(getResources().getString(R.string.app_name))
                    .setContentText(random)
                    .setSmallIcon(R.drawable.notificationicon)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(),
                            R.mipmap.logo))
                    .setSound(soundUri)
                    .setContentIntent(pendingNotifyIntent).build();

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

            notificationManager.notify(1, n);
        }

        return START_NOT_STICKY;
    }
}
