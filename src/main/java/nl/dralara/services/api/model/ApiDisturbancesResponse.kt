/*
 * Parcelable page of disturbance items plus a separate total count, parsed by a generated Moshi
 * adapter.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiDisturbancesResponse(val disturbances: List<ApiDisturbanceItem>,
        val totalDisturbances: Int) : Parcelable
