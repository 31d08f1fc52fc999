/*
 * Sends an OptOutRequest built from the unit id and a flat string map of the extras, with the app
 * version added when the build has one. Results come back through an OptOutListener that logs
 * analytics and calls onAdLoaded or onAdError. The OptOutService, created once per instance, is
 * itself the view this BaseAdView exposes.
 */
package app.ads

import analytics.AnalyticsService
import app.config.AppConfig
import android.content.Context
import com.google.android.gms.ads.LoadAdError
import nl.dralara.R
import nl.dralara.services.api.model.ApiAdvertisementParameters
import optout.OptOutListener
import optout.OptOutService
import optout.request.OptOutRequest
import optout.response.OptOutResponse

data class OptOutView(
  private val context: Context,
  val analyticsService: AnalyticsService,
  private val buildConfigHelper: AppConfig
) : BaseAdView() {
  private val optOutService = OptOutService(context)

  override fun loadAd2(
    advertisementParameters: ApiAdvertisementParameters,
    onAdLoaded: () -> Unit,
    onAdError: (error: LoadAdError) -> Unit
  ) {
    // Each value list is joined with commas, so ["a","b"] becomes "a,b". Missing extras give an
    // empty map. plus returns a new map with App_version added.
    val extras = (advertisementParameters.extras
      ?.mapValues { (_, strings) -> strings.joinToString(",") } ?: emptyMap())
      .let { extras ->
        buildConfigHelper.semanticVersion?.let { softwareVersion ->
          extras.plus(Pair("App_version", softwareVersion))
        } ?: extras
      }

    val optOutRequest = OptOutRequest(
      unitId = advertisementParameters.unitId,
      userData = extras
    )

    view.loadAd(optOutRequest)

    view.setListener(object : OptOutListener {
      override fun onSuccess(adResponse: OptOutResponse) {
        analyticsService.logEventIdOnly(R.string.analytics_ad_loaded)
        onAdLoaded()
      }

      override fun onFailure(exception: Throwable) {
        // Every failure is logged and reported with code 1004, whatever the exception. The message
        // falls back to "OptOut failed" when the exception has none.
        analyticsService.logStatusCode(R.string.analytics_ad_failed_to_load, 1004)
        onAdError(
          LoadAdError(
            1004,
            exception.message ?: "OptOut failed",
            "nl.dralara",
            null,
            null
          )
        )
      }
    })
  }

  override fun destroy2() {

  }

  /**
   * Overriding view with this type means OptOutService is a View subclass.
   */
  override val view: OptOutService get() = optOutService

  override fun toString(): String =
    "NTOptOutView(context=$context, analyticsService=$analyticsService, buildConfigHelper=$buildConfigHelper)"
}
