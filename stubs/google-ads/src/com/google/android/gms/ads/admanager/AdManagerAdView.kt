// Stand-in for Google Ad Manager's banner view (not in play-services-ads 19.0.1, the version served):
// a plain, empty View that loads nothing. Each loadAd ends, on the main looper, in "no fill"
// through the listener (AdListener of play-services-ads-lite 19.0.1, which reports a failure by its
// code), so that the app's own fallback runs.
package com.google.android.gms.ads.admanager

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize

class AdManagerAdView(context: Context) : View(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    var adSizes: Array<out AdSize> = emptyArray()
        private set
    private val handler = Handler(Looper.getMainLooper())

    fun setAdSizes(vararg adSizes: AdSize) {
        this.adSizes = adSizes
    }

    fun loadAd(request: AdManagerAdRequest) {
        handler.post { adListener?.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL) }
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
        adListener = null
    }
}
