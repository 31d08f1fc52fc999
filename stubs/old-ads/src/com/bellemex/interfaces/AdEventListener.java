/*
 * Stand-in for the Bellemex rich-media ad SDK (not served): the ad space's events.
 */
package com.bellemex.interfaces;

import com.bellemex.AdInfo;
import com.bellemex.AdSpace;
import com.bellemex.adspace.models.PrefetchStatus;

public interface AdEventListener {
    void onAdClosing(AdSpace adSpace, AdInfo.AdType adType);
    void onAdClosed(AdSpace adSpace, AdInfo.AdType adType);
    void onAdLoading(AdSpace adSpace);
    void onAdLoaded(AdSpace adSpace, AdInfo.AdType adType);
    void onNoAdRecieved(AdSpace adSpace);
    void onPrefetchAd(AdSpace adSpace, PrefetchStatus prefetchStatus);
    void onAdPresenting(AdSpace adSpace, boolean b, AdInfo.AdType type);
    void onAdPresented(AdSpace adSpace, boolean b, AdInfo.AdType type);
    void onAdDismissing(AdSpace adSpace, boolean b, AdInfo.AdType type);
    void onAdDismissed(AdSpace adSpace, boolean b, AdInfo.AdType type);
}
