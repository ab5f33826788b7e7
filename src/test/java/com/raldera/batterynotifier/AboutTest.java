/*
 * Checks the about flow end to end under Robolectric. Clicking the more-from-us row must start
 * ViewMore, which loads the more-apps page in its WebView. The page must hand any tapped link to
 * an outside ACTION_VIEW intent instead of loading it in place, and on back it must finish with
 * the slide-down exit animation.
 */
package com.raldera.batterynotifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The About screen and the "More from us" web page it opens. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    Application app = RuntimeEnvironment.getApplication();

    @Test
    public void moreFromUsLoadsTheWebPageAndHandsTappedLinksOutside() {
        // setup runs create, start and resume, so the click listener set in onCreate is already in
        // place.
        About_Us_New about = Robolectric.buildActivity(About_Us_New.class).setup().get();
        about.findViewById(R.id.ll_morefromus).performClick();
        Intent more = shadowOf(app).getNextStartedActivity();
        assertEquals(ViewMore.class.getName(), more.getComponent().getClassName());

        ViewMore page = Robolectric.buildActivity(ViewMore.class, more).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The expected address is the page ViewMore loads when it is created.
        assertEquals("https://apps.example/moreapps/android.html", shadowOf(web).getLastLoadedUrl());

        String link = "https://apps.example/moreapps/app_locker";
        // true means the WebView does not load the link itself; the next lines check the intent
        // started for it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        Intent outside = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(link, outside.getDataString());

        page.onBackPressed();
        assertTrue(page.isFinishing());
        // The exit animation is the one overridePendingTransition recorded when back finished the
        // page.
        assertEquals(R.anim.slide_down, shadowOf(page).getPendingTransitionExitAnimationResourceId());
    }
}
