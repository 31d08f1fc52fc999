package ui.components.nativecomposable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Describes the divider between the items of a segmented button.
 *
 * @param thickness overall thickness of the divider
 * @param verticalPadding vertical content padding.
 */
data class SegmentedButtonDivider(val thickness: Dp = 1.dp, val verticalPadding: Dp = 0.dp) {

    /**
     * The printed name carries the NT prefix instead of the data class default name.
     */
    override fun toString(): String =
        "NTSegmentedButtonDivider(thickness=$thickness, verticalPadding=$verticalPadding)"
}
