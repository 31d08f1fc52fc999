package theme

import androidx.compose.ui.graphics.Color

/** The tint laid over the home planner's background picture in dark and in light mode. */
val HomeBackgroundTintDark = Color(0x99000000)
val HomeBackgroundTintLight = Color(0x33FFFFFF)
