/*
 * A disturbance-list entry with an id and advertisement parameters, whose type defaults to
 * Advertisement so that JSON may leave it out.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiAdvertisementDisturbanceItem(
    override val type: AbstractDisturbanceType = AbstractDisturbanceType.Advertisement,
    val id: String,
    val advertisementParameters: ApiAdvertisementParameters,
) : ApiDisturbanceItem()
