/*
 * Builds the widget's title row. The logo is always shown. On every size except Small, the
 * localized title sits beside it, takes the remaining width after a gap, and wraps to at most two
 * lines.
 */
package widget.location

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.layout.RowScope
import androidx.glance.layout.padding
import androidx.glance.layout.size
import app.components.WidgetText
import app.theme.DimenTokens
import nl.dralara.R

internal class LocationWidgetTitleContent(
    private val size: LocationWidget.LocationWidgetSize
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        Image(
            provider = ImageProvider(R.drawable.logo),
            contentDescription = "logo",
            modifier = GlanceModifier.size(DimenTokens.dimension08)
        )

        if (size != LocationWidget.LocationWidgetSize.Small) {
            val title = LocalContext.current.getString(R.string.locations_widget_title)
            WidgetText(
                text = title,
                modifier = with(scope) { GlanceModifier.defaultWeight() }
                    .padding(start = DimenTokens.titleSpacing),
                maxLines = 2
            )
        }
    }
}
