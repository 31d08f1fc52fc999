/*
 * Describes everything the rental detail screen shows: operator and region text, sharing info,
 * booking details, opening hours, and optional phone, email, website and conditions links, with
 * null meaning the section is absent.
 */
package app.torberia

import app.quarodor.OpeningHour
import nl.dralara.domain.ExternalLinkData
import nl.dralara.domain.ExternalLinkEmailData
import nl.dralara.domain.ExternalLinkPhoneData

data class FlexOvViewState(
    val operator: String?,
    val region: String?,
    val sharedTaxi: SharedTaxi,
    val conditions: String?,
    val paymentMethod: String?,
    val bookingMethod: String?,
    val bookingInfo: BookingInfo?,
    val openingHours: List<OpeningHour>?,
    val phoneLink: ExternalLinkPhoneData?,
    val emailLink: ExternalLinkEmailData?,
    val websiteLink: ExternalLinkData?,
    val conditionsLink: ExternalLinkData?
)
