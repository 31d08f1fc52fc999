package ui.components.custom

import ui.helpers.SurfaceSubtleColors

/**
 * What a tag shows: up to three lines of text in the colours of its kind, an optional timer text
 * after the first line (tagWithTimer) and, while something loads, a progress indicator.
 */
data class TagData(
    val colors: SurfaceSubtleColors,
    val firstLine: CharSequence,
    val secondLine: CharSequence? = null,
    val thirdLine: CharSequence? = null,
    val timerText: String? = null,
    val showLoader: Boolean = false,
)
