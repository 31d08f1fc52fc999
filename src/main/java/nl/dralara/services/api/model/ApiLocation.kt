/*
 * Sealed base for parcelable locations; each subclass supplies the type, labels and an optional
 * LatLng coordinate.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

public sealed class ApiLocation: Parcelable {
    abstract val type: ApiLocationType
    abstract val label: String
    abstract val displayLabel: String
    abstract val latLong: LatLng?
}
