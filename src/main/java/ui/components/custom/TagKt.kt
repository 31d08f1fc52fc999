/*
 * Draws rounded, colored tag chips holding up to three lines of text, with an optional loader and
 * chevron. `tag` and `tagWithTimer` both wrap their content in `tagContainer`, which supplies the
 * background, click handling and padding. Each line is rendered through `tagText`, which sits on
 * top of `tagTextBase`. `tagWithTimer` rebuilds its `TagData` from each value that
 * `CountdownTimer` passes in and shows only the first line plus the timer text.
 */
package ui.components.custom

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import app.theme.circleCorner
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.monospaceNumbers
import ui.components.nativecomposable.NTText

/**
 * `overflow` is passed to every line as its `maxLines`. `showChevron` defaults to whether the tag
 * is clickable, but callers can override it.
 */
@Composable
fun tag(
    tagData: TagData,
    modifier: Modifier = Modifier,
    overflow: Int = 1,
    onClick: (() -> Unit)? = null,
    showChevron: Boolean = onClick != null,
) {
    tagContainer(
        modifier = modifier,
        color = tagData.colors.backgroundColor,
        onClick = onClick,
    ) {
        val textColor = tagData.colors.contentColor
        // The loader is drawn in the content color and sits in the same row, before the text
        // column.
        if (tagData.showLoader) CircularProgressIndicator(Modifier.size(20.dp), textColor, 2.dp)
        // The chevron goes only on the last non-null line. For example, with a first and second
        // line and no third, only the second line gets it.
        Column(
            verticalArrangement = Arrangement.spacedBy(1.dp),
        ) {
            // Only the last line present shows the chevron
            tagText(
                tagData.firstLine, textColor,
                showChevron = showChevron && tagData.secondLine == null && tagData.thirdLine == null,
                overflow = overflow,
            )
            tagData.secondLine?.let {
                tagText(
                    it, textColor,
                    showChevron = showChevron && tagData.thirdLine == null,
                    overflow = overflow,
                )
            }
            tagData.thirdLine?.let {
                tagText(it, textColor, showChevron = showChevron, overflow = overflow)
            }
        }
    }
}

/**
 * The whole box is one click target, and the clickable modifier is added only when `onClick` is
 * non-null.
 */
@Composable
private fun tagContainer(
    modifier: Modifier = Modifier,
    color: Color,
    onClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit,
) {
    // The background is drawn with the same `circleCorner` shape that `clip` uses afterwards, so
    // the click ripple is also bounded by that shape.
    Box(
        modifier = modifier
            .background(color, circleCorner)
            .clip(circleCorner)
            .then(if (onClick != null) Modifier.clickable { onClick() } else Modifier),
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier.padding(
                horizontal = DimenTokens.tagHorizontalPadding,
                vertical = DimenTokens.dimension02,
            ),
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension02),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            content()
        }
    }
}

/**
 * Places the text first and the chevron after it. Callers decide per line whether the chevron
 * appears.
 */
@Composable
private fun tagTextBase(
    color: Color,
    showChevron: Boolean,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        content()
        if (showChevron) {
            NTIconOfType(
                iconType = IconType.ChevronRightSmall,
                modifier = Modifier.padding(start = DimenTokens.dimension02),
                color = color
            )
        }
    }
}

@Composable
private fun tagText(
    text: CharSequence,
    color: Color,
    showChevron: Boolean,
    overflow: Int = 1,
    style: TextStyle = AppTheme.typography.boldXS,
) {
    tagTextBase(color = color, showChevron = showChevron) {
        // `weight(1f, false)` measures the text after the chevron. A long line is then truncated
        // to `maxLines` instead of pushing the chevron out of the row, and short text doesn't
        // stretch.
        NTText(
            modifier = Modifier.weight(1f, false),
            text = text,
            style = style,
            color = color,
            maxLines = overflow,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
fun tagWithTimer(
    countdown: Long,
    setTagData: @Composable (Long) -> TagData,
    onClick: (() -> Unit)? = null,
) {
    // `setTagData` runs inside the timer content, so colors and lines can change with each
    // countdown value received.
    CountdownTimer(countdown) { countdownValue ->
        val tagData = setTagData(countdownValue)
        val color = tagData.colors.backgroundColor
        tagContainer(color = color, onClick = onClick) {
            // If `timerText` is null, only the first line is shown. Otherwise it is appended after
            // a space, so "Ends in" with "05:00" becomes "Ends in 05:00".
            val text = tagData.firstLine.toString() + if (tagData.timerText == null) "" else " ${tagData.timerText}"
            tagText(
                text = text,
                color = tagData.colors.contentColor,
                showChevron = onClick != null,
                style = AppTheme.typography.boldXS.monospaceNumbers(),
            )
        }
    }
}
