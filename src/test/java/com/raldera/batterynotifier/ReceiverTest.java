package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

/** Job 13: the come-back reminder. */
@RunWith(RobolectricTestRunner.class)
public class ReceiverTest {
    Application app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void start(String topPackage) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(topPackage, topPackage + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        Robolectric.buildService(Receiver.class).create().startCommand(0, 1);
    }

    @Test
    public void remindsWhileAnotherAppIsInFrontAndClearsWhenThisOneIs() {
        start("com.other.app");
        Notification reminder = shadowOf(notifications).getNotification(1);
        String text = shadowOf(reminder).getContentText().toString();
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notification_text)).contains(text));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        start(app.getPackageName());
        assertNull(shadowOf(notifications).getNotification(1));
    }
}
