/*
 * Wraps a single ApiDisturbance, is Parcelable for Android, and maps to JSON through Moshi.
 */
package nl.dralara.disturbances.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiDisturbancePlannerItem(
    val disturbance: ApiDisturbance
) : Parcelable
