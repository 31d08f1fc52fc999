/*
 * Holds one ad unit's view and load result across compositions.
 */
package app.ads

import com.google.android.gms.ads.LoadAdError

data class AdvertisementBlock(val unitId: String, val adView : BaseAdView? = null, var isLoaded: Boolean = false, var error: LoadAdError? = null)
