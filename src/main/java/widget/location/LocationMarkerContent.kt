/*
 * Draws one clickable location marker: an icon inside a badge inside a frame, with the location's
 * label below, all sized from one shared marker dimension. Tapping anywhere in the column fires
 * that location's click action. The frame, badge and icon are drawn by the widget, nested in that
 * order, and the icon receives the same index and start as the label logic.
 */
package widget.location

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.height
import androidx.glance.layout.width
import app.components.WidgetText
import app.components.labelTextStyle
import app.theme.DimenTokens

internal class LocationMarkerContent(
    private val outer: LocationWidget,
    private val location: WidgetLocation,
    private val index: Int?,
    private val start: Int
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = GlanceModifier
                .clickable(locationClickAction(location)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val markerSize = DimenTokens.markerSize
            // The badge is offset by half the marker, so a 48 dp marker gives a 24 dp offset.
            val markerOffset = markerSize / 2
            outer.renderMarkerFrame(markerSize, markerOffset) {
                outer.renderMarkerBadge(markerOffset) {
                    outer.renderMarkerIcon(location, index, start)
                }
            }
            // With an index, the first `start` characters are cut from the name
            val label = if (index != null) {
                // With start 2, "A Home" becomes " Home" and then "Home"; a start past the label's
                // length throws.
                location.displayLabel.substring(start).trim()
            } else {
                location.displayLabel
            }
            // The label box is as wide as the marker and wraps to at most two lines.
            WidgetText(
                text = label,
                modifier = GlanceModifier
                    .width(markerSize)
                    .height(DimenTokens.markerLabelHeight),
                style = labelTextStyle,
                maxLines = 2
            )
        }
    }
}
