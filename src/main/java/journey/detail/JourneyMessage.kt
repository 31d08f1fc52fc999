/*
 * Holds inline message text, an optional disturbance id, and a tint defaulting to Info.
 */
package journey.detail

import ui.components.custom.InlineMessageSurfaceColors

data class JourneyMessage(
    val text: String,
    val disturbanceId: String? = null,
    val backgroundTintColor: InlineMessageSurfaceColors = InlineMessageSurfaceColors.Info,
)
