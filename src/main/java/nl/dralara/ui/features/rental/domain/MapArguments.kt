/*
 * Sealed parcelable base for map arguments; each subclass supplies a center and a zoom level.
 */
package nl.dralara.ui.features.rental.domain

import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

sealed class MapArguments : Parcelable {
    abstract val center: LatLng
    abstract val zoomLevel: Double
}
