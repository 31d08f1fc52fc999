/*
 * Pairs an ApiTicketInfoPreferences with an ApiJourney, both required, for Moshi JSON and Parcel
 * passing.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiTicketCreateOrderRequest(
    val preferences: ApiTicketInfoPreferences,
    val journey: ApiJourney
) : Parcelable
