/*
 * Loads banners through PubMatic OpenWrap into one POBBannerView created with the instance, with
 * Google Ad Manager behind a DFPBannerEventHandler. Each loadAd2 builds a new event handler for
 * the unit id and sizes. Its config listener calls configureBid to fill the Ad Manager request
 * with content URL, extras, app version and publisher id. The banner is then initialised with the
 * PubMatic ids and handler, laid out, given a listener that logs analytics and forwards results,
 * and loaded.
 */
package app.ads

import android.content.Context
import android.widget.FrameLayout
import analytics.AnalyticsService
import app.config.AppConfig
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.pubmatic.sdk.common.POBError
import com.pubmatic.sdk.openwrap.banner.POBBannerView
import com.pubmatic.sdk.openwrap.core.POBBid
import com.pubmatic.sdk.openwrap.eventhandler.dfp.DFPBannerEventHandler
import nl.dralara.R
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.adViewGravity

/**
 * [BaseAdView] that loads banner ads through PubMatic OpenWrap, with Google Ad Manager as the
 * event handler.
 */
data class OpenWrapBannerAdView constructor(
  private val context: Context,
  val analyticsService: AnalyticsService,
  private val buildConfigHelper: AppConfig,
  private val anonymousPPID: String?,
) : BaseAdView() {
  private val bannerView = POBBannerView(context)

  override fun loadAd2(
    advertisementParameters: ApiAdvertisementParameters,
    onAdLoaded: () -> Unit,
    onAdError: (error: LoadAdError) -> Unit
  ) {
    val eventHandler = DFPBannerEventHandler(
      context,
      advertisementParameters.unitId,
      *advertisementParameters.adSizeArray.toTypedArray()
    )

    // Inside this lambda this is the enclosing OpenWrapBannerAdView, which lets the companion
    // function read its private build config and publisher id.
    eventHandler.setConfigListener { adView, builder, pobBid ->
      configureBid(advertisementParameters, this, adView, builder, pobBid)
    }

    // Without PubMatic parameters the banner is initialised with an empty publisher id and profile
    // id 0.
    bannerView.init(
      advertisementParameters.pubMatic?.publisherId ?: "",
      advertisementParameters.pubMatic?.profileId ?: 0,
      advertisementParameters.unitId,
      eventHandler
    )

    bannerView.layoutParams = FrameLayout.LayoutParams(
      FrameLayout.LayoutParams.WRAP_CONTENT,
      FrameLayout.LayoutParams.WRAP_CONTENT,
      advertisementParameters.adViewGravity
    )

    bannerView.setListener(object : POBBannerView.POBBannerViewListener() {
      override fun onAdClicked(pobBannerView: POBBannerView) {
        super.onAdClicked(pobBannerView)
        analyticsService.logEventIdOnly(R.string.analytics_ad_clicked)
      }

      override fun onAdClosed(pobBannerView: POBBannerView) {
        super.onAdClosed(pobBannerView)
        analyticsService.logEventIdOnly(R.string.analytics_ad_closed)
      }

      // The PubMatic error code and message are passed on unchanged, with "nl.dralara" as the
      // error domain.
      override fun onAdFailed(pobBannerView: POBBannerView, pobError: POBError) {
        super.onAdFailed(pobBannerView, pobError)

        analyticsService.logStatusCode(R.string.analytics_ad_failed_to_load, pobError.errorCode)
        onAdError(
          LoadAdError(
            pobError.errorCode,
            pobError.errorMessage,
            "nl.dralara",
            null,
            null
          )
        )
      }

      override fun onAdImpression(pobBannerView: POBBannerView) {
        super.onAdImpression(pobBannerView)
      }

      override fun onAdOpened(pobBannerView: POBBannerView) {
        super.onAdOpened(pobBannerView)
        analyticsService.logEventIdOnly(R.string.analytics_ad_opened)
      }

      // onAdReceived counts as the loaded event, so it logs the same analytics entry as the Google
      // view's onAdLoaded.
      override fun onAdReceived(pobBannerView: POBBannerView) {
        super.onAdReceived(pobBannerView)
        analyticsService.logEventIdOnly(R.string.analytics_ad_loaded)
        onAdLoaded()
      }

      override fun onAppLeaving(pobBannerView: POBBannerView) {
        super.onAppLeaving(pobBannerView)
      }
    })

    // Runs last, after init, layout and listener are in place.
    bannerView.loadAd()
  }

  override fun destroy2() {
    bannerView.destroy()
  }

  override val view: POBBannerView get() = bannerView

  override fun toString(): String =
    "NTOpenWrapPobBannerView(context=$context, analyticsService=$analyticsService, " +
      "buildConfigHelper=$buildConfigHelper, anonymousPPID=$anonymousPPID)"

  companion object {
    // Fills the Ad Manager request that OpenWrap sends with targeting for this ad.
    private fun configureBid(
      advertisementParameters: ApiAdvertisementParameters,
      nOpenWrapPobBannerView: OpenWrapBannerAdView,
      adView: AdManagerAdView,
      adManagerAdRequestBuilder: AdManagerAdRequest.Builder,
      pobBid: POBBid?
    ) {
      advertisementParameters.contentMappingUrl?.let {
        adManagerAdRequestBuilder.setContentUrl(it)
      }

      // Each extra becomes a custom targeting key with its value.
      advertisementParameters.extras?.forEach {
        try {
          adManagerAdRequestBuilder.addCustomTargeting(it.key, it.value)
        } catch (exception: NullPointerException) {
          adManagerAdRequestBuilder.addCustomTargeting(it.key, "")
        }
      }

      // Unlike the Google view, the version goes out as custom targeting, not as a network extra.
      nOpenWrapPobBannerView.buildConfigHelper.semanticVersion?.let {
        adManagerAdRequestBuilder.addCustomTargeting("App_version", it)
      }

      nOpenWrapPobBannerView.anonymousPPID?.let { adManagerAdRequestBuilder.setPublisherProvidedId(it) }
    }
  }
}
