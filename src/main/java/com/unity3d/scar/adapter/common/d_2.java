/*
 * Contract with three methods for starting interstitial, banner and rewarded ad work. Each takes
 * the Android context, the placement metadata and a handler of that ad kind.
 */
package com.unity3d.scar.adapter.common;

import android.content.Context;

import com.unity3d.services.ads.gmascar.handlers.ScarBannerAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;
import com.unity3d.services.banners.BannerView;

import metadata.AdPlacementInfo;

public interface d_2 {
    void c(
            Context context,
            AdPlacementInfo queryInfoMetadata,
            ScarInterstitialAdHandler signalCallbacks);

    /**
     * The only variant that also gets a target view and explicit width and height values.
     */
    void b(
            Context context,
            BannerView bannerView,
            AdPlacementInfo queryInfoMetadata,
            int width,
            int height,
            ScarBannerAdHandler signalCallbacks);

    void a(
            Context context,
            AdPlacementInfo queryInfoMetadata,
            ScarRewardedAdHandler signalCallbacks);
}
