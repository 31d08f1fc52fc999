/*
 * Wraps the Material 3 Text composable so callers can pass either a string resource id or any
 * CharSequence, and keeps span styling and inline content only when the text is an
 * AnnotatedString. The bulleted list builds on that wrapper, laying each string out as a row of
 * bullet plus wrapping text. The TextStyle helpers return a changed copy of a style only when
 * asked, so they can be chained onto a base style.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens.defaultSpacing

/**
 * Resolves the text first, then picks a Text overload; with neither text nor textRes given it
 * renders the empty default string.
 */
@Composable
fun NTText(
    modifier: Modifier = Modifier,
    text: CharSequence = "",
    textRes: Int? = null,
    textAlign: TextAlign = TextAlign.Start,
    fontStyle: FontStyle? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    style: TextStyle = AppTheme.typography.regularMedium,
    textDecoration: TextDecoration? = null,
    color: Color = Color.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    // Accepted but not forwarded to Text.
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    fontWeight: FontWeight? = null,
    inlineContent: Map<String, InlineTextContent> = emptyMap(),
) {
    // A string resource, when given, takes precedence over the plain text.
    val resolvedText: CharSequence = textRes?.let { stringResource(it) } ?: text
    // Only the AnnotatedString overload of Text takes inlineContent and keeps span styles, so this
    // branch is the one place inlineContent reaches the screen.
    if (resolvedText is AnnotatedString) {
        Text(
            text = resolvedText,
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            inlineContent = inlineContent,
            style = style,
        )
    } else {
        // Any other CharSequence, such as a String, is flattened with toString, so inlineContent
        // passed alongside it has no effect.
        Text(
            text = resolvedText.toString(),
            modifier = modifier,
            color = color,
            fontSize = fontSize,
            fontStyle = fontStyle,
            fontWeight = fontWeight,
            textDecoration = textDecoration,
            textAlign = textAlign,
            overflow = overflow,
            maxLines = maxLines,
            style = style,
        )
    }
}

/**
 * Renders one row per entry in texts; an empty list yields an empty Column.
 */
@Composable
fun NTBulletedTextList(
    texts: List<String>,
    modifier: Modifier = Modifier,
    textColor: Color = Color.Unspecified,
    bullet: String = "\u2022",
    bulletColor: Color = Color.Unspecified,
    bulletPadding: Dp = defaultSpacing,
    spacing: Dp = 0.dp,
) {
    // spacedBy puts spacing only between rows, so a list of three entries gets two gaps, and the
    // default 0.dp leaves rows touching.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(spacing),
    ) {
        texts.forEach { text ->
            Row {
                // The bullet keeps its natural width and, by Row's default top alignment, sits
                // beside the first line of a wrapped entry.
                NTText(
                    text = bullet,
                    color = bulletColor,
                )
                // weight(1f) gives the text all width left after the bullet, so long entries wrap
                // inside that column rather than under the bullet.
                NTText(
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = bulletPadding),
                    text = text,
                    color = textColor,
                )
            }
        }
    }
}

/**
 * Returns the receiver unchanged when value is false; copy keeps every other style field.
 */
@Composable
fun TextStyle.colorIf(value: Boolean, color: Color): TextStyle = if (value) copy(
    color = color
) else this

/**
 * A true value replaces any decoration already on the style rather than combining with it.
 */
@Composable
internal fun TextStyle.decorateIf(
    value: Boolean,
    textDecoration: TextDecoration
): TextStyle = if (value) copy(
    textDecoration = textDecoration
) else this

/**
 * Passing false returns the style as given, with no strike-through added.
 */
@Composable
fun TextStyle.lineThroughIf(value: Boolean): TextStyle = decorateIf(
    value = value,
    textDecoration = TextDecoration.LineThrough
)

/**
 * Enables the OpenType tnum feature so digits take equal widths and changing numbers do not shift;
 * it replaces any fontFeatureSettings already set.
 */
@Composable
internal fun TextStyle.monospaceNumbers(): TextStyle = copy(
    fontFeatureSettings = "tnum",
)
