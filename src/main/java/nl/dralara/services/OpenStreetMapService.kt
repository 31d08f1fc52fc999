package nl.dralara.services

import android.content.Context
import app.ads.ApiAvailabilityService

/**
 * The map switch: OpenStreetMap (osmdroid) draws the maps on a device without Google services,
 * where Google Maps cannot run; map links then open in any map app instead of Google Maps.
 */
class OpenStreetMapService(
    private val apiAvailabilityService: ApiAvailabilityService,
    private val context: Context,
) {
    fun isEnabled(): Boolean = !apiAvailabilityService.isGoogleServicesAvailable(context)
}
