/*
 * Compose icon helpers: drawable or IconType icons with optional string-resource descriptions,
 * minus, plus and stop shapes built from boxes or custom shapes, and IconType lookups. IconType
 * icons go through NTTypeIcon, which reads LocalIconButtonWord. Outside an icon button that value
 * is null and the icon is only tinted. Inside one, a word is chosen and Modifier.word draws it
 * over the icon, measured once per word and colour, centred, and scaled down to fit 36dp.
 * parseIconType maps strings to IconType without regard to case and logs any miss.
 */
package ui.components.nativecomposable

import logging.Logger
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import nl.dralara.R
import app.theme.AppTheme
import app.theme.DimenTokens
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsModifier
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import logging.defaultLogTag
import ui.components.custom.NTCircleWithContent
import ui.components.custom.NTSquare
import ui.components.custom.NTCircleEmpty
import ui.helpers.withContentDescription

@Composable
fun NTIcon(
    @DrawableRes res: Int,
    modifier: Modifier = Modifier,
    @StringRes contentDescriptionRes: Int? = null,
    tint: Color = LocalContentColor.current,
) {
    // The description string is resolved only when a resource id is given; otherwise the icon has
    // a null description.
    Icon(
        painter = painterResource(id = res),
        contentDescription = contentDescriptionRes?.let { stringResource(id = it) },
        modifier = modifier,
        tint = tint
    )
}

/** Draws the icon of a type in the given colour, or in the type's own (with the content colour's alpha: a disabled button's fades). */
@Composable
fun NTIcon(
    type: IconType,
    modifier: Modifier = Modifier,
    @StringRes contentDescriptionRes: Int? = type.contentDescriptionRes,
    tint: Color = Color.Unspecified
) {
    // The default description comes from the type's own resource, and passing null drops it. An
    // Unspecified tint makes NTTypeIcon use the type's colour.
    NTTypeIcon(type, modifier, contentDescriptionRes?.let { stringResource(id = it) }, tint)
}

/**
 * In an icon button (NTIconButton): the button's own description, or "" where it has none; null
 * elsewhere.
 */
internal val LocalIconButtonWord = compositionLocalOf<String?> { null }

/** The description that a modifier sets (withContentDescription, semantics), if any. */
internal fun Modifier.description(): String? = foldIn(null as String?) { found, element ->
    found ?: (element as? SemanticsModifier)?.semanticsConfiguration?.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
}

/**
 * A type's placeholder shape. In an icon button it carries a word, on screen and in its semantics:
 * its own description, else the button's, else the type's name.
 */
@Composable
internal fun NTTypeIcon(type: IconType, modifier: Modifier, description: String?, tint: Color) {
    // Null means this icon is not inside an icon button, so no word is drawn.
    val button = LocalIconButtonWord.current
    val own = description ?: modifier.description()
    // Example: in a button whose word is "", with no description from the argument or the
    // modifier, the word falls back to type.name.
    val word = if (button == null) null else own ?: button.ifEmpty { type.name }
    // Only the alpha comes from the content colour: at content alpha 0.38 the type colour is drawn
    // at 0.38.
    val color = if (tint.isSpecified) tint else type.color.copy(alpha = LocalContentColor.current.alpha)
    // An explicit description is always kept. Without one, the word becomes the description only
    // when the modifier has none and the button's word is "", so the icon still carries text;
    // otherwise it is null.
    Icon(
        painter = painterResource(id = type.iconRes),
        contentDescription = description ?: if (own == null && button == "") word else null,
        modifier = if (word == null) modifier else modifier.word(word, color),
        tint = color
    )
}

/**
 * The word over the shape's middle, on a band of the shape's colour: two lines where it has a space,
 * and no wider than an icon button (else smaller).
 */
@Composable
private fun Modifier.word(word: String, color: Color): Modifier {
    val measurer = rememberTextMeasurer()
    // The widest band allowed, in pixels: 72px at density 2.
    val widest = with(LocalDensity.current) { 36.dp.toPx() }
    // Keyed on word, colour and measurer, so text is re-measured only when one of them changes.
    val text = remember(word, color, measurer) {
        // Black text on light bands (luminance above 0.5), white on dark ones.
        val ink = if (color.luminance() > 0.5f) Color.Black else Color.White
        val style = TextStyle(color = ink, fontSize = 8.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        // Splits at the last space at or before the middle, else at the first space. Example: in
        // "Bus stop near" (length 13, middle 6) the split is at index 3, giving "Bus" over "stop
        // near".
        val space = word.lastIndexOf(' ', word.length / 2).takeIf { it > 0 } ?: word.indexOf(' ')
        measurer.measure(if (space < 0) word else word.replaceRange(space, space + 1, "\n"), style)
    }
    return drawWithContent {
        // The content is drawn first so the band and the word sit on top of the icon.
        drawContent()
        val pad = 2.dp.toPx()
        // The band is the text's width plus padding on both sides, and exactly the text's height.
        val band = Size(text.size.width + 2 * pad, text.size.height.toFloat())
        // Top-left corner that centres the band in the icon's bounds.
        val at = Offset((size.width - band.width) / 2, (size.height - band.height) / 2)
        // Scaling pivots on the draw area's centre, so the centred band stays centred. Example: a
        // 90px band with widest 72px is drawn at 0.8; narrower bands stay at 1.
        scale(minOf(1f, widest / band.width)) {
            drawRoundRect(color, at, band, CornerRadius(4.dp.toPx()))
            // The text is inset by the padding horizontally only, matching the band's extra width.
            drawText(text, topLeft = at + Offset(pad, 0f))
        }
    }
}

@Composable
fun NTIconCircle(
    type: IconType,
    modifier: Modifier = Modifier,
    size: Dp = DimenTokens.dimension20,
    backgroundColor: Color = AppTheme.colors.surfaceVariant,
    tint: Color = AppTheme.colors.onSurfaceVariant,
    border: BorderStroke = BorderStroke(1.dp, AppTheme.colors.border),
    iconSize: Dp = Dp.Unspecified,
    iconModifier: Modifier = Modifier,
) {
    NTCircleWithContent(
        modifier = modifier,
        size = size,
        color = backgroundColor,
        contentColor = tint,
        border = border
    ) {
        // With the default Dp.Unspecified, size fixes no icon size and leaves it to the icon
        // itself.
        NTIcon(type = type, modifier = iconModifier.size(iconSize))
    }
}

@Composable
fun NTIconMinus(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    thickness: Dp = 1.dp,
    size: Dp = DimenTokens.dimension18
) {
    // A square box carries the description and centres a bar that is full-width and one thickness
    // high.
    Box(
        modifier = modifier
            .size(size)
            .withContentDescription(stringResource(id = R.string.content_description_icon_minus)),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thickness)
                .background(color)
        )
    }
}

@Composable
fun NTIconPlus(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    thickness: Dp = 1.dp,
    size: Dp = DimenTokens.dimension18,
) {
    Box(
        modifier =
        modifier
            .size(size)
            .withContentDescription(stringResource(id = R.string.content_description_icon_plus)),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(thickness)
                .background(color)
        )

        // The second bar is full-height and one thickness wide, so it crosses the first at the
        // centre.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(thickness)
                .background(color)
        )
    }
}

@Composable
fun NTIconStop(
    square: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 12.dp,
    color: Color = LocalContentColor.current,
    circleColor: Color = Color.White
) {
    // True draws a filled square. False draws a circle in circleColor, ringed in color with a
    // border a sixth of the size: 2dp at the default 12dp.
    if (square) {
        NTSquare(modifier = modifier, size = size, color = color)
    } else {
        NTCircleEmpty(
            modifier = modifier,
            size = size,
            color = circleColor,
            border = BorderStroke(size / 6, color = color),
        )
    }
}

@Composable
fun List<IconType>.getContentDescription(): String {
    // Types without a description resource are skipped, and the rest are joined with ", ". An
    // empty list gives "".
    return mapNotNull { it.contentDescriptionRes?.let { res -> stringResource(id = res) } }.joinToString(", ")
}

fun IconType.isCancelled(): Boolean {
    // A membership test against ten cancelled types; the array is built anew on each call.
    return this in arrayOf(
        IconType.BusCancelled,
        IconType.TramCancelled,
        IconType.SubwayCancelled,
        IconType.FerryCancelled,
        IconType.FastTrainCancelled,
        IconType.SlowTrainCancelled,
        IconType.PublicStopTaxiCancelled,
        IconType.PublicTaxiCancelled,
        IconType.TransitioningCancelled,
        IconType.TransitioningAccessibleCancelled,
    )
}

val IconType.isBicycleOrMoped: Boolean
    get() {
       // True only for the three public bicycle and moped types.
       return this in arrayOf(
            IconType.PublicElectricBicycle,
            IconType.PublicBicycle,
            IconType.PublicMoped)
    }

fun parseIconType(iconString: String?): IconType? {
    // The lookup map is rebuilt on each call, keyed by lowercase name. A null input finds nothing,
    // so it is logged and null is returned.
    val iconType = IconType.entries
        .associateBy { it.name.lowercase() }[iconString?.lowercase()]
    // Any unmatched string, null included, is logged as an error before null is returned.
    if (iconType == null) {
        Logger.error(tag = defaultLogTag()) { "Could not find NTIconType for $iconString" }
    }
    return iconType
}
