/*
 * Describes a bicycle journey leg between two stops, with optional shared-vehicle collection and
 * return points and a modality code; it is parcelable and serialised by Moshi.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class BicycleJourneyLeg(
    override val type: AbstractJourneyLegType = AbstractJourneyLegType.Bicycle,
    override val id: String,
    override val from: ApiJourneyLegStop,
    override val to: ApiJourneyLegStop,
    override val icon: String,
    override val description: String,
    override val isPublic: Boolean,
    override val cluster: String? = null,
    override val collectionPoint: ApiSharedVehicleData?,
    override val returnPoint: ApiSharedVehicleData?,
    val modalityCode: String,
) : NonOVTransportLeg()
