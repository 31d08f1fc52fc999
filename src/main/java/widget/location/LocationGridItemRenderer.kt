/*
 * Draws one grid cell by looking up the location at the given index and passing it to the widget.
 */
package widget.location

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.lazy.LazyItemScope

internal class LocationGridItemRenderer(
    private val outer: LocationWidget,
    private val items: List<WidgetLocation>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside the list throws here.
        outer.renderGridItem(items[index])
    }
}
