/*
 * Lists the three kinds of journey: Normal, Short and Preview.
 */
package nl.dralara.services.api.model

enum class JourneyType {
	Normal,
	Short,
	Preview,
}
