/*
 * Describes a nearby location through eight required, non-null fields; it is Parcelable via
 * Parcelize and maps to JSON through ApiNearbyLocationJsonAdapter.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import app.journey.LocationType
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiNearbyLocation(
    val id: String,
    val type: String,
    val label: String,
    val displayLabel: String,
    val distance: String,
    val icon: String,
    val place: String,
    val locationType: LocationType
) : Parcelable
