// Stand-in for DroidNet's DroidListener (the connectivity checker library is not served here).
package com.droidnet;

public interface DroidListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
