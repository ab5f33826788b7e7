/*
 * Shows the device's battery state on one screen and puts an interstitial ad in front of the way
 * to a settings screen, unless ads were removed. A receiver for the sticky ACTION_BATTERY_CHANGED
 * broadcast, registered in onCreate, fills the wave gauge and the power, health, temperature and
 * voltage labels. It also keeps the displayed strings in fields. Those fields are written as a
 * snapshot to the "values" preferences right before NewSettings starts, either from
 * load_interstitial_ad or from the ad-close listener that onResume installs on the shared
 * MyApplication.interstitial. Back presses are counted inside a two-second Timer window, and a
 * second press either shows recommended apps or closes the task.
 */
package com.raldera.batterynotifier;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopbots.technology.AppChecker;
import com.raldera.batterynotifier.Notification.MyApplication;
import com.raldera.batterynotifier.Notification.SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

public class BatteryActivity extends AppCompatActivity {
    WaveLoadingView mWaveLoadingView;
    AppChecker appChecker;
    AdRequest adRequest;
    String deviceId;
    String android_id;
    SharedPreferenceManager sharedPreferenceManager;
    LinearLayout ll_main_one, ll_main_two,ll_add;

    int millivoltage;
    double voltage;
    /**
     * Last strings shown in the labels; they are copied as they are into the "values" preferences,
     * so a snapshot taken before any broadcast stores null for them.
     */
    String powertext, healthtext, temptext, voltagetext, leveltext, scaletext, technology;
    boolean present;
    /**
     * level starts at -1, so a snapshot taken before any valid reading stores "lev" as "-1"; the
     * other ints hold the raw BatteryManager extras from the latest broadcast.
     */
    int level = -1, scale, currentLevel, plugged, health, temperature, status;
    ImageView iv_power, iv_health, iv_temperature, iv_voltage;
    TextView tv_powertext, tv_powerunit, tv_healthtext, tv_healthunit, tv_temperaturetext, tv_temperatureunit, tv_voltagetext, tv_voltageunit;

    /**
     * Asset file name passed to Typeface.createFromAsset in onCreate; that typeface is set on
     * every label.
     */
    String fontpath = "System San Francisco Display Regular.ttf";
    Typeface tf;
    boolean doubleBackToExitPressedOnce = false;
    int click = 0;
    /**
     * Presses counted in the current two-second window; the background thread of the Timer from
     * StartTimer sets it back to 0.
     */
    int backpressedcount = 0;
    int l1 ;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.batteryactivity);


        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();

        params.putString("id", "2");
        params.putString("Battery Status Info Screen", "Battery Status Screen opened");

        // Logs one analytics event each time this activity is created.
        mFirebaseAnalytics.logEvent("Battery Status Info", params);

        sharedPreferenceManager = new SharedPreferenceManager(BatteryActivity.this);


        NotificationManager nmgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Dismisses this app's notification with id 1 whenever the screen is created.
        nmgr.cancel(1);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        // Built with the remove-ad flag as it stands at creation; onBackPressed uses it to show
        // recommended apps.
        appChecker = new AppChecker(BatteryActivity.this, sharedPreferenceManager.get_Remove_Ad());

        ll_main_one = (LinearLayout) findViewById(R.id.ll_main_one);
        ll_main_two = (LinearLayout) findViewById(R.id.ll_main_two);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // Both panels get the full screen width and half of it as height, so a 1080 px wide
        // display gives 1080 × 540; device_height holds that half width, not the screen height.
        int device_height = displaymetrics.widthPixels / 2;
        int device_width = displaymetrics.widthPixels;
        System.out.println("device_width===" + device_width);
        System.out.println("device_height===" + device_height);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(device_width, device_height);
        ll_main_one.setLayoutParams(params1);
        ll_main_two.setLayoutParams(params1);

        tf = Typeface.createFromAsset(getAssets(), fontpath);

        tv_powertext = (TextView) findViewById(R.id.tv_powertext);
        tv_powertext.setTypeface(tf);

        iv_power = (ImageView) findViewById(R.id.iv_power);
        tv_powerunit = (TextView) findViewById(R.id.tv_powerunit);
        tv_powerunit.setTypeface(tf);

        tv_healthtext = (TextView) findViewById(R.id.tv_healthtext);
        tv_healthtext.setTypeface(tf);

        iv_health = (ImageView) findViewById(R.id.iv_health);
        tv_healthunit = (TextView) findViewById(R.id.tv_healthunit);
        tv_healthunit.setTypeface(tf);

        tv_temperaturetext = (TextView) findViewById(R.id.tv_temperaturetext);
        tv_temperaturetext.setTypeface(tf);

        iv_temperature = (ImageView) findViewById(R.id.iv_temperature);
        tv_temperatureunit = (TextView) findViewById(R.id.tv_temperatureunit);
        tv_temperatureunit.setTypeface(tf);

        tv_voltagetext = (TextView) findViewById(R.id.tv_voltagetext);
        tv_voltagetext.setTypeface(tf);

        iv_voltage = (ImageView) findViewById(R.id.iv_voltage);
        tv_voltageunit = (TextView) findViewById(R.id.tv_voltageunit);
        tv_voltageunit.setTypeface(tf);

        mWaveLoadingView = (WaveLoadingView) findViewById(R.id.waveLoadingView);
        mWaveLoadingView.setShapeType(WaveLoadingView.ShapeType.CIRCLE);
        mWaveLoadingView.setCenterTitleColor(Color.WHITE);
        mWaveLoadingView.setCenterTitleSize(30);
        mWaveLoadingView.setBorderWidth(10);
        // These gauge settings stay fixed; colour, progress and title are set again on each
        // battery broadcast.
        mWaveLoadingView.setAmplitudeRatio(50);

        //Remove Ads
        ll_add = (LinearLayout) findViewById(R.id.ll_add);

        //Rate This App
        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this, R.style.MyAlertDialogStyle2);


        // With ads removed, the ad strip is hidden and no banner request is made; otherwise
        // loadAdd leaves the strip's visibility to the ad listener.
        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_add.setVisibility(View.GONE);
        } else {
            loadAdd();
        }


        // ACTION_BATTERY_CHANGED is sticky, so the receiver runs at once with the current state
        // and the labels fill without waiting for a change; onDestroy unregisters it.
        registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        if (sharedPreferenceManager.get_Remove_Ad()) {
            ll_add.setVisibility(View.GONE);
        } else {
            loadAdd();
        }
    }

    /**
     * Applies the language code stored under "language" in the "Language" preferences as the
     * process default locale and to the given resources; views already inflated keep their old
     * text until they are inflated again.
     */
    public void controlLanguage(Resources resources) {
        SharedPreferences preferences = getSharedPreferences("Language", Context.MODE_PRIVATE);
        String language = preferences.getString("language", "");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Requests a banner into R.id.adView; the listener then shows ll_add when an ad arrives and
     * hides it on failure. It also stores the upper-case MD5 hex of ANDROID_ID in deviceId.
     */
    private void loadAdd() {
        final AdView adView = (AdView) findViewById(R.id.adView);
        android_id = Settings.Secure.getString(BatteryActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceId = md5(android_id).toUpperCase();
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                ll_add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ll_add.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Hashes the string's bytes in the platform default charset; the 16 digest bytes become 32
     * lower-case hex characters. Returns "" when the MD5 algorithm is unavailable.
     */
    public static final String md5(final String toEncrypt) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("md5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead
                // of the sign-extended "ffffffff".
                String s = Integer.toHexString(bytes[i] & 0xFF);
                // Pads single digits, so 0x0A gives "a", which becomes "0a"; every byte therefore
                // takes exactly two characters.
                while (s.length() < 2)
                    s = "0" + s;
                sb.append(s);
            }
            return sb.toString();
        } catch (final NoSuchAlgorithmException e) {
        }
        return "";
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home goes through onBackPressed, so it counts toward the double press; the settings item
        // goes through the ad gate in load_interstitial_ad.
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_settings:
                load_interstitial_ad();
                return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
                /*Ad Update*/
        if (!sharedPreferenceManager.get_Remove_Ad()) {
            if (MyApplication.interstitial != null) {
                if (!MyApplication.interstitial.isLoaded()) {
                    if (!MyApplication.interstitial.isLoading()) {
                        ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener() {
                            @Override
                            public void onResponseObtained() {
                                MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                            }

                            @Override
                            public void onNoResponse() {

                            }
                        });
                    }
                }
            }
        }
        // The listener is installed again on every resume, so closing the shared interstitial acts
        // on this activity's current battery fields.
        if (!sharedPreferenceManager.get_Remove_Ad()) {
            MyApplication.interstitial
                    .setAdListener(new AdListener() {
                        // When load_interstitial_ad showed the ad, closing it is the way into
                        // NewSettings: it first requests the next ad, then writes the same
                        // snapshot keys as load_interstitial_ad and starts NewSettings.
                        public void onAdClosed() {
                            super.onAdClosed();
                            MyApplication.interstitial
                                    .loadAd(new AdRequest.Builder().build());
                            Intent intent = new Intent(BatteryActivity.this, NewSettings.class);
                            SharedPreferences.Editor editor = getSharedPreferences("values",
                                    MODE_PRIVATE).edit();
                            editor.putString("level", leveltext);
                            editor.putString("lev",String.valueOf(level));
                            editor.putString("plug", powertext);
                            editor.putInt("plugint", plugged);
                            editor.putString("health", healthtext);
                            editor.putString("scale", scaletext);
                            editor.putString("technology", technology);
                            editor.putString("temperature", temptext);
                            editor.putString("voltage", voltagetext);
                            editor.putInt("status", status);

                            // commit writes synchronously, so the snapshot is stored before
                            // startActivity runs.
                            editor.commit();
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);

                            /*Ad Update*/
                            if (MyApplication.interstitial != null) {
                                if (!MyApplication.interstitial.isLoading()) {
                                    ConnectionBuddy.getInstance()
                                            .hasNetworkConnection(
                                                    new NetworkRequestCheckListener() {
                                                        @Override
                                                        public void onResponseObtained() {
                                                            MyApplication.interstitial
                                                                    .loadAd(new AdRequest.Builder()
                                                                            .build());
                                                        }

                                                        @Override
                                                        public void onNoResponse() {
                                                        }
                                                    });
                                }
                            }
                        }
                    });
        }

    }


    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Without a battery present, only a toast is shown; the status lookup further down
            // still runs.
            present = intent.getExtras().getBoolean(BatteryManager.EXTRA_PRESENT, false);
            if (present) {
                currentLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                scaletext = String.valueOf(scale);
                // Skips missing extras (-1) and a zero scale, which would divide by zero; in those
                // cases level and the gauge keep their previous values.
                if (currentLevel >= 0 && scale > 0) {
                    // Integer percentage, rounded down: a level of 123 on a scale of 200 gives
                    // 12300 / 200 = 61.
                    level = (currentLevel * 100) / scale;
                    // Colour bands: above 50 is green with a white title, 20 to 50 is orange with
                    // a black title, and below 20 is red with a black title; so 61 is green, 20 is
                    // orange and 19 is red.
                    if (level > 50) {
                        mWaveLoadingView.setWaveColor(Color.GREEN);
                        mWaveLoadingView.setBorderColor(Color.GREEN);
                        mWaveLoadingView.setCenterTitleColor(Color.WHITE);
                        mWaveLoadingView.setProgressValue(level);
                        mWaveLoadingView.setCenterTitle(String.valueOf(level) + getResources().getString(R.string.percent));
                        leveltext = (String.valueOf(level) + getResources().getString(R.string.percent));
                    } else if (level >= 20 && level <= 50) {
                        mWaveLoadingView.setWaveColor(Color.parseColor("#ffa500"));
                        mWaveLoadingView.setBorderColor(Color.parseColor("#ffa500"));
                        mWaveLoadingView.setCenterTitleColor(Color.BLACK);
                        mWaveLoadingView.setProgressValue(level);
                        mWaveLoadingView.setCenterTitle(String.valueOf(level) + getResources().getString(R.string.percent));
                        leveltext = (String.valueOf(level) + getResources().getString(R.string.percent));
                    } else {
                        mWaveLoadingView.setWaveColor(Color.RED);
                        mWaveLoadingView.setBorderColor(Color.RED);
                        mWaveLoadingView.setCenterTitleColor(Color.BLACK);
                        mWaveLoadingView.setProgressValue(level);
                        mWaveLoadingView.setCenterTitle(String.valueOf(level) + getResources().getString(R.string.percent));
                        leveltext = (String.valueOf(level) + getResources().getString(R.string.percent));

                    }


                }


                // 0 means on battery. Any other value leaves the previous label, icon and
                // powertext.
                plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
                if (plugged == 0) {
                    tv_powerunit.setText(getResources().getString(R.string.notconnectedtext));
                    powertext = tv_powerunit.getText().toString();
                    iv_power.setImageResource(R.drawable.battery_notconnected);

                }
                if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                    tv_powerunit.setText(getResources().getString(R.string.acadaptertext));
                    powertext = tv_powerunit.getText().toString();
                    iv_power.setImageResource(R.drawable.charger);
                }
                if (plugged == BatteryManager.BATTERY_PLUGGED_USB) {
                    tv_powerunit.setText(getResources().getString(R.string.usbtext));
                    powertext = tv_powerunit.getText().toString();
                    iv_power.setImageResource(R.drawable.usbplug);
                }
                if (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                    tv_powerunit.setText(getResources().getString(R.string.wirelesstext));
                    powertext = tv_powerunit.getText().toString();
                    iv_power.setImageResource(R.drawable.wireless_charging);
                }


                // The default 0, or any other value, keeps the previous label and healthtext.
                health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
                if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                    tv_healthunit.setText(getResources().getString(R.string.unknownhealthtext));
                    healthtext = tv_healthunit.getText().toString();

                }
                if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                    tv_healthunit.setText(getResources().getString(R.string.goodtext));
                    healthtext = tv_healthunit.getText().toString();

                }
                if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                    tv_healthunit.setText(getResources().getString(R.string.overheattext));
                    healthtext = tv_healthunit.getText().toString();

                }
                if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                    tv_healthunit.setText(getResources().getString(R.string.deadtext));
                    healthtext = tv_healthunit.getText().toString();

                }
                if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                    tv_healthunit.setText(getResources().getString(R.string.overvoltagetext));
                    healthtext = tv_healthunit.getText().toString();

                }
                if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                    tv_healthunit.setText(getResources().getString(R.string.failuretext));
                    healthtext = tv_healthunit.getText().toString();

                }
                if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                    tv_healthunit.setText(getResources().getString(R.string.coldtext));
                    healthtext = tv_healthunit.getText().toString();
                }

                // Bundle.getString returns null when the extra is absent, and that null is stored
                // under "technology".
                technology= intent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY);

                temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
                // The extra is in tenths of a degree Celsius; integer division truncates, so 315
                // shows as 31.
                int temp = temperature / 10;
                tv_temperatureunit.setText(temp + getResources().getString(R.string.celciustext));
                // The text is read back from the label, so the snapshot holds exactly what is
                // displayed, including the unit string.
                temptext= tv_temperatureunit.getText().toString();

                millivoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                // The extra is in millivolts; 4150 becomes 4.15 V and Math.round shows 4, so the
                // label gives whole volts only.
                voltage = 0.001 * millivoltage;
                long volt = Math.round(voltage);
                tv_voltageunit.setText(volt + getResources().getString(R.string.volttext));
                voltagetext= tv_voltageunit.getText().toString();


            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.nobatterytext), Toast.LENGTH_SHORT).show();
            }


            // A null receiver registers nothing and only returns the current sticky battery
            // intent; status is kept for the snapshot, and the branches below only print it.
            Intent intent1 = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            status = intent1.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            if (status == BatteryManager.BATTERY_STATUS_CHARGING) {
                System.out.println("status=" + status);
            } else if (status == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                System.out.println("status=" + status);
            } else if (status == BatteryManager.BATTERY_STATUS_FULL) {
                System.out.println("status=" + status);
            }

        }
    };



    /**
     * Opens a 2 s window for the second back press. When it expires the count resets to 0 and
     * timer.cancel() stops the task and its thread after the first run.
     */
    private void StartTimer() {

        // Timer runs its task on its own background thread, so the reset of backpressedcount
        // happens off the UI thread.
        final Timer timer = new Timer();

        //Creates a task to run
        TimerTask task = new TimerTask() {

            //This process is runned by the Timer object
            public void run() {

                try {

                    //Reset the back press count and stop this timer
                    backpressedcount = 0;
                    timer.cancel();

                } catch (Exception e) {
                }
            }
        };

        //Runs the task after 2 seconds
        timer.scheduleAtFixedRate(task, 2000, 2000);
    }

    @Override
    public void onBackPressed() {
        // Every press counts: the first opens the two-second window, the second inside it decides,
        // and any further press before the reset only shows the toast.
        backpressedcount = backpressedcount + 1;

        if (backpressedcount == 1) {
            StartTimer();
        }


        if (backpressedcount == 1) {

        } else {
            if (backpressedcount == 2) {
                double r = Math.random();
                // Because r lies in [0, 1), (int)(r * 3) + 1 gives 1, 2 or 3 with equal chance; r
                // = 0.5 gives 2, which shows recommended apps, while r = 0.9 gives 3, which runs
                // finishAffinity and closes every activity in this task.
                int randomNumberInRange =   (int)(r * ((3 - 1) + 1)) + 1;
                if (randomNumberInRange == 1||randomNumberInRange==2) {
                    appChecker.show_recommendedApps(true);

                } else {

                    finishAffinity();
                }
            }
        }


        // The toast appears on every press, including the one that closes the task.
        Toast.makeText(getBaseContext(), getResources().getString(R.string.backtext),
                200).show();
    }


    /**
     * Takes one of three paths: with ads removed, it saves the snapshot and opens NewSettings at
     * once; with a loaded interstitial, it only shows the ad, and the onAdClosed listener from
     * onResume saves and navigates; otherwise it starts a load if none is running and navigates
     * without an ad.
     */
    public void load_interstitial_ad() {
        if (sharedPreferenceManager.get_Remove_Ad()) {
            Intent intent = new Intent(BatteryActivity.this, NewSettings.class);
            SharedPreferences.Editor editor = getSharedPreferences("values",
                    MODE_PRIVATE).edit();
            editor.putString("level", leveltext);
            editor.putString("lev",String.valueOf(level));
            editor.putString("plug", powertext);
            editor.putInt("plugint", plugged);
            editor.putString("health", healthtext);
            editor.putString("scale", scaletext);
            editor.putString("technology", technology);
            editor.putString("temperature", temptext);
            editor.putString("voltage", voltagetext);
            editor.putInt("status", status);
            editor.commit();
            startActivity(intent);
        } else {
                    /*ads*/
            if (MyApplication.interstitial != null
                    && MyApplication.interstitial.isLoaded()) {
                MyApplication.interstitial.show();
            } else {
                // The load is only for a later attempt; navigation below does not wait for it or
                // for the network check.
                if (!MyApplication.interstitial.isLoading()) {
                    ConnectionBuddy.getInstance()
                            .hasNetworkConnection(
                                    new NetworkRequestCheckListener() {
                                        @Override
                                        public void onResponseObtained() {
                                            MyApplication.interstitial
                                                    .loadAd(new AdRequest.Builder()
                                                            .build());
                                        }

                                        @Override
                                        public void onNoResponse() {
                                        }
                                    });
                }


                // Uses the same keys as the other two snapshot writers; a key renamed here must be
                // renamed there too.
                Intent intent = new Intent(BatteryActivity.this, NewSettings.class);
                SharedPreferences.Editor editor = getSharedPreferences(
                        "values", MODE_PRIVATE).edit();
                editor.putString("level", leveltext);
                editor.putString("lev",String.valueOf(level));
                editor.putString("plug", powertext);
                editor.putInt("plugint", plugged);
                editor.putString("health", healthtext);
                editor.putString("scale", scaletext);
                editor.putString("technology", technology);
                editor.putString("temperature", temptext);
                editor.putString("voltage", voltagetext);
                editor.putInt("status", status);
                editor.commit();
                startActivity(intent);
            }
        }
    }


    /**
     * Sets the locale as the process default and on this activity's resources, then recreate()
     * rebuilds the activity so every view is inflated again with strings in the new language.
     */
    private void restartInLocale(Locale locale) {
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        recreate();
    }
}
