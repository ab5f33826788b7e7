// Stand-in for ConnectionBuddy (not served by any registry here): plain stand-in of its network check callback.
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();

    void onNoResponse();
}
