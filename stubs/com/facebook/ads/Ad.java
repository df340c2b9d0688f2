// Stand-in for Facebook Audience Network's Ad (see AudienceNetworkAds).
package com.facebook.ads;

public interface Ad {
}
