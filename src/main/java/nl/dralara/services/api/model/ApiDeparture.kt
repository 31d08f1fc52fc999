/*
 * Holds one departure entry as a Moshi-serializable, Parcelable subtype of ApiDepartureItem;
 * departureType defaults to Departure, and platform and message default to null when absent from
 * JSON.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiDeparture(
    override val departureType: AbstractDepartureType = AbstractDepartureType.Departure,
    val title: String,
    val detail: String,
    val isCancelled: Boolean,
    val time: ApiPlannedActualDateTime,
    val clusterCode: String?,
    val platform: ApiPlannedActualPlatform? = null,
    val message: ApiPlannedActualMessage? = null,
    val dataOwnerCode: String,
    val linePlanningNumber: String,
    val operatingDay: String,
    val journeyNumber: String,
) : ApiDepartureItem()
