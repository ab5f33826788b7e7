/*
 * Fires the daily alarm that app startup schedules, captures the service intent it carries and
 * runs Receiver with it twice: first with this app's process in the background, then in front.
 * start() fakes the ActivityManager before each run, and the second run must remove the
 * notification 1 that the first run posted, so the order of the runs matters.
 */
package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Collections;

/** The come-back reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /** Newer Android lists only this app's own tasks, so the task list always names this app. */
    private void start(Intent scheduled, int importance) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app.getPackageName(), SplashActivity.class.getName());
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.pid = Process.myPid();
        process.importance = importance;
        // Both lists are replaced, so the Receiver sees only this one task and this one process,
        // with the importance under test.
        ShadowActivityManager activities = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        activities.setTasks(Collections.singletonList(task));
        activities.setProcesses(Collections.singletonList(process));
        // create() then startCommand() run onCreate and onStartCommand at once, after the lists
        // above are in place.
        Robolectric.buildService(Receiver.class, scheduled).create().startCommand(0, 1);
    }

    @Test
    public void theDailyAlarmRemindsWhileThisAppIsInTheBackgroundAndClearsWhenItIsInFront() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The test schedules nothing itself, so this one alarm was set while the app started.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm daily = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, daily.getIntervalMs());
        alarms.fireAlarm(daily);
        // Firing only records the started service, and Robolectric does not run it, so start()
        // runs it below.
        Intent scheduled = shadowOf(app).getNextStartedService();
        assertEquals(Receiver.class.getName(), scheduled.getComponent().getClassName());

        start(scheduled, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        Notification reminder = shadowOf(notifications).getNotification(1);
        String text = shadowOf(reminder).getContentText().toString();
        // Any entry of the array passes, so which line is chosen is left open.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notification_text)).contains(text));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        start(scheduled, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        assertNull(shadowOf(notifications).getNotification(1));
    }
}
