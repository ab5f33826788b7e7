// Stand-in for the AppChecker recommended-apps library (not served by any registry here): plain
// stand-in that lists the app's own recommended_app_name / recommended_app_link arrays in a dialog.
package com.loopbots.technology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class AppChecker {
    private final Activity activity;
    private final boolean removeAd;

    public AppChecker(Activity activity, boolean removeAd) {
        this.activity = activity;
        this.removeAd = removeAd;
    }

    public void show_recommendedApps(final boolean exitOnOk) {
        if (removeAd) {
            activity.finishAffinity();
            return;
        }
        String pkg = activity.getPackageName();
        int namesId = activity.getResources().getIdentifier("recommended_app_name", "array", pkg);
        int linksId = activity.getResources().getIdentifier("recommended_app_link", "array", pkg);
        String[] names = namesId == 0 ? new String[0] : activity.getResources().getStringArray(namesId);
        final String[] links = linksId == 0 ? new String[0] : activity.getResources().getStringArray(linksId);

        new AlertDialog.Builder(activity)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which < links.length) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(links[which])));
                        }
                    }
                })
                .setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (exitOnOk) {
                            activity.finishAffinity();
                        } else {
                            dialog.dismiss();
                        }
                    }
                })
                .show();
    }
}
