/*
 * Loads Google Ad Manager banners into one AdManagerAdView created with the instance. loadAd2 sets
 * unit id, sizes and gravity on the view, then builds a network extras bundle from the parameters
 * with the sizes and app version added. It then adds the optional publisher id and content URL to
 * the request. A fresh listener that logs analytics and forwards load success or failure to the
 * callbacks is set before the request is sent. Being a data class, equality covers the four
 * constructor values.
 */
package app.ads

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import app.android.util.toBundle
import app.config.AppConfig
import analytics.AnalyticsService
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import nl.dralara.R
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.adViewGravity

/**
 * [BaseAdView] that loads banner ads through Google Ad Manager.
 */
data class GoogleAdManagerAdView constructor(
  private val context: Context,
  val analyticsService: AnalyticsService,
  private val buildConfigHelper: AppConfig,
  private val anonymousPPID: String?,
) : BaseAdView() {

  private val adView = AdManagerAdView(context)

  override fun loadAd2(
    advertisementParameters: ApiAdvertisementParameters,
    onAdLoaded: () -> Unit,
    onAdError: (error: LoadAdError) -> Unit
  ) {
    adView.apply {
      adUnitId = advertisementParameters.unitId
      // Spreads the list so each size becomes a separate vararg argument.
      setAdSizes(*advertisementParameters.adSizeArray.toTypedArray())
      layoutParams =
        FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.WRAP_CONTENT,
          FrameLayout.LayoutParams.WRAP_CONTENT,
          advertisementParameters.adViewGravity
        )
    }

    // With no extras an empty Bundle is used, so the size and version entries can still be added.
    val extras = advertisementParameters.extras?.toBundle<String>() ?: android.os.Bundle()

    // The ad sizes are passed along as a network extra as well.
    extras.putStringArray(
      "__9292_AD_SIZES__",
      advertisementParameters.sizes.map { "${it.width}x${it.height}" }.toTypedArray()
    )

    // Added only when the build has a semantic version.
    buildConfigHelper.semanticVersion?.let {
      extras.putString("App_version", it)
    }

    // The cast is needed because addNetworkExtrasBundle returns the base builder type, while
    // setPublisherProvidedId needs the Ad Manager builder.
    val builder =
      AdManagerAdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras) as AdManagerAdRequest.Builder

    anonymousPPID?.let { builder.setPublisherProvidedId(it) }

    advertisementParameters.contentMappingUrl?.let {
      builder.setContentUrl(it)
    }

    // Each call replaces the previous listener, so only callbacks of the latest load reach its
    // callbacks.
    adView.adListener = object : AdListener() {
      override fun onAdClicked() {
        super.onAdClicked()
        analyticsService.logEventIdOnly(R.string.analytics_ad_clicked)
      }

      override fun onAdClosed() {
        super.onAdClosed()
        analyticsService.logEventIdOnly(R.string.analytics_ad_closed)
      }

      // play-services-ads 19.0.1, the version on the class path, reports a failed load by its code.
      override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)
        // Wraps the bare code in a LoadAdError with a fixed message and domain and no cause or
        // response info, so onAdError gets the same type as from the other views.
        val error = LoadAdError(errorCode, "Ad failed to load", "com.google.android.gms.ads", null, null)
        analyticsService.logStatusCode(R.string.analytics_ad_failed_to_load, error.code)
        onAdError(error)
      }

      override fun onAdImpression() {
        super.onAdImpression()
      }

      override fun onAdLoaded() {
        super.onAdLoaded()
        analyticsService.logEventIdOnly(R.string.analytics_ad_loaded)
        onAdLoaded.invoke()
      }

      override fun onAdOpened() {
        super.onAdOpened()
        analyticsService.logEventIdOnly(R.string.analytics_ad_opened)
      }
    }

    adView.loadAd(builder.build())
  }

  override fun destroy2() {
    adView.destroy()
  }

  override val view: AdManagerAdView get() = adView

  /**
   * The text lists only the constructor values, not the ad view.
   */
  override fun toString(): String =
    "NTGoogleAdManagerAdView(context=$context, analyticsService=$analyticsService, " +
      "buildConfigHelper=$buildConfigHelper, anonymousPPID=$anonymousPPID)"

}
