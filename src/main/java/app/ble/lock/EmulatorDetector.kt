/*
 * Reports whether the app runs on an emulator by matching Build fields against marker lists, and
 * whether the Espresso test library can be loaded. Both checks run lazily on first read, and later
 * reads return the cached result.
 */
package app.ble.lock

import android.os.Build

object EmulatorDetector {

    private val brandMarkers = listOf("generic")
    private val deviceMarkers = listOf("generic")
    private val fingerprintMarkers = listOf("generic", "unknown")
    private val hardwareMarkers = listOf("goldfish", "ranchu")
    private val modelMarkers =
        listOf("google_sdk", "Emulator", "Android SDK built for x86")
    private val manufacturerMarkers: List<String> = listOf("Genymotion")
    private val productMarkers = listOf("sdk_google", "google_sdk", "sdk", "sdk_x86", "vbox86p", "emulator", "simulator")

    /**
     * Brand and device must both start with "generic"; any other single match is enough, with
     * fingerprint checked by prefix and the other fields by substring.
     */
    private val emulatorDetected by lazy {
        (brandMarkers.any { Build.BRAND.startsWith(it) } && deviceMarkers.any { Build.DEVICE.startsWith(it) }) ||
            fingerprintMarkers.any { Build.FINGERPRINT.startsWith(it) } ||
            hardwareMarkers.any { Build.HARDWARE.contains(it) } ||
            modelMarkers.any { Build.MODEL.contains(it) } ||
            manufacturerMarkers.any { Build.MANUFACTURER.contains(it) } ||
            productMarkers.any { Build.PRODUCT.contains(it) }
    }

    private val espressoPresent by lazy {
        try {
            // Only the class's presence matters: a missing class yields false rather than an
            // exception.
            Class.forName("androidx.test.espresso.Espresso")
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }

    val isEmulator get() = emulatorDetected

    val isEspressoPresent get() = espressoPresent
}
