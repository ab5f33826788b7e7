/*
 * Runs SplashActivity under Robolectric to check two things: that launch passes on to
 * BatteryActivity with the remove-ad flag still false, and which language the activity applies
 * from the device locale and the two values kept in the Language preferences.
 */
package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.SharedPreferences;

import com.raldera.batterynotifier.Notification.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** The launch, its billing check and the language it applies. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    Application app = RuntimeEnvironment.getApplication();
    SharedPreferences language = app.getSharedPreferences("Language", 0);

    @Test
    public void launchHandsOverToTheBatteryScreenWithBillingUnpaid() throws Exception {
        Launch.device(app, Launch.battery(true, 45, 100, 2, 2, 2, 315, 4150, "Li-ion"));
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(BatteryActivity.class.getName(), Launch.handOver(app).getComponent().getClassName());
        assertFalse(new SharedPreferenceManager(app).get_Remove_Ad());
    }

    private String launchIn(Locale device, String saved, String previous) {
        Locale.setDefault(device);
        // commit() writes at once, so the activity created next reads these values.
        language.edit().putString("language", saved).putString("prev_phone_lang", previous).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        // The configuration locale, mapped by localeTag, must match what the activity stored under
        // language.
        assertEquals(language.getString("language", ""), localeTag(splash.getResources().getConfiguration().locale));
        return language.getString("language", "");
    }

    /**
     * Only the two Chinese variants keep their script; any other locale gives its bare language,
     * so sv_SE gives sv.
     */
    private static String localeTag(Locale locale) {
        return locale.equals(Locale.SIMPLIFIED_CHINESE) ? "zh-Hans"
                : locale.equals(Locale.TRADITIONAL_CHINESE) ? "zh-Hant" : locale.getLanguage();
    }

    @Test
    public void languageRules() {
        assertEquals("de", launchIn(Locale.FRENCH, "de", "fr"));
        // The previous phone language en differs from the French device, so the device language is
        // expected to replace the saved de.
        assertEquals("fr", launchIn(Locale.FRENCH, "de", "en"));
        assertEquals("ja", launchIn(Locale.JAPANESE, "", ""));
        assertEquals("zh-Hans", launchIn(Locale.SIMPLIFIED_CHINESE, "", ""));
        assertEquals("zh-Hant", launchIn(Locale.TRADITIONAL_CHINESE, "en", "en"));
        // Swedish is expected to fall back to en rather than sv.
        assertEquals("en", launchIn(new Locale("sv", "SE"), "de", "fr"));
    }
}
