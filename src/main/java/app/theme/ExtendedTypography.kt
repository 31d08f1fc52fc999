package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Nine sizes, from 4XL down to XXS, each in a regular and a bold variant.
 */
data class ExtendedTypography(
	val regular4XL: TextStyle,
	val regular3XL: TextStyle,
	val regular2XL: TextStyle,
	val regularXL: TextStyle,
	val regularLarge: TextStyle,
	val regularMedium: TextStyle,
	val regularSmall: TextStyle,
	val regularXS: TextStyle,
	val regularXXS: TextStyle,
	val bold4XL: TextStyle,
	val bold3XL: TextStyle,
	val bold2XL: TextStyle,
	val boldXL: TextStyle,
	val boldLarge: TextStyle,
	val boldMedium: TextStyle,
	val boldSmall: TextStyle,
	val boldXS: TextStyle,
	val boldXXS: TextStyle
)

val LocalExtendedTypography: ProvidableCompositionLocal<ExtendedTypography> =
    staticCompositionLocalOf { createTypography() }

/**
 * This weight is shared by createTextStyle and by two of the four font entries.
 */
private val boldFontWeight = FontWeight(570)

// Four entries: each font resource is paired with either the default weight or boldFontWeight,
// once for the normal style and once for italic.
private val fontFamilyList = FontFamily(
    Font(2131296262, style = FontStyle.Normal),
    Font(2131296259, boldFontWeight, FontStyle.Normal),
    Font(2131296261, style = FontStyle.Italic),
    Font(2131296260, boldFontWeight, FontStyle.Italic)
)

/**
 * Fills all 18 style slots with one repeated TextStyle.Default. The count must match
 * getExtendedTypography.
 */
private fun createTypography(): ExtendedTypography {
    val d = TextStyle.Default
    return ExtendedTypography(d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d, d)
}

/**
 * Differs from createTextStyleFromFamily only in the weight, which here is boldFontWeight
 * (570).
 */
private fun createTextStyle(fontSize: TextUnit, lineHeight: TextUnit, letterSpacing: TextUnit) =
    TextStyle(fontSize = fontSize, fontWeight = boldFontWeight, fontFamily = fontFamilyList,
        letterSpacing = letterSpacing, lineHeight = lineHeight)

private fun createTextStyleFromFamily(fontSize: TextUnit, lineHeight: TextUnit, letterSpacing: TextUnit) =
    TextStyle(fontSize = fontSize, fontWeight = FontWeight.Normal, fontFamily = fontFamilyList,
        letterSpacing = letterSpacing, lineHeight = lineHeight)

@Composable
fun getExtendedTypography(): ExtendedTypography {
    // Nine styles from createTextStyleFromFamily, then the same nine sizes from createTextStyle.
    // Line height is size plus 4 from 32 down to 16 (32 gives 36) and size plus 2 below that
    // (14 gives 16). Only the last four styles set letter spacing, 0.1; all others pass 0.
    return ExtendedTypography(
        createTextStyleFromFamily(32.sp, 36.sp, 0.sp),
        createTextStyleFromFamily(28.sp, 32.sp, 0.sp),
        createTextStyleFromFamily(24.sp, 28.sp, 0.sp),
        createTextStyleFromFamily(20.sp, 24.sp, 0.sp),
        createTextStyleFromFamily(18.sp, 22.sp, 0.sp),
        createTextStyleFromFamily(16.sp, 20.sp, 0.sp),
        createTextStyleFromFamily(14.sp, 16.sp, 0.sp),
        createTextStyleFromFamily(12.sp, 14.sp, 0.sp),
        createTextStyleFromFamily(10.sp, 12.sp, 0.sp),
        createTextStyle(32.sp, 36.sp, 0.sp),
        createTextStyle(28.sp, 32.sp, 0.sp),
        createTextStyle(24.sp, 28.sp, 0.sp),
        createTextStyle(20.sp, 24.sp, 0.sp),
        createTextStyle(18.sp, 22.sp, 0.sp),
        createTextStyle(16.sp, 20.sp, 0.1.sp),
        createTextStyle(14.sp, 16.sp, 0.1.sp),
        createTextStyle(12.sp, 14.sp, 0.1.sp),
        createTextStyle(10.sp, 12.sp, 0.1.sp)
    )
}
