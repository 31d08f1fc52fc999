/*
 * Fills a location row's content slot with an icon parsed from item.icon and the item's
 * displayLabel. It draws them with the modifier that the row supplies.
 */
package app.home.edit

import C.JourneyRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.components.nativecomposable.parseIconType

internal class SectionBItemContentLambda(private val item: HomeEditLocationItem) {
    @Composable
    fun renderContent(scope: JourneyRowScope, modifier: Modifier) {
        HomeEditListSimpleContentContent(
            modifier,
            item.icon.parseIconType(),
            item.displayLabel,
        )
    }
}
