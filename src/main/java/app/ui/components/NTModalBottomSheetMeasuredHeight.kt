package app.ui.components

import androidx.compose.ui.unit.Dp

/**
 * The peek height of a bottom sheet whose collapsed part shows the measured rows: their heights
 * added up (a row not measured yet counts 0dp).
 */
fun NTModalBottomSheetMeasuredHeight(rowHeights: Triple<Dp, Dp, Dp>): Dp =
    rowHeights.first + rowHeights.second + rowHeights.third
