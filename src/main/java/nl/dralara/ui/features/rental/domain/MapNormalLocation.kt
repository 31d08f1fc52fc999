/*
 * Map arguments for a fixed location with an optional display name, parcelled through the
 * parcelize plugin.
 */
package nl.dralara.ui.features.rental.domain

import androidx.compose.runtime.Stable

import com.google.android.gms.maps.model.LatLng

import kotlinx.parcelize.Parcelize

@Stable
@Parcelize
class MapNormalLocation(
    override val center: LatLng,
    override val zoomLevel: Double = 16.0,
    val fullName: String = "",
) : MapArguments() {
    // The zoom level is not part of equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check stops this from equaling another MapArguments subclass that has
        // the same center.
        if (javaClass != other?.javaClass) return false

        other as MapNormalLocation

        if (center != other.center) return false
        if (fullName != other.fullName) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines only center and fullName, matching equals, so instances that differ
        // only in zoom hash alike.
        var result = center.hashCode()
        result = 31 * result + fullName.hashCode()
        return result
    }
}
