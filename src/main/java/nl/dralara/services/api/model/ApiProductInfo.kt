/*
 * A product info model read from JSON in which every field may be null, and passed around as a
 * Parcelable.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiProductInfo(
  val name: String?,
  val icons: List<ApiModalityIcon>?,
  val conditionsUrl: String?,
  val persons: List<ApiPerson?>?
) : Parcelable {
  /**
   * This is null when persons is null or empty, or when its first entry is null.
   */
  val person = persons?.getOrNull(0)
}
