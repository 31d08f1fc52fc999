/*
 * Fills a route row's content slot with the item's from and to values, drawn with the modifier
 * that the row supplies.
 */
package app.home.edit

import C.JourneyRowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ItemContentLambda(private val item: HomeEditRouteItem) {
    @Composable
    fun renderContent(scope: JourneyRowScope, modifier: Modifier) {
        HomeEditListRouteContentContent(
            modifier,
            item.from,
            item.to,
        )
    }
}
