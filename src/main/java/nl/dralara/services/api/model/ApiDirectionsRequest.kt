/*
 * Request body holding one ApiJourney; Moshi generates its JSON adapter.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiDirectionsRequest(
  val journey: ApiJourney,
)
