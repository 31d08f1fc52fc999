/*
 * Sealed Parcelable base whose subtypes each expose a departureType, serialized under that JSON
 * name.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.Json

sealed class ApiDepartureItem : Parcelable {
    @Json(name = "departureType")
    abstract val departureType: AbstractDepartureType
}
