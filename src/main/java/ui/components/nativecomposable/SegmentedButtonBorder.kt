package ui.components.nativecomposable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Describes the border drawn around each item of a segmented button.
 *
 * @param activeThickness Thickness of the border around the currently active item.
 * @param inactiveThickness Thickness of the border around inactive items.
 * @param paddingOutsideBorder Outer padding for the border. A value of 0 (0.dp) disables the padding.
 * @param showCheckmark Whether a check mark is shown for the active button
 */
data class SegmentedButtonBorder(
    val activeThickness: Dp = 0.dp,
    val inactiveThickness: Dp = 0.dp,
    val paddingOutsideBorder: Dp = 0.dp,
    val showCheckmark: Boolean = false
) {

    /**
     * A border exists if either thickness is above zero, so both at 0.dp means no border.
     */
    val hasBorder: Boolean = activeThickness > 0.dp || inactiveThickness > 0.dp
    val hasNoPaddingOutsideBorder: Boolean = paddingOutsideBorder == 0.dp
    val isPaddingOnly: Boolean = !hasBorder && hasNoPaddingOutsideBorder

    /**
     * The printed name carries the NT prefix instead of the data class default name.
     */
    override fun toString(): String =
        "NTSegmentedButtonBorder(activeThickness=$activeThickness, inactiveThickness=$inactiveThickness" +
            ", paddingOutsideBorder=$paddingOutsideBorder, showCheckmark=$showCheckmark)"
}
