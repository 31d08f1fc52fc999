/*
 * Checks whether the mobile services that match the stored app store are usable, using the Google
 * and Huawei availability singletons fetched once per instance. checkStoreAvailability branches on
 * the app store and, on failure, shows that vendor's error dialog on the given activity before
 * returning false. isGoogleServicesAvailable only reports the Google result and shows no dialog,
 * which lets AdsManager2 call it with a plain Context.
 */
package app.ads

import android.app.Activity
import android.content.Context
import app.preferences.AppPreferences
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import nl.dralara.domain.AppStore

class ApiAvailabilityService(
    private val preferencesService: AppPreferences
) {
    private val googleApiAvailability = GoogleApiAvailability.getInstance()
    private val huaweiApiAvailability = HuaweiApiAvailability.getInstance()

    fun checkStoreAvailability(activity: Activity): Boolean {
        // The when has no else branch, so PlayStore and AppGallery must be every AppStore value; a
        // new value would stop this from compiling.
        return when (preferencesService.appStore) {
            AppStore.PlayStore -> checkGoogleServices(activity)
            AppStore.AppGallery -> checkHuaweiServices(activity)
        }
    }

    fun isGoogleServicesAvailable(context: Context): Boolean {
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    private fun checkGoogleServices(activity: Activity): Boolean {
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        if (resultCode != ConnectionResult.SUCCESS) {
            // The dialog is shown for any non-success code; the caller only gets false and decides
            // what happens next.
            googleApiAvailability.showErrorDialogFragment(
                activity,
                resultCode,
                GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE
            )
            return false
        }
        return true
    }

    private fun checkHuaweiServices(activity: Activity): Boolean {
        val minApkVersion = 40000000
        // The fixed number is passed straight to the Huawei check as its second argument.
        val resultCode = huaweiApiAvailability.isHuaweiMobileServicesAvailable(activity, minApkVersion)
        // 0 means the services are available
        if (resultCode != 0) {
            huaweiApiAvailability.showErrorDialogFragment(
                activity,
                resultCode,
                HuaweiApiAvailability.SERVICES_VERSION_CODE
            )
            return false
        }
        return true
    }
}
