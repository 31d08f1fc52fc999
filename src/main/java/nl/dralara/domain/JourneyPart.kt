/*
 * Parcelable enum of journey ends, each with a content type string for analytics events.
 */
package nl.dralara.domain

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
enum class JourneyPart(val analyticsEventContentType: String) : Parcelable {
  From(analyticsEventContentType = "from"),
  To(analyticsEventContentType = "to"),
  Unspecified(analyticsEventContentType = "Unspecified")
}
