/*
 * Pairs a list of disturbance items, each possibly a different subtype, with a total count as an
 * Int.
 */
package nl.dralara.disturbances.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiDisturbancesResponse(
    val disturbances: List<ApiDisturbanceItem>,
    val totalDisturbances: Int
) : Parcelable
