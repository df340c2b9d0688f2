// Stand-in for Facebook Audience Network (the real SDK loads its ads from the network, which the app's host
// here doesn't have): initialize only.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
