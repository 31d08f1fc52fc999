/*
 * Holds one rental facility type's availability as sent by the API. It can be parcelled and mapped
 * to JSON, and its name and both colours may be null.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import nl.dralara.services.moshi.ApiColor

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiRentalAvailabilityInfo(
    val type: ApiRentalFacilityType,
    val name: String?,
    val available: Boolean,
    val amountAvailable: Int,
    val primaryColour: ApiColor?,
    val secondaryColour: ApiColor?,
    val bookable: Boolean,
) : Parcelable
