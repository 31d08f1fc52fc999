// Stand-in for PubMatic OpenWrap's banner view (OpenWrap is not served): a plain, empty View that
// loads nothing. Each loadAd ends, on the main looper, in "no ads available" through the listener,
// so that the app's own fallback runs.
package com.pubmatic.sdk.openwrap.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler

class POBBannerView(context: Context) : View(context) {
    private var listener: POBBannerViewListener? = null
    private var initialized = false
    private val handler = Handler(Looper.getMainLooper())

    fun init(publisherId: String, profileId: Int, adUnitId: String, eventHandler: DFPBannerEventHandler) {
        initialized = true
    }

    fun setListener(listener: POBBannerViewListener?) {
        this.listener = listener
    }

    fun loadAd() {
        if (!initialized) return
        handler.post { listener?.onAdFailed(this, POBError(POBError.NO_ADS_AVAILABLE, "No ads available")) }
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        listener = null
    }

    abstract class POBBannerViewListener {
        open fun onAdReceived(view: POBBannerView) {}
        open fun onAdFailed(view: POBBannerView, error: POBError) {}
        open fun onAdClicked(view: POBBannerView) {}
        open fun onAdClosed(view: POBBannerView) {}
        open fun onAdOpened(view: POBBannerView) {}
        open fun onAdImpression(view: POBBannerView) {}
        open fun onAppLeaving(view: POBBannerView) {}
    }
}
