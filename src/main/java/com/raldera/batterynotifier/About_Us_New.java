/*
 * Builds the about screen. onCreate inflates the layout, puts an up arrow and the about title in
 * the action bar, fills the version line from this package's version name and makes the
 * more-from-us row start ViewMore. Pressing up finishes the activity, so the user goes back to the
 * screen that opened it.
 */
package com.raldera.batterynotifier;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

/**
 * About screen, opened from the settings row: the app's name and version, and a "More from us"
 * row that opens ViewMore.
 */
public class About_Us_New extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us_new);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.about_label));

        // getPackageInfo throws the checked NameNotFoundException, so the lookup needs this catch.
        // When the exception is caught, the version view keeps whatever text the layout gives it,
        // and the screen still opens.
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version_text, version));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        findViewById(R.id.ll_morefromus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(About_Us_New.this, ViewMore.class));
            }
        });
    }

    /**
     * Handles the action bar's up arrow by finishing the activity. Returning true tells the
     * support library that the event is consumed.
     */
    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
