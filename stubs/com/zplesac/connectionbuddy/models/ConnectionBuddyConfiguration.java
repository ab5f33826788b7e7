// Stand-in for ConnectionBuddy (not served by any registry here): plain stand-in holding the Context to check with.
package com.zplesac.connectionbuddy.models;

import android.content.Context;

public class ConnectionBuddyConfiguration {
    private final Context context;

    private ConnectionBuddyConfiguration(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ConnectionBuddyConfiguration build() {
            return new ConnectionBuddyConfiguration(context);
        }
    }
}
