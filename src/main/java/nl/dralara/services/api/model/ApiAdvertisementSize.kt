/*
 * Holds an advertisement's integer width and height; it is parcelable and has a generated JSON
 * adapter.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiAdvertisementSize(
    val width: Int,
    val height: Int,
) : Parcelable
