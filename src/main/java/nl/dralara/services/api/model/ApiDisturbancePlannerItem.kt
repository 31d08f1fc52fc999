/*
 * Parcelable wrapper holding one ApiDisturbance, serialized through a generated Moshi adapter.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiDisturbancePlannerItem(val disturbance: ApiDisturbance) : Parcelable
