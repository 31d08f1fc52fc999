/*
 * Parcelable, JSON-mapped call details made of four required strings: title, buttonLabel,
 * phoneNumber and payOfLabel.
 */
package nl.dralara.services.api.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ApiCallInformation(
  val title: String,
  val buttonLabel: String,
  val phoneNumber: String,
  val payOfLabel: String,
) : Parcelable
