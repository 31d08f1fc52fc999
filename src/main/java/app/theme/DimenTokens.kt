package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Design tokens for dimensions.
 */
object DimenTokens {

    // 20 goes to dimension06 and dimension19, 24 to dimension07 and dimension20, 36 to dimension10
    // and dimension21, and 64 to dimension13 and dimension22. dimension14 takes dimension11's 40,
    // dimension15 dimension12's 48, dimension16 dimension07's 24 and dimension17 dimension04's 12.
    val dimension01: Dp = 0.dp
    val dimension02: Dp = 4.dp
    val dimension03: Dp = 8.dp
    val dimension04: Dp = 12.dp
    val dimension05: Dp = 16.dp
    val dimension06: Dp = 20.dp
    val dimension07: Dp = 24.dp
    val dimension08: Dp = 28.dp
    val dimension09: Dp = 32.dp
    val dimension10: Dp = 36.dp
    val dimension11: Dp = 40.dp
    val dimension12: Dp = 48.dp
    val dimension13: Dp = 64.dp
    val dimension14: Dp = dimension11
    val dimension15: Dp = dimension12
    val dimension16: Dp = dimension07
    val dimension17: Dp = dimension04
    val dimension18: Dp = 14.dp
    val dimension19: Dp = 20.dp
    val dimension20: Dp = 24.dp
    val dimension21: Dp = 36.dp
    val dimension22: Dp = 64.dp

    // Named spacings of the components, each one of the tokens above.
    val textSpacing: Dp = dimension02
    val headerSpacing: Dp = dimension03
    val iconTextSpacing: Dp = dimension03
    val rowSpacing: Dp = dimension03
    val columnSpacing: Dp = dimension02
    val innerPadding: Dp = dimension04
    val titleInset: Dp = dimension02
    val actionAreaWidth: Dp = dimension15
    val filledCircleSize: Dp = dimension17
    val outlineCircleSize: Dp = dimension17
    val borderedCircleSize: Dp = dimension05
    val iconCircleSize: Dp = dimension07
    val textPaddingHorizontal: Dp = dimension05
    val textPaddingVertical: Dp = dimension03
    val tagHorizontalPadding: Dp = dimension03
    val iconStartPadding: Dp = dimension05
    val fieldHeight: Dp = dimension15
    val fieldVerticalPadding: Dp = dimension02
    val switchIconSize: Dp = dimension07
    val switchIconEndPadding: Dp = dimension03
    val defaultSpacing: Dp = dimension03
    val mutedTint: Dp = dimension02
    val indicatorSpacing: Dp = dimension02
    val minTouchTargetSize: Dp = dimension15
    val itemSpacing: Dp = dimension03
    val contentSpacing: Dp = dimension03
    val spacingSmall: Dp = dimension03
    val spacingMedium: Dp = dimension05
    val spacingLarge: Dp = dimension07
    val screenPadding: Dp = dimension05
    val contentPadding: Dp = dimension05
    val horizontalPadding: Dp = dimension05
    val cardPadding: Dp = dimension05
    val previewPadding: Dp = dimension05
    val blockSpacing: Dp = dimension05
    val sectionSpacing: Dp = dimension07
    val dialogPadding: Dp = dimension07
    val titleSpacing: Dp = dimension02
    val listItemBottomSpacing: Dp = dimension02
    val iconSize: Dp = dimension07
    val iconButtonSize: Dp = dimension12
    val cardMinHeight: Dp = dimension12
    val iconTextPadding: Dp = dimension03
    val checkIconSize: Dp = dimension04
    val checkCircleSize: Dp = dimension06
    val segmentedButtonMinHeight: Dp = dimension12
    // The home route card: its journey rows' spacing and the error row that replaces them
    val dimension0P8: Dp = 2.dp
    val transferIconSpacing: Dp = dimension02
    val errorRowPadding: Dp = dimension05
    val errorTextTopPadding: Dp = dimension03

    // The locations widget: a marker and the two-line label under it.
    val markerSize: Dp = dimension13
    val markerLabelHeight: Dp = dimension09
    val textFieldPadding: Dp = dimension05
    val errorTextSpacing: Dp = dimension02
    val screenHorizontalPadding: Dp = dimension05
    val topBarBottomPadding: Dp = dimension03
}
