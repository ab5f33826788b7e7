/*
 * Runs the settings screen, where four tappable rows each switch between a highlighted look and a
 * plain look, save that choice in their own SharedPreferences file, and start AlertServiceNew
 * after every tap and every restore. A fifth row leads to About_Us_New, and a language row opens
 * Activity_LanguageList. onCreate logs an analytics event and shows or hides the banner and
 * recommended-apps strip according to SharedPreferenceManager.get_Remove_Ad(). It then attaches
 * each row's click listener and restores each row from its stored value. The interstitial in
 * MyApplication is a shared static object: onResume points its listener at this activity and keeps
 * it loading, and load_interstitial_ad either shows it or navigates at once.
 */
package com.raldera.batterynotifier;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.raldera.batterynotifier.LanguageAdapter.Activity_LanguageList;
import com.raldera.batterynotifier.Notification.MyApplication;
import com.raldera.batterynotifier.Notification.SharedPreferenceManager;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NewSettings extends AppCompatActivity
{
    /**
     * Built once in onCreate from the asset path held in the fontpath string resource and applied
     * to every row label, so it must be set before any setTypeface call.
     */
    Typeface tf;
    SharedPreferenceManager sharedPreferenceManager;
    AdRequest adRequest;
    LinearLayout mainlayout,ll_change_language;
    LinearLayout ll_add;
    String android_id,deviceId;
    String [] name_array;
    String [] app_link;
    /**
     * Static, so each new instance of this activity overwrites these views with its own in
     * onCreate.
     */
    public static LinearLayout ll_lone,ll_hsc;
    /**
     * Selects the branch the first row's next tap takes. It always holds the opposite of the value
     * stored under "clk": 1 means the row currently shows the highlighted look, so the next tap
     * turns it white.
     */
    int click=0;
    /**
     * Same scheme as click for the second row, paired with key "clk1" in the "click1" file.
     */
    int click1=0;
    /**
     * Same scheme as click for the third row, paired with key "clk2" in the "click2" file.
     */
    int click2=0;
    /**
     * For the fifth row the looks are swapped: 1 means the row currently shows white, so the next
     * tap turns it pink.
     */
    int click3=0;
    int finali;
    public static LinearLayout ll_ltwo;
    public static LinearLayout ll_lthree;
    public static LinearLayout  ll_lfour,ll_lfive;
    static int load;
    public static TextView tv_show,tv_alert,tv_viewmore,tv_full,tv_disconnect;
    /**
     * Value read at startup from the "click" file under "clk". It is 0 when nothing has been
     * stored yet.
     */
    int savedClick;
    /**
     * Reassigned on every pass of set_recommended, so after the loop it refers to the last
     * inflated cell.
     */
    private View cell;
    private LinearLayout mainLayout;
    private TextView text;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newsettings);

        // Loaded before any label is styled below; every setTypeface call in this class passes
        // this object.
        tf = Typeface.createFromAsset(this.getAssets(), getResources().getString(R.string.fontpath));

        // FIREBASE ANALYTICS
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a "Settings" event with two string parameters each time the activity is created,
        // not only on first launch.
        Bundle params= new Bundle();
        params.putString("id","3");
        params.putString("Settings Screen","Splash Screen opened");
        mFirebaseAnalytics.logEvent("Settings",params);
        // FIREBASE ANALYTICS


        name_array=getResources().getStringArray(R.array.recommended_app_name);
        // name_array and app_link are read as parallel arrays by index in set_recommended,
        // together with image_array.
        app_link=getResources().getStringArray(R.array.recommended_app_link);

        ll_lone=(LinearLayout)findViewById(R.id.ll_lone);
        ll_hsc=(LinearLayout)findViewById(R.id.ll_hsc);

        HorizontalScrollView hsc=(HorizontalScrollView)findViewById(R.id.hsc);
        mainLayout = (LinearLayout) findViewById(R.id._linearLayout);
        tv_show=(TextView)findViewById(R.id.tv_show);
        tv_show.setTypeface(tf);


        // The up arrow shown here is handled by the android.R.id.home case in
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.settings_label));

        ll_change_language=(LinearLayout)findViewById(R.id.ll_change_language);
        ll_add=(LinearLayout)findViewById(R.id.ll_add);

        // Kept in a field because onResume and load_interstitial_ad check get_Remove_Ad again
        // later.
        sharedPreferenceManager=new SharedPreferenceManager(this);

        // When ads are removed, the banner container and the recommended strip are both hidden,
        // and neither loadAdd nor set_recommended runs, so the strip is never filled.
        if(sharedPreferenceManager.get_Remove_Ad())
        {
            ll_add.setVisibility(View.GONE);
            ll_hsc.setVisibility(View.GONE);
        }

        else
        {
            loadAdd();
            set_recommended();
        }

        ll_change_language.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(NewSettings.this,Activity_LanguageList.class);
                startActivity(intent);
            }
        });

        // First toggle row. Trace from a fresh install: the restore code reads 0, shows the
        // highlight and sets click to 1. The first tap takes the click==1 branch, turns white,
        // stores 1 and sets click to 0. The next launch reads 1 and shows white.
        ll_lone.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("evenclick","click="+click);

                // This branch shows the highlighted look and stores 0, which is the value the
                // restore code maps back to that same look. click then flips so the next tap takes
                // the other branch.
                if(click==0)
                    {
                        ll_lone.setBackgroundColor(Color.parseColor("#bbdefb"));
                        tv_show.setText(getResources().getString(R.string.untap_text1));
                        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click", MODE_PRIVATE);
                        SharedPreferences.Editor editor = myPrefs.edit();
                        editor.putInt("clk", click);

                        // commit() writes synchronously, so the new value is stored before the
                        // service start is requested on the next line.
                        editor.commit();
                        Intent on = new Intent(NewSettings.this, AlertServiceNew.class);
                        startService(on);
                        click=1;

                    }
                else if(click==1)
                    {
                        ll_lone.setBackgroundColor(Color.parseColor("#FFFFFF"));
                        tv_show.setText(getResources().getString(R.string.settings_text1));
                        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click", MODE_PRIVATE);
                        SharedPreferences.Editor editor = myPrefs.edit();
                        editor.putInt("clk", click);
                        editor.commit();
                        Intent on = new Intent(NewSettings.this, AlertServiceNew.class);
                        startService(on);
                        click=0;

                    }
            }
        });

        //GET Shared preferences
        SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click", MODE_PRIVATE);
        // Runs after the listener is attached but before any tap can arrive, because onCreate
        // holds the main thread. A stored value other than 0 or 1 matches neither branch, which
        // leaves click at 0 and the row in its layout's default look.
        savedClick = myPrefs.getInt("clk",0);//0 is the default value.

        Log.e("l1", "l1=" + savedClick);
        if(savedClick==0)
        {
            ll_lone.setBackgroundColor(Color.parseColor("#bbdefb"));
            tv_show.setText(getResources().getString(R.string.untap_text1));
            SharedPreferences.Editor editor = myPrefs.edit();
            // Writing back the value just read leaves the stored value unchanged. The service is
            // still started, so every creation of this screen sends it a start request.
            editor.putInt("clk", savedClick);
            editor.commit();
            startService(new Intent(NewSettings.this, AlertServiceNew.class));
            // Set opposite to the stored value so the first tap moves the row to the other look.
            click = 1;
        }
        else if(savedClick==1)
        {
            ll_lone.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_show.setText(getResources().getString(R.string.settings_text1));
            SharedPreferences.Editor editor = myPrefs.edit();
            editor.putInt("clk", savedClick);
            editor.commit();
            startService(new Intent(NewSettings.this, AlertServiceNew.class));
            click = 0;
        }


        ll_ltwo=(LinearLayout)findViewById(R.id.ll_ltwo);
        tv_alert=(TextView)findViewById(R.id.tv_alert);
        tv_alert.setTypeface(tf);

        // Second toggle row. It uses the same scheme as the first with file "click1", key "clk1"
        // and a teal highlight.
        ll_ltwo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("evenclick","click1="+click1);
                if(click1==0)
                {
                    ll_ltwo.setBackgroundColor(Color.parseColor("#b2dfdb"));
                    tv_alert.setText(getResources().getString(R.string.untap_text2));
                    SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click1", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("clk1", click1);
                    editor.commit();
                    Intent on = new Intent(NewSettings.this, AlertServiceNew.class);
                    startService(on);
                    click1=1;
                }
                else if(click1==1)
                {
                    ll_ltwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_alert.setText(getResources().getString(R.string.settings_text2));
                    SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click1", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("clk1", click1);
                    editor.commit();
                    Intent on = new Intent(NewSettings.this, AlertServiceNew.class);
                    startService(on);

                    click1=0;
                }
            }
        });

        //GET Shared preferences
        SharedPreferences myPrefs1 = getApplicationContext().getSharedPreferences("click1", MODE_PRIVATE);
        // A missing key reads 0, so on first launch this row also starts highlighted.
        int savedClick1 = myPrefs1.getInt("clk1",0);//0 is the default value.

        Log.e("l2","l2="+savedClick1);

        if(savedClick1==0)
        {
            ll_ltwo.setBackgroundColor(Color.parseColor("#b2dfdb"));
            tv_alert.setText(getResources().getString(R.string.untap_text2));
            SharedPreferences.Editor editor1 = myPrefs1.edit();
            editor1.putInt("clk1", savedClick1);
            editor1.commit();
            startService(new Intent(NewSettings.this, AlertServiceNew.class));
            click1 = 1;
        }
        else if(savedClick1==1)
        {
            ll_ltwo.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_alert.setText(getResources().getString(R.string.settings_text2));
            SharedPreferences.Editor editor1 = myPrefs1.edit();
            editor1.putInt("clk1", savedClick1);
            editor1.commit();
            startService(new Intent(NewSettings.this, AlertServiceNew.class));
            click1 = 0;
        }

        ll_lthree=(LinearLayout)findViewById(R.id.ll_lthree);
        tv_full=(TextView)findViewById(R.id.tv_full);
        tv_full.setTypeface(tf);

        // Third toggle row, using file "click2" and key "clk2". The Intent is built before the
        // preference write, but the service still starts only after commit returns.
        ll_lthree.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("evenclick","click2="+click2);
                if(click2==0)
                {
                    ll_lthree.setBackgroundColor(Color.parseColor("#fff5d9"));
                    tv_full.setText(getResources().getString(R.string.untap_text3));
                    Intent on = new Intent(NewSettings.this, AlertServiceNew.class);


                    SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click2", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("clk2", click2);
                    editor.commit();
                    startService(on);
                    click2=1;
                }
                else if(click2==1)
                {
                    ll_lthree.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_full.setText(getResources().getString(R.string.settings_text3));
                    Intent on = new Intent(NewSettings.this, AlertServiceNew.class);

                    SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click2", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("clk2", click2);
                    editor.commit();
                    startService(on);
                    click2=0;
                 }

            }
        });

        //GET Shared preferences
        SharedPreferences myPrefs2 = getApplicationContext().getSharedPreferences("click2", MODE_PRIVATE);
        // A missing key reads 0, giving the cream highlight and untap_text3 on first launch.
        int savedClick2 = myPrefs2.getInt("clk2",0);//0 is the default value.

        Log.e("l3","l3="+savedClick2);

        if(savedClick2==0)
        {
            ll_lthree.setBackgroundColor(Color.parseColor("#fff5d9"));
            tv_full.setText(getResources().getString(R.string.untap_text3));
            SharedPreferences.Editor editor2 = myPrefs2.edit();
            editor2.putInt("clk2", savedClick2);
            editor2.commit();
            startService(new Intent(NewSettings.this, AlertServiceNew.class));
            click2 = 1;
        }
        else if(savedClick2==1)
        {
            ll_lthree.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_full.setText(getResources().getString(R.string.settings_text3));
            SharedPreferences.Editor editor2 = myPrefs2.edit();
            editor2.putInt("clk2", savedClick2);
            editor2.commit();
            startService(new Intent(NewSettings.this, AlertServiceNew.class));
            click2 = 0;
        }

        // Only the label is styled here; taps are handled on the enclosing ll_lfour row.
        tv_viewmore=(TextView)findViewById(R.id.tv_viewmore);
        tv_viewmore.setTypeface(tf);

        ll_lfour=(LinearLayout)findViewById(R.id.ll_lfour);
        // Navigation goes through load_interstitial_ad, which decides whether an interstitial is
        // shown before About_Us_New opens.
        ll_lfour.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                load_interstitial_ad();
            }
        });

        ll_lfive=(LinearLayout)findViewById(R.id.ll_lfive);
        tv_disconnect=(TextView)findViewById(R.id.tv_disconnect);
        tv_disconnect.setTypeface(tf);

        // Fifth toggle row, using file "click3" and key "clk3". Its looks are swapped compared
        // with the other rows: stored 0 shows white with settings_text4, stored 1 shows pink with
        // untap_text4, so its first-launch look is plain.
        ll_lfive.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Log.e("evenclick","click="+click3);

                // Trace: on a fresh install the restore reads 0, the row is white and click3 is 1.
                // The first tap takes the click3==1 branch, turns pink, stores 1 and sets click3
                // to 0. The next launch reads 1 and shows pink.
                if(click3==0)
                {
                    ll_lfive.setBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_disconnect.setText(getResources().getString(R.string.settings_text4));
                    SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click3", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("clk3", click3);

                    editor.commit();
                    Intent on = new Intent(NewSettings.this, AlertServiceNew.class);
                    startService(on);
                    click3=1;

                }
                else if(click3==1)
                {
                    ll_lfive.setBackgroundColor(Color.parseColor("#ffcccc"));
                    tv_disconnect.setText(getResources().getString(R.string.untap_text4));
                    SharedPreferences myPrefs = getApplicationContext().getSharedPreferences("click3", MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    editor.putInt("clk3", click3);
                    editor.commit();
                    Intent on = new Intent(NewSettings.this, AlertServiceNew.class);
                    startService(on);
                    click3=0;
                }
            }
        });

        //GET Shared preferences
        SharedPreferences myPrefs3 = getApplicationContext().getSharedPreferences("click3", MODE_PRIVATE);
        // A missing key reads 0, so this row starts white with settings_text4.
        int savedClick3 = myPrefs3.getInt("clk3",0);//0 is the default value.

        Log.e("l5","l5="+savedClick3);

        if(savedClick3==0)
        {
            ll_lfive.setBackgroundColor(Color.parseColor("#FFFFFF"));
            tv_disconnect.setText(getResources().getString(R.string.settings_text4));
            SharedPreferences.Editor editor3 = myPrefs3.edit();
            editor3.putInt("clk3", savedClick3);
            editor3.commit();
            startService(new Intent(NewSettings.this,AlertServiceNew.class));
            click3=1;
        }
        else if(savedClick3==1)
        {
            ll_lfive.setBackgroundColor(Color.parseColor("#ffcccc"));
            tv_disconnect.setText(getResources().getString(R.string.untap_text4));
            SharedPreferences.Editor editor3 = myPrefs3.edit();
            editor3.putInt("clk3", savedClick3);
            editor3.commit();
            startService(new Intent(NewSettings.this, AlertServiceNew.class));
            click3=0;
        }

    }

    /**
     * Hashes the string's bytes, in the platform default charset, with MessageDigest MD5 and
     * returns lowercase hex with two digits per byte, so the 16-byte digest gives 32 characters. A
     * null argument throws NullPointerException at getBytes.
     */
    public static final String md5(final String toEncrypt)
    {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF maps the signed byte into 0 to 255, so byte -1 becomes "ff"
                // instead of "ffffffff".
                String s = Integer.toHexString(bytes[i] & 0xFF);
                // Pads single-digit values so each byte yields exactly two characters; byte 10
                // gives "a", which becomes "0a".
                while (s.length() < 2) {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e) {
            // No MD5 available: fall back to an empty hash.
        }
        // Reached only when the digest could not be created; callers then get an empty string.
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {

            // Returning true marks the event as handled. Every other item goes to the superclass.
            case android.R.id.home:
                // app icon in action bar clicked; go back.
                this.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // A new request is made only when ads are not removed and the shared interstitial is
        // neither loaded nor already loading, which avoids stacking requests.
        if (!sharedPreferenceManager.get_Remove_Ad())
        {
            if (MyApplication.interstitial != null)
            {
                if (!MyApplication.interstitial.isLoaded())
                {
                    if (!MyApplication.interstitial.isLoading()) {
                        // The load waits on ConnectionBuddy's network check. onNoResponse does
                        // nothing, so without a connection no request is sent until the next
                        // resume, failure callback or row tap.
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

        if(!sharedPreferenceManager.get_Remove_Ad())
        {
            // The listener is replaced on every resume, so callbacks from the shared static
            // interstitial reach the activity currently shown. onAdClosed requests the next ad and
            // then opens About_Us_New, which completes the navigation that load_interstitial_ad
            // began with show().
            MyApplication.interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();

                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                    Intent aboutIntent = new Intent(NewSettings.this, About_Us_New.class);
                    startActivity(aboutIntent);
                }

                @Override
                public void onAdFailedToLoad(int errorCode)
                {
                    super.onAdFailedToLoad(errorCode);
                    // Retries after a failed load, guarded by the null check, the isLoading check
                    // and the network check. Each failure callback can start at most one new
                    // request.
                    if (MyApplication.interstitial != null)
                    {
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
            });
        }
    }
    /**
     * Loads the banner into adView. The ll_add container follows the outcome: it becomes visible
     * when an ad arrives and is hidden when loading fails, so no empty slot remains on failure.
     */
    private void loadAdd()
    {
        AdView mAdView = (AdView) findViewById(R.id.adView);

        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // The hex digest is uppercased, so digits a to f become A to F.
        deviceId =  md5(android_id).toUpperCase();

        adRequest = new AdRequest.Builder().build();
        //Displaying Banner Add
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded()
            {
                ll_add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                ll_add.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Three outcomes: with ads removed, About_Us_New opens at once. With a loaded interstitial,
     * only show() runs here. Otherwise a background load may start and About_Us_New opens at once.
     */
    public void load_interstitial_ad()
    {
            if (sharedPreferenceManager.get_Remove_Ad())
            {
                //GO TO NEXT ACTIVITY WITHOUT AD
                Intent aboutIntent = new Intent(NewSettings.this, About_Us_New.class);
                startActivity(aboutIntent);

            }
            else
            {
                if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded())
                {
                    // No navigation happens here; About_Us_New opens from the onAdClosed listener
                    // that onResume installed.
                    MyApplication.interstitial.show();
                }

                else
                    {
                    // Starts a load for the next tap, only if none is already running and the
                    // network check succeeds. It then navigates without waiting, so the tap is
                    // never held up by an ad.
                    if (MyApplication.interstitial != null && !MyApplication.interstitial.isLoading()) {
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

                    //GO TO NEXT ACTIVITY WITHOUT AD
                    Intent aboutIntent = new Intent(NewSettings.this, About_Us_New.class);
                    startActivity(aboutIntent);
                }
            }
    }

    /**
     * Inflates one cell per entry of name_array into mainLayout. Index i reads name_array,
     * image_array and app_link together, so image_array (21 entries) and app_link must each be at
     * least as long as name_array, or an ArrayIndexOutOfBoundsException is thrown. For example,
     * i=0 pairs the first name with the first drawable and the first link.
     */
    public void set_recommended()
    {
        for(int i=0;i<name_array.length;i++){
            // Inflating with a null parent yields a detached view, which the addView call below
            // attaches.
            cell = getLayoutInflater().inflate(R.layout.custom_cell, null);

            LinearLayout lnrChild = (LinearLayout) cell.findViewById(R.id.lnrChild);

            ImageView imgUserPhoto = (ImageView) cell.findViewById(R.id.image);
            text = (TextView) cell.findViewById(R.id.tv_name);

            //Add values
            int id=image_array[i];
            // Each drawable resource id is taken by position, so reordering image_array changes
            // which icon sits next to which name.
            imgUserPhoto.setImageResource(id);
            text.setText(name_array[i]);

            this.mainLayout.addView(this.cell);
            // Cell ids run from 1 to n. The click handler finds its link through finali, not
            // through this id.
            lnrChild.setId(i+ 1);

            // A final copy of i is needed because the anonymous listener can capture only final
            // locals. It shadows the finali field, which stays unchanged.
            final int finali=i;

            lnrChild.setOnClickListener(new View.OnClickListener()

            {

                @Override
                public void onClick(View v)
                {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                    System.out.println("finali==" + finali);

                    // Opens the link with ACTION_VIEW. If no installed app can handle the parsed
                    // Uri, startActivity throws ActivityNotFoundException.
                    viewIntent.setData(Uri.parse(app_link[finali]));
                    startActivity(viewIntent);

                }
            });
        }
    }

    /**
     * Initialized during construction, before onCreate runs, so it is ready when set_recommended
     * reads it. Entry i is the icon shown beside name_array[i].
     */
    int []image_array={R.drawable.app_locker,R.drawable.indian_wedding_photo_frame,R.drawable.cricket_jersey_photo_editor,
            R.drawable.mobile_number_tracker_pro,R.drawable.pragma_browser_downloader,R.drawable.mp3_music_player,
            R.drawable.telnet_client_terminal,R.drawable.bluetooth_terminal_pro,R.drawable.ping_traceroute,R.drawable.private_photo_video_vault,
            R.drawable.ftp_client_pro,R.drawable.smart_dialer,R.drawable.health_calculator_pro,R.drawable.inventory_plus,R.drawable.unit_converter,R.drawable.currency_converter,
            R.drawable.post_generator,R.drawable.wallpaper_maker,R.drawable.hd_wallpaper,R.drawable.cartoon_effect_photo_editor,R.drawable.advance_alarm_clock_pro};
}
