package app.config

import android.os.Build

class AppConfig() {

    val buildType: Modifier2 = Modifier2.PROD

    private val appId: String = "travelapp"

    private val versionCode: Int = 30021

    private val versionName: String = "2.39.2"

    /**
     * Lazy, so the Build checks run only once, on first read.
     */
    val isEmulator: Boolean by lazy {
        detectEmulator()
    }


    /**
     * Any one of the three checks matching is enough to report an emulator.
     */
    private fun detectEmulator(): Boolean {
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
        val isGenericEmulator = Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")

        val isEmulatorByBuild = Build.PRODUCT.contains("sdk") ||
                Build.HARDWARE.contains("goldfish") ||
                Build.HARDWARE.contains("ranchu")
        return isEmulatorBuild || isGenericEmulator || isEmulatorByBuild
    }

    val storeName: String = "PlayStore"

    val isDebugOnly: Boolean = false

    val isEnabled: Boolean = true

    /**
     * Enabled for every build type except DEV.
     */
    private val isCrashlyticsEnabled: Boolean = (buildType != Modifier2.DEV)

    /**
     * Initializers run in declaration order, so isTestMode is declared below and still holds its
     * default false when read here.
     */
    val isInternalBuild : Boolean = (buildType == Modifier2.DEV || buildType == Modifier2.ALPHA || isTestMode)

    val isNonProduction : Boolean = (buildType == Modifier2.DEV || buildType == Modifier2.ALPHA)

    val isDevOrAlpha : Boolean = (buildType == Modifier2.DEV || buildType == Modifier2.ALPHA)

    /**
     * Reads isTestMode before its initializer runs, so it sees false.
     */
    val isRelease : Boolean = !isTestMode

    /**
     * Same string as versionName.
     */
    val semanticVersion = versionName

    val isTestMode: Boolean = false
}
