/*
 * Builds an Android view intent that opens map directions. It uses either a generic geo URI that
 * any map app can handle, or a Google Maps directions link restricted to that app's package.
 */
package nl.dralara.domain

import app.platform.ResourceService
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import nl.dralara.R

@Parcelize
data class NavigationParams(
    private val originLatLong: String? = null,
    private val destinationLatLong: String? = null,
    private val travelMode: NavigationTravelMode = NavigationTravelMode.Walking,
    private val action: NavigationAction? = null,
) : Parcelable {

    /**
     * Uses the destination, else the origin, else 0,0, so the geo URI always holds a coordinate
     * even when none was given.
     */
    private val genericMapIntentUri: Uri get() = Uri.parse("geo:${destinationLatLong ?: originLatLong ?: "0,0"}")

    private fun getGoogleMapsIntentUri(resourceService: ResourceService): Uri {
        val origin = originLatLong?.let { "origin=$it" }
        val destination = destinationLatLong?.let { "destination=$it" }
        val travelMode = "travelmode=${travelMode.name.lowercase()}"
        val action = action?.let { "dir_action=${it.name.lowercase()}" }

        // A missing origin, destination or action drops out, while the travel mode is always
        // present. For example, a destination alone gives destination=52.1,5.1&travelmode=walking.
        val data = listOfNotNull(origin, destination, travelMode, action).joinToString("&")

        return Uri.parse(resourceService.formatString(R.string.google_maps_direction, data))
    }

    fun getMapIntent(resourceService: ResourceService, useGenericIntent: Boolean): Intent = if (useGenericIntent) {
        Intent(Intent.ACTION_VIEW, genericMapIntentUri)
    } else {
        Intent(Intent.ACTION_VIEW, getGoogleMapsIntentUri(resourceService)).apply { setPackage("com.google.android.apps.maps") }
    }

}
