/*
 * Map arguments for the current location, with a default zoom of 16 and live GPS updates off
 * unless requested.
 */
package nl.dralara.ui.features.rental.domain

import androidx.compose.runtime.Stable

import com.google.android.gms.maps.model.LatLng

import kotlinx.parcelize.Parcelize

@Stable
@Parcelize
class MapCurrentLocation(
    override val center: LatLng,
    override val zoomLevel: Double = 16.0,
    val liveUpdateGpsLocation: Boolean = false,
) : MapArguments()
