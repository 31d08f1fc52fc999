package widget.location

import androidx.compose.runtime.Composable
import androidx.glance.appwidget.lazy.LazyItemScope

private class LocationGridItemRenderer(
    private val outer: GlanceWidgetLocation,
    private val items: List<WidgetLocation>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        outer.renderGridItem(items[index])
    }
}
