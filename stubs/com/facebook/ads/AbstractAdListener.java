// Stand-in for Facebook Audience Network's AbstractAdListener (see AudienceNetworkAds).
package com.facebook.ads;

public abstract class AbstractAdListener {
    public void onInterstitialDismissed(Ad ad) {
    }
}
