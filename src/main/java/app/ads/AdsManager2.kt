/*
 * Decides whether ads are shown and sets up the osmdroid map library with an extra named XY tile
 * source taken from app resources. The Huawei requirement is worked out once at construction, from
 * the stored app store and a Google services check by ApiAvailabilityService. shouldShowAds
 * combines it with the build flag and a developer preference. initialize loads osmdroid settings,
 * then applies thread count and debug mode, then registers the tile source unless one with that
 * name already exists.
 */
package app.ads

import android.content.Context
import app.config.AppConfig
import app.preferences.AppPreferences
import app.preferences.DeveloperPrefs
import org.osmdroid.config.Configuration
import nl.dralara.R
import nl.dralara.domain.AppStore
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.tileprovider.tilesource.XYTileSource
import android.preference.PreferenceManager

class AdsManager2(
  apiAvailabilityService: ApiAvailabilityService,
  private val buildConfig: AppConfig,
  private val context: Context,
  preferencesService: AppPreferences,
  private val developerPrefs: DeveloperPrefs,
) {
  /**
   * Fixed at construction, so a later change of app store or of Google services availability is
   * not seen by shouldShowAds.
   */
  private val requiresHuaweiServices = preferencesService.appStore == AppStore.AppGallery && !apiAvailabilityService.isGoogleServicesAvailable(context)
  private val configStore = Configuration.getInstance()

  val isEnabled: Boolean get() = buildConfig.isEnabled

  /**
   * True only when the build enables it and either Huawei services are required or the developer
   * preference is on; a disabled build always gives false.
   */
  fun shouldShowAds(): Boolean = isEnabled && (requiresHuaweiServices || developerPrefs.isAdsEnabledOnHuawei())

  fun initialize() {
    // Loading comes first, so the thread count and debug flag set next are applied over whatever
    // was read from shared preferences.
    configStore.load(context, PreferenceManager.getDefaultSharedPreferences(context))
    configStore.setTileDownloadThreads(DEFAULT_SIZE)
    configStore.setDebugMode(buildConfig.isTestMode)

    // Guards against registering the same named source twice when initialize runs more than once.
    if (!TileSourceFactory.containsTileSource("9292")) {
      TileSourceFactory.addTileSource(
        XYTileSource(
          "9292",
          context.resources.getInteger(R.integer.amazon_ad_manager_android_small_size),
          context.resources.getInteger(R.integer.amazon_ad_manager_android_medium_size),
          context.resources.getInteger(R.integer.amazon_ad_manager_android_large_size),
          context.resources.getString(R.string.amazon_ad_manager_android_app_key),
          context.resources.getStringArray(R.array.amazon_ad_manager_android_cleansing_keywords),
          context.resources.getString(R.string.amazon_ad_manager_android_cleansing_text),
        )
      )
    }
  }

  companion object {
    private const val DEFAULT_SIZE: Short = 8
  }
}
