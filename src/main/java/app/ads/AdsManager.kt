/*
 * Renders banner ads in Compose and keeps one AdvertisementBlock per unit ID, so a created ad
 * view, its loaded flag and its load error survive recomposition and are reused wherever that unit
 * ID is shown again. showAdView waits until ads are switched on through refreshAds2 and until its
 * container has been laid out. It then asks createAdView to build an opt-out, OpenWrap or Google
 * Ad Manager view and start loading it. Load callbacks write into both the block and local Compose
 * state. destroyAllAds2 destroys every registered view and empties the list, so later compositions
 * build fresh ones.
 */
package app.ads

import app.theme.DimenTokens
import android.content.Context
import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.MutableLiveData
import app.config.AppConfig
import app.journey.PpidManager
import app.ui.extensions.removeFromParent
import analytics.AnalyticsService
import analytics.ConsentService
import analytics.logException
import analytics.RemoteConfigService
import com.google.android.gms.ads.LoadAdError
import nl.dralara.services.api.model.ApiAdvertisementParameters

class AdsManager(private val context: Context,
                 private val analyticsService: AnalyticsService,
                 private val remoteConfigService: RemoteConfigService,
                 private val anonymousUserService: PpidManager,
                 private val consentService: ConsentService,
                 private val buildConfigHelper: AppConfig) {
    /**
     * Counter observed by showAdView. At 0 nothing renders, and each refreshAds2 call that passes
     * its check raises it by one, which also recomposes every observer.
     */
    private val adsEnabledChanged = MutableLiveData(0)
    /**
     * Registry shared by every showAdView call. Lookups return the first block whose unitId
     * matches, so a unit ID maps to one reused view.
     */
    private var adBlocks = mutableListOf<AdvertisementBlock>()

    private fun findBlock(unitId: String): AdvertisementBlock? {
        return adBlocks.find { it.unitId == unitId }
    }

    /**
     * Stores the failure on the block so later compositions can read it back; nothing happens if
     * no block matches.
     */
    private fun markError(unitId: String, error: LoadAdError) {
        findBlock(unitId)?.error = error
    }

    private fun markLoaded(unitId: String) {
        findBlock(unitId)?.isLoaded = true
    }

    @Composable
    fun showAdView(parameters: ApiAdvertisementParameters, modifier: Modifier = Modifier, unitIdSuffix: String = "", showPlaceHolder: Boolean = true) {
        val enabled by adsEnabledChanged.observeAsState(0)

        if (!remoteConfigService.isAdsDisabled() && enabled > 0) {
            // The suffix lets one parameter set yield separate blocks: unitId "x" with suffix "_2"
            // is stored as "x_2" and gets its own view.
            val unitId = parameters.unitId + unitIdSuffix
            // didShowAd and adError mirror the block for this composable; being Compose state,
            // setting them from the load callbacks triggers recomposition.
            var didShowAd by remember { mutableStateOf(false) }
            var isVisible by remember { mutableStateOf(false) }
            var adError by remember { mutableStateOf<LoadAdError?>(null) }
            // Re-read on every composition, so a block already registered under the same unit ID
            // is reused instead of building another view.
            var advertisementBlock = findBlock(unitId)

            // The ad is only created once the container has been positioned
            if (advertisementBlock == null && isVisible) {
                createAdView(parameters,
                        onCreated = { adView ->
                            Log.d("92:ADS", "AdCreated() id: $unitId")
                            val block = AdvertisementBlock(unitId, adView)
                            adBlocks.add(block)
                            advertisementBlock = block
                            didShowAd = false
                        },
                        onLoaded = {
                            Log.d("92:ADS", "AdLoaded() id: $unitId")
                            markLoaded(unitId)
                            didShowAd = true
                        },
                        onFailed = { loadAdError ->
                            Log.w("92:ADS", "AdError() id: $unitId & message: ${loadAdError.message}")
                            markError(unitId, loadAdError)
                            adError = loadAdError
                        })
            } else {
                // On later passes the local state is refreshed from the block, which is how a view
                // loaded earlier, or by another composable with the same unit ID, appears at once.
                advertisementBlock?.let {
                    didShowAd = it.isLoaded
                    adError = it.error
                }
            }

            // The first layout callback flips isVisible, which recomposes and lets the creation
            // branch above run; later callbacks change nothing.
            Box(modifier = modifier.onGloballyPositioned {
                if (!isVisible) {
                    isVisible = true
                }
            }) {
                // && binds before ||, so this branch is taken when the ad loaded without error, or
                // whenever placeholders are off; in the latter case nothing is drawn until
                // didShowAd is true.
                if (didShowAd && adError == null || !showPlaceHolder) {
                    if (didShowAd) {
                        val view = advertisementBlock?.adView?.view

                        view?.let {
                            AndroidView(
                                    factory = { context ->
                                        // For reused views, we need to remove the adView from the parent before adding it to the new context
                                        it.removeFromParent()
                                        it
                                    },
                                    modifier = Modifier.fillMaxWidth().padding(vertical = DimenTokens.dimension03),
                                    update = { }
                            )
                        }
                    }
                } else {
                    // Shimmers while no error is known and stays static once adError is set.
                    showPlaceHolder(adError, parameters.largestAdHeight)
                }
            }
        }
    }

    /**
     * Picks the view type in priority order: the opt-out view whenever consent is required, else
     * the OpenWrap view only when remote config enables it and the parameters carry pubMatic data,
     * else Google Ad Manager. onCreated runs before loadAd2, so the block is registered before any
     * load callback tries to mark it.
     */
    private fun createAdView(adParameters: ApiAdvertisementParameters, onCreated: (adView: BaseAdView?) -> Unit, onLoaded: () -> Unit, onFailed: (error: LoadAdError) -> Unit) {
        try {
            val ppid = anonymousUserService.getPpid()

            val adView: BaseAdView = when {
                consentService.isConsentRequired() -> {
                    Log.d("92:ADS", "Create NTOptOutView")
                    // Show opt-out view if consent is required.
                    OptOutView(context, analyticsService, buildConfigHelper)
                }
                remoteConfigService.isOpenWrapAdsEnabled() && adParameters.pubMatic != null -> {
                    Log.d("92:ADS", "Create NTOpenWrapPobBannerView")
                    // If OpenWrap is enabled use the NTOpenWrapPobBannerView.
                    OpenWrapBannerAdView(context, analyticsService, buildConfigHelper, ppid)
                }
                else -> {
                    Log.d("92:ADS", "Create NTGoogleAdManagerAdView")
                    GoogleAdManagerAdView(context, analyticsService, buildConfigHelper, ppid)
                }
            }

            onCreated(adView)

            adView.loadAd2(adParameters, onLoaded, onFailed)
        } catch (ex: Exception) {
            val error = createAdRequest("Unable to create advertisement")
            logException(error.message, ex)
            onCreated(null)
            onFailed(error)
        }
    }

    /**
     * Only bumps the counter while no blocks exist, such as at start or after destroyAllAds2; with
     * blocks present it does nothing.
     */
    fun refreshAds2() {
        if (adBlocks.isEmpty()) {
            Log.d("92:ADS", "refreshAds()")
            adsEnabledChanged.value = (adsEnabledChanged.value ?: 0) + 1
        }
    }

    /**
     * The counter is left unchanged, so existing showAdView calls rebuild ads only when they next
     * recompose. At that point findBlock misses and creation runs again.
     */
    fun destroyAllAds2() {
        if (adBlocks.isNotEmpty()) {
            Log.d("92:ADS", "destroyAllAds()")
            adBlocks.forEach { it.adView?.destroy2() }
            adBlocks = mutableListOf()
        }
    }
}
