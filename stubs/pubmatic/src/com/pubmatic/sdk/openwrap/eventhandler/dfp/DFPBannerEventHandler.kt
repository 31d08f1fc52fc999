// Stand-in for PubMatic OpenWrap's Google Ad Manager event handler (not served): it keeps the ad unit,
// sizes and the listener that fills the Ad Manager request. The stand-in banner never requests an
// ad, so the listener is never called.
package com.pubmatic.sdk.openwrap.eventhandler.dfp

import android.content.Context
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pubmatic.sdk.openwrap.core.POBBid

class DFPBannerEventHandler(context: Context, val adUnitId: String, vararg val adSizes: AdSize) {
    var configListener: DFPConfigListener? = null
        private set

    fun setConfigListener(listener: DFPConfigListener) {
        configListener = listener
    }

    fun interface DFPConfigListener {
        fun configure(adView: AdManagerAdView, requestBuilder: AdManagerAdRequest.Builder, bid: POBBid?)
    }
}
