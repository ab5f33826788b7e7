// Stand-in for Google Mobile Ads (not served by any registry here): plain stand-in that fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    /**
     * Only logs here; the real call initializes the SDK.
     */
    public static void initialize(Context context, String appId) {
        Log.d("MobileAds", "initialize " + appId);
    }
}
