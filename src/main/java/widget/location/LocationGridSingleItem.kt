/*
 * A lazy-list item that ignores its scope and draws the widget's single-item view.
 */
package widget.location

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.lazy.LazyItemScope

internal class LocationGridSingleItem(
    private val outer: LocationWidget
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        outer.renderSingleItem()
    }
}
