/*
 * Holds a journey's summary as display strings, with untyped leg icons and optional price
 * arguments.
 */
package journey.detail

import nl.dralara.ui.features.journey.price.JourneyPriceArgs

data class JourneyInfo(
    val legIcons: List<Any?>,
    val numberOfTransfers: Int,
    val departure: String,
    val duration: String,
    val isDelayed: Boolean,
    val durationContentDescription: String,
    val price: String,
    val priceArgs: JourneyPriceArgs?,
)
