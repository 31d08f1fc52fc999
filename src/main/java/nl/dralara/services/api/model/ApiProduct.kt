/*
 * A Parcelable product parsed by Moshi; id, name and priceInCents must be present, while regions,
 * icons and currency may be null.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class ApiProduct(
  val id: String,
  val name: String,
  val regions: List<String>?,
  val icons: List<ApiModalityIcon>?,
  val priceInCents: Long,
  val currency: String?,
) : Parcelable
