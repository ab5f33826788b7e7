/*
 * Shows a splash screen for about one second, then starts BatteryActivity and finishes itself.
 * Before inflating its layout, it picks an app language from the device locale and two values in
 * the "Language" preferences, "language" and "prev_phone_lang", and applies it to the resource
 * configuration. It also initializes ads and analytics, logs a splash event, and creates a billing
 * processor whose initialization callback stores whether "remove_ad" is owned.
 */
package com.raldera.batterynotifier;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldera.batterynotifier.Notification.SharedPreferenceManager;

import java.util.Arrays;
import java.util.Locale;

public class SplashActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler{

    ConnectionDetector cd;
    String language = "";
    SharedPreferenceManager sharedPreferenceManager;
    BillingProcessor billingProcessor;
    private FirebaseAnalytics mFirebaseAnalytics;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with the chosen locale's resources.
        set_locale_language();
        super.setTheme(R.style.AppTheme1);

        setContentView(R.layout.splash);
        MobileAds.initialize(SplashActivity.this,
                getString(R.string.ADMOB_APP_ID));

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString("id", "1");

        sharedPreferenceManager = new SharedPreferenceManager(this);

        cd = new ConnectionDetector(this);

        bundle.putString("Splash Screen", "Splash Screen opened");
        mFirebaseAnalytics.logEvent("Splash", bundle);

        // This activity is passed as the billing handler. cd and sharedPreferenceManager are
        // created above because onBillingInitialized reads them.
        billingProcessor = new BillingProcessor(this, getResources().getString(R.string.base64), this);

        // The delay runs off the UI thread. The finally block starts BatteryActivity even if sleep
        // is interrupted.
        Thread background = new Thread() {
            public void run() {

                try {
                    // Thread will sleep for 1000 milliseconds
                    sleep(1000);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // After 1 seconds redirect to BatteryActivity
                    Intent i = new Intent(SplashActivity.this, BatteryActivity.class);
                    startActivity(i);

                    //Remove activity
                    finish();
                }
            }
        };

        // start thread
        background.start();

    }

    /**
     * Stores the chosen code under "language" and then applies a locale. The zh_CN and zh_TW
     * checks on the full locale string come first, so such a device is stored as zh-Hans or
     * zh-Hant whatever languageset holds. Any other code in the list is stored as given, and
     * anything else is stored as en.
     */
    public void setLocale(String languageset, String lang) {

        String[] strArray1 = {"en", "ja", "ko", "it", "zh-Hans", "zh-Hant", "de", "fr", "es", "it", "pt", "ru", "ar", "zh"};

        if (lang.trim().equalsIgnoreCase("zh_CN")) {
            SharedPreferences pref2 = getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor2 = pref2.edit();
            editor2.putString("language", "zh-Hans");
            editor2.commit();

        }else if (lang.trim().equalsIgnoreCase("zh_TW")){
            SharedPreferences pref3 = getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor3 = pref3.edit();
            editor3.putString("language", "zh-Hant");
            editor3.commit();
        }else if (Arrays.asList(strArray1).contains(languageset)){
            SharedPreferences pref3 = getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor3 = pref3.edit();
            editor3.putString("language", languageset);
            editor3.commit();
        } else {
            SharedPreferences pref3 = getSharedPreferences("Language", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor3 = pref3.edit();
            editor3.putString("language", "en");
            editor3.commit();
        }

        Resources res = getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // For plain zh, the full locale string decides the script: zh_TW gives
        // TRADITIONAL_CHINESE, zh_CN gives SIMPLIFIED_CHINESE, and anything else gives a bare zh
        // locale. Other codes are applied only on API 17 and above, so below it the stored value
        // changes but the configuration does not.
        if (languageset.equals("zh")){
            if (lang.trim().equalsIgnoreCase("zh_CN")) {
                conf.setLocale(Locale.SIMPLIFIED_CHINESE);
                res.updateConfiguration(conf, dm);
            } else if (lang.trim().equalsIgnoreCase("zh_TW")) {
                conf.setLocale(Locale.TRADITIONAL_CHINESE);
                res.updateConfiguration(conf, dm);
            } else {
                conf.setLocale(new Locale(languageset.toLowerCase()));
                res.updateConfiguration(conf, dm);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (languageset.equals("zh-Hans")) {
                conf.setLocale(Locale.SIMPLIFIED_CHINESE);
                res.updateConfiguration(conf, dm);
            } else if (languageset.equals("zh-Hant")) {
                conf.setLocale(Locale.TRADITIONAL_CHINESE);
                res.updateConfiguration(conf, dm);
            } else {
                conf.setLocale(new Locale(languageset.toLowerCase()));
                res.updateConfiguration(conf, dm);
            }
        }

    }

    /**
     * Chooses the language from the device language code, the saved language, and prev_phone_lang,
     * which is the last supported device language recorded. A device language that differs from
     * prev_phone_lang counts as a new choice: if supported, it is recorded and applied, otherwise
     * en is applied. Example: prefs hold language fr and prev_phone_lang fr, and the device
     * switches to de. Because de differs from fr and is in the list, prev_phone_lang becomes de,
     * and setLocale stores and applies de.
     */
    public void set_locale_language() {
        String[] strArray = {"en", "ja", "ko", "it", "zh-Hans", "zh-Hant", "de", "fr", "es", "it", "pt", "ru", "ar", "zh"};

        String language = Locale.getDefault().getLanguage();
        String lang = Locale.getDefault().toString();

        SharedPreferences pref = getSharedPreferences("Language", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        String savedLanguage = pref.getString("language", "");
        String prevPhoneLanguage = pref.getString("prev_phone_lang", "");

        // After any setLocale call, language is non-empty, since every branch of setLocale writes
        // it.
        if (savedLanguage.equals("")){
            if (!language.equals(prevPhoneLanguage)){
                if (Arrays.asList(strArray).contains(language)){
                    editor.putString("prev_phone_lang", language);
                    editor.commit();
                    setLocale(language, lang);
                } else setLocale("en", lang);
            } else {
                setLocale(prevPhoneLanguage, lang);
            }
        } else {
            if (language.equals(savedLanguage)) {
                setLocale(savedLanguage, lang);
            } else if (language.equals(prevPhoneLanguage) && !language.equals(savedLanguage)) {
                if (Arrays.asList(strArray).contains(language)) {
                    setLocale(savedLanguage, lang);
                } else setLocale("en", lang);
            } else if (!language.equals(prevPhoneLanguage)){
                if (Arrays.asList(strArray).contains(language)){
                    editor.putString("prev_phone_lang", language);
                    editor.commit();
                    setLocale(language, lang);
                } else setLocale("en", lang);
            }
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

        // Updates the remove-ad flag only when online, the processor exists and owned purchases
        // load. Otherwise the stored flag keeps its previous value.
        if (cd.isConnectingToInternet() && billingProcessor != null && billingProcessor.loadOwnedPurchasesFromGoogle()) {
            if (billingProcessor.isPurchased("remove_ad")) {
                sharedPreferenceManager.set_Remove_Ad(true);
            } else {
                sharedPreferenceManager.set_Remove_Ad(false);
            }
        }


    }

    @Override
    public void onPurchaseHistoryRestored() {

    }
}
