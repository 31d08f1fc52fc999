/*
 * Sealed Parcelable base whose subclasses expose a type, serialized under "type".
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.Json

sealed class ApiDisturbanceItem : Parcelable {
  @Json(name = "type")
  abstract val type: AbstractDisturbanceType
}
