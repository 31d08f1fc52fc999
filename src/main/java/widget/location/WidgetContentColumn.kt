/*
 * Fills the widget's main column with the title first. It then adds the body that matches the
 * stored result: a loading view, the location list, or the unavailable message. The widget draws
 * each of these parts.
 */
package widget.location

import androidx.compose.runtime.Composable
import androidx.glance.layout.ColumnScope

internal class WidgetContentColumn(
    private val outer: LocationWidget,
    private val size: LocationWidget.LocationWidgetSize,
    private val state: WidgetLocationResult
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        outer.renderTitle(size)
        when (state) {
            is WidgetLocationResult.Loading -> outer.renderLoading()
            is WidgetLocationResult.Available ->
                outer.renderLocations(state.locations, size)
            is WidgetLocationResult.Unavailable ->
                outer.renderUnavailable(state.message, size)
        }
    }
}
