/*
 * Wraps a composable leg-advertisement lambda in a class of the same function type and invokes it
 * directly.
 */
package nl.dralara.ui.features.journey.detail

import androidx.compose.runtime.Composable

internal class NestedItemContent(
    private val content: @Composable (JourneyItem.LegAdvertisement) -> Unit,
) : @Composable (JourneyItem.LegAdvertisement) -> Unit {
    @Composable
    override fun invoke(it: JourneyItem.LegAdvertisement) = content(it)
}
