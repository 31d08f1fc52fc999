/*
 * Groups the text, summaries and links that describe one rental location for display. Nullable
 * fields mark content that may be absent, while title, location summary, price, self-service flag
 * and conditions link must always be given.
 */
package app.quarodor

import nl.dralara.domain.ExternalLinkData
import nl.dralara.domain.ExternalLinkLatLongData
import nl.dralara.domain.ExternalLinkPhoneData

data class QuaroDorViewState(
    val title: String,
    val locationSummary: RentalLocationSummary,
    val disturbance: RentalDisturbance?,
    val availability: RentalAvailability?,
    val price: RentalPrice,
    val hasSelfService: Boolean,
    val conditions: String?,
    val paymentMethod: String?,
    val routeDescription: String?,
    val openingHours: List<OpeningHour>?,
    val openingHoursExtraInfo: String?,
    val particularities: String?,
    val conditionsLink: ExternalLinkData,
    val navigateToLink: ExternalLinkLatLongData?,
    val phoneLink: ExternalLinkPhoneData?
)
