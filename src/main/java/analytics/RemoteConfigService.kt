/*
 * Reads feature flags and numeric settings from Firebase Remote Config using fixed keys. Each call
 * reads the currently active value, so results follow the last activated config.
 */
package analytics

import android.os.Build
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

class RemoteConfigService(private val firebaseRemoteConfig: FirebaseRemoteConfig) {
    fun getBoolean(key: String): Boolean = firebaseRemoteConfig.getBoolean(key)

    fun getLong(key: String): Long = firebaseRemoteConfig.getLong(key)

    /**
     * For example, a minimum of 26 on an SDK 24 device gives true. A missing key reads as 0, which
     * gives false.
     */
    fun isBelowMinSdk(): Boolean {
        val minSdk = firebaseRemoteConfig.getLong("android_min_supported_sdk")
        return Build.VERSION.SDK_INT < minSdk
    }

    fun isRentalEnabled() = firebaseRemoteConfig.getBoolean("feature_rental")
    fun isDayOutEnabled() = firebaseRemoteConfig.getBoolean("feature_day_out")
    fun isOptOutEnabled() = firebaseRemoteConfig.getBoolean("opt_out_enabled")
    fun isCalriVikEnabled() = firebaseRemoteConfig.getBoolean("feature_ticket_shop")
    fun isWmoTypeEnabled() = firebaseRemoteConfig.getBoolean("feature_wmo_type")
    fun isModalityAvailabilityEnabled() = firebaseRemoteConfig.getBoolean("feature_modality_availability")
    fun isAdsDisabled() = firebaseRemoteConfig.getBoolean("disable_ads_android")
    fun isOpenWrapAdsEnabled() = firebaseRemoteConfig.getBoolean("advertisements_by_openwrap")
    fun isAdsFasterLoadingEnabled() = firebaseRemoteConfig.getBoolean("ab_planner_ads_faster_loading")
    fun getAdsPreLoadingPart2() = firebaseRemoteConfig.getLong("ab_planner_ads_pre_loading_part2")
    /**
     * True only when the part-2 value is exactly 2, so any other number means the other variant.
     */
    fun isAdsPreLoadingVariantTwo(): Boolean = getAdsPreLoadingPart2() == 2L
    /**
     * A constant false that reads no config.
     */
    fun isAlwaysDisabled() = false
}
