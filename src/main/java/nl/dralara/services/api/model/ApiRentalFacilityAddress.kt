/*
 * Holds a postal address that both Moshi and Parcelize serialize, and joins its parts into one
 * display line.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiRentalFacilityAddress(
    val streetName: String?,
    val number: String?,
    val zipCode: String?,
    val city: String?,
    val latLong: LatLng?,
) : Parcelable {
    val addressLine: String?
        get() {
            // Street with number and zip code with city are each space-joined, blank groups
            // dropped, then joined by ", "; street "A" with city "B" gives "A, B", all null gives
            // null.
            return listOfNotNull(
                listOfNotNull(streetName, number).joinToString(" ").trim().ifBlank { null },
                listOfNotNull(zipCode, city).joinToString(" ").trim().ifBlank { null },
            ).joinToString(", ").ifEmpty { null }
        }
}
