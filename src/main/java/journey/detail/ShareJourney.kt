/*
 * Holds what is needed to share a journey and builds the share text by putting the shortened URL
 * into its placeholder.
 */
package journey.detail

import java.time.Instant

import nl.dralara.services.api.model.ApiShortenResponse

data class ShareJourney(
	val shareText: String,
	val from: String,
	val to: String,
	val shortenResponse: ApiShortenResponse?,
	val departure: Instant,
	val arrival: Instant,
	val shareOptions: ShareOption
) {
	fun buildText(): String {
		// With no shorten response, the placeholder becomes an empty string.
		val url = shortenResponse?.url ?: ""
		return shareText.replace("%1\$s", url)
	}
}
