// Stand-in for ConnectionBuddy (not served by any registry here): plain stand-in that checks the
// active network through ConnectivityManager of the configured context.
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;
import com.zplesac.connectionbuddy.models.ConnectionBuddyConfiguration;

/**
 * In this stub, hasNetworkConnection only asks ConnectivityManager whether the active network is
 * connected and calls back at once, whereas ConnectionBuddy sends a real network request to
 * confirm internet access.
 */
public class ConnectionBuddy {
    private static ConnectionBuddy instance;
    private ConnectionBuddyConfiguration configuration;

    private ConnectionBuddy() {
    }

    public static synchronized ConnectionBuddy getInstance() {
        if (instance == null) {
            instance = new ConnectionBuddy();
        }
        return instance;
    }

    public void init(ConnectionBuddyConfiguration configuration) {
        this.configuration = configuration;
    }

    public void hasNetworkConnection(NetworkRequestCheckListener listener) {
        ConnectivityManager cm = (ConnectivityManager) configuration.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            listener.onResponseObtained();
        } else {
            listener.onNoResponse();
        }
    }
}
