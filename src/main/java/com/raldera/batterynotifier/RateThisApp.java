/*
 * Drives the rate prompt from a "RateThisApp" preferences file shared by its two static methods.
 * onStart stores the first launch time and counts launches, and showRateDialogIfNeeded reads both
 * to decide whether to show the dialog. Callers must call onStart on each launch, or the counters
 * never reach the limits. The three dialog buttons write back to the same file, either setting the
 * opt-out flag or resetting the counters.
 */
package com.raldera.batterynotifier;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

/**
 * Counts launches and, once enough launches and days have passed since the first one, asks the
 * user to rate the app. Rating or "no thanks" stops the asking; "later" starts the count again.
 */
public class RateThisApp {

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "install_date";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";
    /**
     * The dialog needs at least this many counted launches, and at least INSTALL_DAYS whole days
     * since the stored date.
     */
    private static final int LAUNCH_TIMES = 10;
    private static final long INSTALL_DAYS = 7;

    /**
     * Call on each launch: keeps the first launch's date and counts the launch.
     */
    public static void onStart(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Zero means no date has been stored yet, so only the first counted launch sets it and
        // later launches keep it.
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.commit();
    }

    public static void showRateDialogIfNeeded(final Context context, int themeId) {
        final SharedPreferences pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Integer division counts whole days only, so 6 days 23 hours gives 6, which is still
        // under the 7-day limit.
        long days = (System.currentTimeMillis() - pref.getLong(KEY_INSTALL_DATE, 0)) / DateUtils.DAY_IN_MILLIS;
        // Any one of these stops the dialog: the opt-out flag is set, there are fewer than 10
        // launches, or fewer than 7 days have passed. For example, 10 launches over 8 days shows
        // it, and 9 launches over 8 days does not.
        if (pref.getBoolean(KEY_OPT_OUT, false) || pref.getInt(KEY_LAUNCH_TIMES, 0) < LAUNCH_TIMES || days < INSTALL_DAYS) {
            return;
        }
        new AlertDialog.Builder(context, themeId)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The opt-out is stored before the store page opens, so the dialog never
                        // comes back even if the user does not rate.
                        pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Later sets the start date to now and the launch count to zero, so asking
                        // again needs 10 more launches and 7 more days.
                        pref.edit().putLong(KEY_INSTALL_DATE, System.currentTimeMillis()).putInt(KEY_LAUNCH_TIMES, 0).commit();
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pref.edit().putBoolean(KEY_OPT_OUT, true).commit();
                    }
                })
                .show();
    }
}
