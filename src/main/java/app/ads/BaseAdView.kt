package app.ads

import android.view.View
import com.google.android.gms.ads.LoadAdError
import nl.dralara.services.api.model.ApiAdvertisementParameters

/**
 * Displays an ad in [view] that is loaded with [ApiAdvertisementParameters]. Loading reports back
 * through `onAdLoaded` or `onAdError`, and [destroy2] releases the loaded view.
 */
sealed class BaseAdView {
  /**
   * Each implementation keeps one underlying view, so calling this again reconfigures that same
   * view.
   */
  abstract fun loadAd2(
    advertisementParameters: ApiAdvertisementParameters,
    onAdLoaded: () -> Unit,
    onAdError: (error: LoadAdError) -> Unit
  )
  abstract fun destroy2()
  abstract val view: View
}
