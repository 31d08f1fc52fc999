package nl.dralara.ui.features.journey.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import icons.Icon
import ui.components.nativecomposable.IconType
import nl.dralara.services.api.model.ApiJourneyStatus
import app.theme.AppTheme

private val IconColumnWidth = 70.dp
private val IconColumnStartPadding = 30.dp

@Composable
private fun JourneyDetailVehicleLegRow(
    icon: IconType?,
    line: LegLine,
    status: ApiJourneyStatus,
    isDetailStart: Boolean,
    isFocusStart: Boolean,
    accessibilityText: String? = null,
    modifier: Modifier = Modifier,
    onNotify: (String) -> Unit = { _ -> },
    content: @Composable RowScope.() -> Unit
) {
    // IntrinsicSize.Max sizes the row to its tallest child, so the fillMaxHeight icon column and
    // leg line stretch to the full row height instead of collapsing.
    val rowModifier =
        modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .minimumInteractiveComponentSize()
            .then(
                if (accessibilityText == null) {
                    Modifier
                } else {
                    // The row is clickable only when accessibilityText is given; a tap hands that
                    // text to onNotify.
                    Modifier.clickable {
                        onNotify(accessibilityText)
                    }
                }
            )
    Row(
        modifier = rowModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Fixed-width column holding the vehicle icon, left of the leg line
        Box(
            modifier = Modifier
                .width(IconColumnWidth)
                .padding(start = IconColumnStartPadding)
                .fillMaxHeight()
        ) {
            // With no icon the column still keeps its fixed width, so leg lines stay aligned
            // across rows.
            if (icon != null) {
                Icon(
                    icon,
                    Modifier
                        .align(Alignment.CenterStart)
                        .offset(y = (-3.5).dp),
                    tint =
                        if (isDetailStart || isFocusStart) {
                            // Highlighted when the row starts either the detail or the focused
                            // part.
                            AppTheme.colors.accent
                        } else {
                            LocalContentColor.current
                        }
                )
            }
        }
        // Line color follows the cancelled-or-delayed status.
        JourneyLegBackground(
            Modifier.fillMaxHeight(),
            line,
            getLineColor(line, status.isCancelledOrDelayed())
        )
        content()
    }
}
