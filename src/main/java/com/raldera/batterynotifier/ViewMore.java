/*
 * Shows a remote page in a WebView with caching turned off, and logs a Firebase Analytics "View
 * More" event on open. A non-cancelable progress dialog is shown before loading; the
 * WebViewClient's onPageFinished dismisses it, and onDestroy dismisses it again. Link taps inside
 * the page are sent to other apps through ACTION_VIEW intents. If starting that intent throws, a
 * toast appears and the WebView loads the link itself. Both the home button and back go through
 * onBackPressed, which overrides the exit animation.
 */
package com.raldera.batterynotifier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ViewMore extends AppCompatActivity {
    WebView webview;
    ProgressDialog pdia;
private FirebaseAnalytics mFirebaseAnalytics;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewmore);
        // One dialog instance is shared by the page-finished callback and onDestroy, so it is
        // created before either can run.
        pdia = new ProgressDialog(ViewMore.this);

        // get the Firebase Analytics object
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        //Create a Bundle describing the opened screen
        Bundle bundle = new Bundle();
        bundle.putString("id", "5");
        bundle.putString("View More Screen", "View More Screen opened");

        //Log a Firebase Analytics Event
        mFirebaseAnalytics.logEvent("View More", bundle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.morefromus));

        webview = (WebView) findViewById(R.id.webview);
        // With the app cache off and LOAD_NO_CACHE set, each opening fetches the page from the
        // network rather than from stored copies.
        webview.getSettings().setAppCacheEnabled(false);
        webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Touching outside and pressing back cannot close the dialog, so it stays until
        // onPageFinished or onDestroy dismisses it.
        pdia.setCanceledOnTouchOutside(false);
        pdia.setCancelable(false);
        pdia.setMessage(getResources().getString(R.string.loadertext));
        pdia.show();
        // JavaScript is enabled before loadUrl so the page's scripts run on the first load.
        webview.getSettings().setJavaScriptEnabled(true);
        String url = "https://apps.example/moreapps/android.html";
        webview.loadUrl(url);
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // links are opened outside the WebView, e.g. in the Play Store
                try {

                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url)));
                    // Returning true stops the WebView from loading this URL itself, since another
                    // app has taken it.
                    return true;
                }
                catch (Exception e) {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.playstoretext),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    // Returning false lets the WebView load the link in place when no activity
                    // could open it.
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                pdia.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving the activity's window when the screen
        // closes before the page finishes loading.
        pdia.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Routing the up button through onBackPressed gives it the same exit animation as
                // the system back key.
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Called right after the back handling so these two animation resources replace the
        // default transition for this exit.
        overridePendingTransition(R.anim.slide_nochange, R.anim.slide_down);

        finish();
    }
}
