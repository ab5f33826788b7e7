/*
 * Walks the language change end to end. SplashActivity hands over, the settings screen's
 * change-language row opens Activity_LanguageList, and a tap on a row stores its code. After the
 * restart, the battery screen shows German text. The test relies on Launch.device to supply the
 * battery broadcast and on Launch.handOver to catch the screen each splash asks for.
 */
package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.raldera.batterynotifier.LanguageAdapter.Activity_LanguageList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The language list, picking a language and the screens shown in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void pickingGermanSavesItAndTheBatteryScreenReadsGerman() throws Exception {
        Launch.device(app, Launch.battery(true, 45, 100, 2, 2, 2, 315, 4150, "Li-ion"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        Launch.handOver(app);

        NewSettings settings = Robolectric.buildActivity(NewSettings.class).setup().get();
        settings.findViewById(R.id.ll_change_language).performClick();
        Intent list = shadowOf(app).getNextStartedActivity();
        // The settings screen can start more than one activity, so queued starts are skipped until
        // the language list's intent appears.
        while (list != null && !list.getComponent().getClassName().equals(Activity_LanguageList.class.getName())) {
            list = shadowOf(app).getNextStartedActivity();
        }
        Activity_LanguageList picker = Robolectric.buildActivity(Activity_LanguageList.class, list).setup().get();
        ListView rows = picker.findViewById(R.id.lv_languages);
        // Twelve languages are listed, and with nothing saved the first row is marked.
        assertEquals(12, rows.getAdapter().getCount());
        assertTrue(((RadioButton) rows.getChildAt(0).findViewById(R.id.rb_selected)).isChecked());

        // Row index 5 holds German, code "de". The tap commits it, restarts at SplashActivity and
        // finishes the picker.
        rows.getChildAt(5).performClick();
        assertEquals("de", app.getSharedPreferences("Language", 0).getString("language", ""));
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(picker.isFinishing());

        // Running the restart intent through SplashActivity applies the saved language before the
        // battery screen is built, which is why its power label reads German.
        Robolectric.buildActivity(SplashActivity.class, restart).setup();
        BatteryActivity battery = Robolectric.buildActivity(BatteryActivity.class, Launch.handOver(app)).setup().get();
        assertEquals("Stromanschluss", ((TextView) battery.findViewById(R.id.tv_powertext)).getText().toString());
    }
}
