/*
 * Works out which onboarding permission steps are still pending. Once onboarding is marked done,
 * the list is empty.
 */
package app.journey

import android.content.Context
import app.config.PermissionHelper
import app.model.FeatureOnboarding
import app.platform.LocationFeature
import app.preferences.FeatureOnboardingPrefs

class OnboardingPermissions(
    private val featureOnboardingPrefs: FeatureOnboardingPrefs,
    private val permissionHelper: PermissionHelper,
    private val context: Context,
) {
    fun isOnboardingDone(): Boolean = featureOnboardingPrefs.isOnboardingDone

    fun getPendingPermissions(): List<FeatureOnboarding> {
        if (isOnboardingDone()) return emptyList()

        // Only the PushNotifications step can pass this filter, and only while the notification
        // permission is not granted. The result therefore has zero or one entry.
        return FeatureOnboarding.entries.filter { step ->
            step == FeatureOnboarding.PushNotifications &&
                !permissionHelper.isGranted(context, LocationFeature.PostNotifications)
        }
    }

    /**
     * This sets the flag that makes getPendingPermissions return empty from then on.
     */
    fun markOnboardingShown() {
        featureOnboardingPrefs.isOnboardingDone = true
    }
}
