package nl.dralara.services.api.model

import kotlinx.parcelize.Parcelize

/**
 * An advertisement shown between the legs of a journey. It has no stops of its own.
 */
@Parcelize
data class AdvertisementJourneyLeg(
    override val type: AbstractJourneyLegType = AbstractJourneyLegType.Advertisement,
    override val id: String,
    override val from: ApiJourneyLegStop? = null,
    override val to: ApiJourneyLegStop? = null,
    override val icon: String = "",
    val advertisementParameters: ApiAdvertisementParameters,
) : ApiJourneyLeg()
