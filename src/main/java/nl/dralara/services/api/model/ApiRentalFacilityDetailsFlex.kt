/*
 * Holds the details of one rental facility as read from JSON. Most fields are nullable, so a value
 * that is absent or null stays null; the five Boolean flags and the type must always be present.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass
import nl.dralara.services.moshi.ApiColor

/**
 * With generateAdapter = true, Moshi uses the generated adapter for this class, which fails when a
 * non-null property is absent or null.
 */
@JsonClass(generateAdapter = true)
data class ApiRentalFacilityDetailsFlex(
    val id: String?,
    val name: String?,
    val conditions: String?,
    val conditionsUrl: String?,
    val deeplinkAllowed: Boolean,
    val primaryColor: ApiColor?,
    val secondaryColor: ApiColor?,
    val phoneNumber: String?,
    val email: String?,
    val url: String?,
    val operator: String?,
    val address: ApiRentalFacilityAddress?,
    val type: ApiRentalFacilityType,
    val staffed: Boolean,
    val openingHours: List<ApiRentalFacilityOpeningHours>?,
    val openedNow: Boolean,
    val openingSummary: String?,
    val region: String?,
    val bookingInfo: ApiRentalBookingInfo?,
    val shared: Boolean,
    val sharedConditions: String?,
    val assetConditionsUrl: String?,
    val assetConditions: String?,
    val isBookable: Boolean,
    val modality: ApiRentalModalityType?,
)
