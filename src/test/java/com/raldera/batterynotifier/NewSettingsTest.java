/*
 * Tests NewSettings: the four toggle rows, each saved to its own preferences file and key, the
 * About row behind the interstitial, and the recommended-apps strip. The parallel arrays rows,
 * texts, files and keys share the same row index, so index 3 is the disconnect row with file
 * click3 and key clk3. open posts a battery broadcast, builds the screen and empties the queue of
 * started services, so each toggle's assertion sees only the service start that toggle caused.
 */
package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldera.batterynotifier.Notification.SharedPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings toggles, the About row and the recommended-apps strip. */
@RunWith(RobolectricTestRunner.class)
public class NewSettingsTest {
    Application app = RuntimeEnvironment.getApplication();
    int[] rows = {R.id.ll_lone, R.id.ll_ltwo, R.id.ll_lthree, R.id.ll_lfive};
    int[] texts = {R.id.tv_show, R.id.tv_alert, R.id.tv_full, R.id.tv_disconnect};
    String[] files = {"click", "click1", "click2", "click3"};
    String[] keys = {"clk", "clk1", "clk2", "clk3"};

    private NewSettings open() {
        Launch.device(app, Launch.battery(true, 45, 100, 2, 2, 2, 315, 4150, "Li-ion"));
        NewSettings settings = Robolectric.buildActivity(NewSettings.class).setup().get();
        // Each getNextStartedService call removes one queued start, and the loop ends when none is
        // left.
        while (shadowOf(app).getNextStartedService() != null) {
        }
        return settings;
    }

    private String shown(NewSettings settings, int row) {
        return ((TextView) settings.findViewById(texts[row])).getText().toString();
    }

    @Test
    public void eachToggleSavesItsStateRedrawsItsRowAndStartsTheAlertService() {
        NewSettings settings = open();
        // After one tap the first three rows show their settings text, and the fourth shows its
        // untap text.
        int[] after = {R.string.settings_text1, R.string.settings_text2, R.string.settings_text3, R.string.untap_text4};
        for (int row = 0; row < 4; row++) {
            settings.findViewById(rows[row]).performClick();
            // A tap from the unset state stores 1 and starts AlertServiceNew. Tapping row 0 again
            // stores 0 and brings back its untap text.
            assertEquals(1, app.getSharedPreferences(files[row], 0).getInt(keys[row], -1));
            assertEquals(app.getString(after[row]), shown(settings, row));
            assertEquals(AlertServiceNew.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        settings.findViewById(rows[0]).performClick();
        assertEquals(0, app.getSharedPreferences(files[0], 0).getInt(keys[0], -1));
        assertEquals(app.getString(R.string.untap_text1), shown(settings, 0));
    }

    @Test
    public void savedTogglesAreRestoredOnReopenWithTheDisconnectRowInverted() {
        // A fresh screen shows untap text on the first three rows and settings text on the fourth,
        // the inverse of the others.
        int[] fresh = {R.string.untap_text1, R.string.untap_text2, R.string.untap_text3, R.string.settings_text4};
        NewSettings settings = open();
        for (int row = 0; row < 4; row++) {
            assertEquals(app.getString(fresh[row]), shown(settings, row));
            settings.findViewById(rows[row]).performClick();
        }
        // Reopening must read the saved values back, so each row shows the same text as before.
        NewSettings reopened = open();
        for (int row = 0; row < 4; row++) {
            assertEquals(shown(settings, row), shown(reopened, row));
        }
    }

    @Test
    public void aboutRowOpensAboutWhenTheInterstitialCloses() {
        NewSettings settings = open();
        settings.findViewById(R.id.ll_lfour).performClick();
        // Nothing starts on the tap itself. About starts after the looper runs and the
        // interstitial reports that it closed.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(About_Us_New.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withAdsRemovedAboutOpensDirectlyAndNeitherBannerNorStripShows() {
        new SharedPreferenceManager(app).set_Remove_Ad(true);
        NewSettings settings = open();
        // With the remove-ad flag set, both the banner and the strip are gone, and the About row
        // opens at once.
        assertEquals(View.GONE, settings.findViewById(R.id.ll_add).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.ll_hsc).getVisibility());
        settings.findViewById(R.id.ll_lfour).performClick();
        assertEquals(About_Us_New.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendedAppsStripOpensTheTappedAppsLink() {
        NewSettings settings = open();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_add).getVisibility());
        LinearLayout strip = settings.findViewById(R.id._linearLayout);
        // The strip holds 21 app views, and tapping one opens the link at the same index in
        // recommended_app_link.
        assertEquals(21, strip.getChildCount());
        strip.getChildAt(3).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(app.getResources().getStringArray(R.array.recommended_app_link)[3], link.getDataString());
    }
}
