/*
 * Holds a list of regions that Moshi can parse from JSON and Android can pass as a Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiRegions(
    val regions: List<ApiRegion>,
) : Parcelable
