/*
 * Holds one ticket option as read from JSON by Moshi and passed between Android components as a
 * Parcelable. The validityWithFallback list is derived in the constructor and left out of the
 * parcel. Because unparcelling runs the constructor again, it is rebuilt from validity, validFrom
 * and validTo.
 */
package nl.dralara.ticketing.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.time.Instant

/**
 * Moshi's adapter for this class treats every non-nullable property, such as disabledErrorCode or
 * validity, as required.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class ApiTicketOption(
    val id: String,
    val modality: String,
    val fromLabel: String,
    val toLabel: String,
    val price: Int,
    val description: String,
    val ticketType: String?,
    val isSelected: Boolean,
    val operator: String?,
    val conditionsUrl: String?,
    val disabled: Boolean,
    val disabledReason: String?,
    val disabledErrorCode: String,
    val validFrom: Instant,
    val validTo: Instant,
    val validity: List<ApiTicketValidity>,
    val departure: Instant,
    val arrival: Instant,
) : Parcelable {
    // Without explicit validity periods, the whole validFrom..validTo range counts as one period.
    @IgnoredOnParcel
    val validityWithFallback: List<ApiTicketValidity> =
        if (validity.isEmpty()) listOf(ApiTicketValidity(validFrom, validTo)) else validity
}
