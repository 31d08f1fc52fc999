/*
 * Holds fixed build settings, derives feature flags from them, and detects at runtime whether the
 * app runs on an emulator. Every value except isEmulator is set at construction in declaration
 * order, so each derived flag can only read fields declared above it. With buildType PROD and
 * isTestMode false, Crashlytics and release are on, and the internal, non-production and
 * dev-or-alpha flags are off.
 */
package app.config

import android.os.Build
import nl.dralara.commons.domain.AppEnvironment

class AppConfig() {

    val buildType: AppEnvironment = AppEnvironment.PROD

    private val appId: String = "travelapp"

    private val versionCode: Int = 30021

    private val versionName: String = "2.39.2"

    /**
     * Computed on first read by checking Build fields, then cached for the life of this instance;
     * the default lazy mode synchronizes that first computation.
     */
    val isEmulator: Boolean by lazy {
        detectEmulator()
    }


    private fun detectEmulator(): Boolean {
        // Matches stock Google SDK images: manufacturer Google, brand google, and fingerprint,
        // product and model all with the sdk_gphone_ or sdk_gphone64_ prefix, signed either
        // userdebug/dev-keys or user/release-keys.
        val isEmulatorBuild =
            ((Build.MANUFACTURER == "Google" && Build.BRAND == "google" &&
                    ((Build.FINGERPRINT.startsWith("google/sdk_gphone_")
                            && (Build.FINGERPRINT.endsWith(":userdebug/dev-keys")
                            || Build.FINGERPRINT.endsWith(":user/release-keys"))
                            && Build.PRODUCT.startsWith("sdk_gphone_") && Build.MODEL.startsWith("sdk_gphone_"))
                            || (Build.FINGERPRINT.startsWith("google/sdk_gphone64_")
                            && (Build.FINGERPRINT.endsWith(":userdebug/dev-keys")
                            || Build.FINGERPRINT.endsWith(":user/release-keys"))
                            && Build.PRODUCT.startsWith("sdk_gphone64_") && Build.MODEL.startsWith("sdk_gphone64_")))))
        // Catches other images through generic or unknown fingerprints and known model names;
        // these are substring tests, so any model containing Emulator counts.
        val isGenericEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")

        // Any product containing sdk matches, and that alone is enough to return true.
        val isEmulatorByBuild = Build.PRODUCT.contains("sdk") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu")
        return isEmulatorBuild || isGenericEmulator || isEmulatorByBuild
    }

    val storeName: String = "PlayStore"

    val isDebugOnly: Boolean = false

    val isEnabled: Boolean = true

    /**
     * Off only for DEV builds, so it is true with the PROD value above.
     */
    val isCrashlyticsEnabled: Boolean = (buildType != AppEnvironment.DEV)

    val isTestMode: Boolean = false

    /**
     * Reads isTestMode, so isTestMode must stay declared above this line; a Boolean declared later
     * would still read false here.
     */
    val isInternalBuild : Boolean = (buildType == AppEnvironment.DEV || buildType == AppEnvironment.ALPHA || isTestMode)

    val isNonProduction : Boolean = (buildType == AppEnvironment.DEV || buildType == AppEnvironment.ALPHA)

    val isDevOrAlpha : Boolean = (buildType == AppEnvironment.DEV || buildType == AppEnvironment.ALPHA)

    /**
     * Depends only on isTestMode, not on buildType.
     */
    val isRelease : Boolean = !isTestMode

    val semanticVersion = versionName
}
