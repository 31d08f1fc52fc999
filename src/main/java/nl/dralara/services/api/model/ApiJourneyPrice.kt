/*
 * Holds a journey price where both the base price and its information id may be absent.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
public data class ApiJourneyPrice(
    val basePrice: Int?,
    val priceInformationId: String?,
) : Parcelable
