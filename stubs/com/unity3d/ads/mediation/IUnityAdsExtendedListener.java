// Stand-in for Unity Ads 3.x' IUnityAdsExtendedListener (unity-ads is not served here).
package com.unity3d.ads.mediation;

import com.unity3d.ads.UnityAds;

/**
 * Declared directly here; Unity Ads' version extends IUnityAdsListener.
 */
public interface IUnityAdsExtendedListener {
    void onUnityAdsReady(String placementId);

    void onUnityAdsStart(String placementId);

    void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError(UnityAds.UnityAdsError error, String message);

    void onUnityAdsClick(String placementId);

    void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState);
}
