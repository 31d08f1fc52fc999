/*
 * A departure-list entry carrying advertisement parameters, whose departureType defaults to
 * Advertisement so that JSON may omit it.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiAdvertisementDepartureItem(
    override val departureType: AbstractDepartureType = AbstractDepartureType.Advertisement,
    val advertisementParameters: ApiAdvertisementParameters,
) : ApiDepartureItem()
