/*
 * Base for map screen arguments: a parcelable centre and zoom level.
 */
package nl.dralara.ui.models

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

sealed class MapArguments : Parcelable {
    abstract val center: LatLng
    abstract val zoomLevel: Double
}
