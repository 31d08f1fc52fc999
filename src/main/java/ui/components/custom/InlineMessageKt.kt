/*
 * Renders an inline message as a flat card with an optional title row, a body slot, and either a
 * trailing action icon or a top-end close button. The public overloads take plain strings, a
 * nullable message with an explicit border, or a custom content slot. Each one turns its colour
 * choice into CardColors and forwards to one private NTInlineMessage, which does the layout.
 * Private title and text helpers put an optional icon before the text in a row. The title's
 * padding changes to leave room for the close button whenever that button is drawn.
 */
package ui.components.custom

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.closeButton
import ui.components.nativecomposable.NTText

@Composable
fun NTInlineMessage(
    message: String,
    modifier: Modifier = Modifier,
    colors: InlineMessageSurfaceColors = InlineMessageSurfaceColors.NeutralSubtle,
    icon: IconType? = null,
    showAction: Boolean = false,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    iconRes: Int? = IconType.Close.iconRes
) {
    val cardColors = colors.cardColors
    // Title is null, so the layout skips the title box entirely, and the icon goes beside the
    // message text instead.
    NTInlineMessage(
        title = null,
        content = { NTInlineMessageText(text = message, icon = icon) },
        colors = cardColors,
        modifier = modifier,
        showAction = showAction,
        onClick = onClick,
        onDismiss = onDismiss,
        iconRes = iconRes
    )
}

@Composable
fun NTInlineMessage(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    colors: InlineMessageSurfaceColors = InlineMessageSurfaceColors.NeutralSubtle,
    icon: IconType? = null,
    showAction: Boolean = false,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    iconRes: Int? = IconType.Close.iconRes
) {
    val cardColors = colors.cardColors
    // With a title present, the icon moves to the title row and the body text is drawn without
    // one.
    NTInlineMessage(
        title = { NTInlineMessageTitle(text = title, icon = icon) },
        content = { NTInlineMessageText(text = message) },
        colors = cardColors,
        modifier = modifier,
        showAction = showAction,
        onClick = onClick,
        onDismiss = onDismiss,
        iconRes = iconRes
    )
}

@Composable
fun NTInlineMessage(
    title: String,
    message: String?,
    colors: CardColors,
    border: BorderStroke,
    modifier: Modifier = Modifier,
    icon: IconType? = null,
    showAction: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // No onDismiss is forwarded, so it stays null in the private call and this overload never
    // draws a close button.
    NTInlineMessage(
        title = { NTInlineMessageTitle(text = title, icon = icon) },
        content = {
            if (message != null) {
                // A null message leaves the content slot empty, so the card shows only the title.
                NTInlineMessageText(text = message)
            }
        },
        colors = colors,
        modifier = modifier,
        border = border,
        showAction = showAction,
        onClick = onClick
    )
}

@Composable
fun NTInlineMessage(
    title: String,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    colors: InlineMessageSurfaceColors = InlineMessageSurfaceColors.NeutralSubtle,
    textAlign: TextAlign = TextAlign.Start,
    icon: IconType? = null,
    showAction: Boolean = false,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    iconRes: Int? = IconType.Close.iconRes
) {
    val cardColors = colors.cardColors
    // textAlign reaches both the title and the layout, where a centred title can mirror the
    // close-button space on its start side; the caller's content slot is not aligned by it.
    NTInlineMessage(
        title = { NTInlineMessageTitle(text = title, icon = icon, textAlign = textAlign) },
        content = content,
        colors = cardColors,
        modifier = modifier,
        showAction = showAction,
        onClick = onClick,
        onDismiss = onDismiss,
        textAlign = textAlign,
        iconRes = iconRes
    )
}

@Composable
private fun NTInlineMessageTitle(
    text: String,
    modifier: Modifier = Modifier,
    icon: IconType? = null,
    textAlign: TextAlign = TextAlign.Start
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            NTIconOfType(iconType = icon)
        }
        // With an icon the title is capped at two lines and ellipsized; without one it wraps to
        // any length.
        NTText(
            modifier = Modifier.fillMaxWidth(),
            text = text,
            textAlign = textAlign,
            style = AppTheme.typography.boldLarge,
            maxLines = if (icon != null) 2 else Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun NTInlineMessageText(
    text: String,
    modifier: Modifier = Modifier,
    icon: IconType? = null
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) {
            NTIconOfType(iconType = icon)
        }
        NTText(
            modifier = modifier,
            text = text
        )
    }
}

@Composable
private fun NTInlineMessage(
    title: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
    colors: CardColors,
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    border: BorderStroke? = null,
    showAction: Boolean = false,
    onClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    textAlign: TextAlign = TextAlign.Start,
    iconRes: Int? = IconType.Close.iconRes
) {
    // Elevation is forced to zero so the card sits flat, and only colours and the optional border
    // set it apart.
    NTCardClickable(
        modifier = modifier,
        onClick = onClick,
        shape = shape,
        colors = colors,
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        border = border
    ) {
        // The action icon wins over dismissal: showAction = true with a non-null onDismiss shows
        // the action icon and no close button.
        val showCloseButton = !showAction && onDismiss != null
        // The Box lets the close button overlay the padded row at the top-end corner instead of
        // taking a slot inside it.
        Box {
            Row(
                modifier = Modifier.padding(DimenTokens.innerPadding),
                horizontalArrangement = Arrangement.spacedBy(DimenTokens.rowSpacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all width left after the action icon, keeping
                // the icon pinned to the row's end.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(DimenTokens.columnSpacing)
                ) {
                    if (title != null) {
                        Box(
                            modifier = Modifier
                                // A centred title gets the same inset on both sides as the trailing icon takes
                                .padding(
                                    start = if (!showCloseButton && !showAction || textAlign != TextAlign.Center) {
                                        // Because && binds tighter than ||, the normal inset is
                                        // used unless the title is centred and a close button or
                                        // action icon is present. For example, a centred title
                                        // with a close button gets the wider inset on both sides
                                        // and stays visually centred.
                                        DimenTokens.titleInset
                                    } else {
                                        // The innerPadding is subtracted because the row already
                                        // insets the title by that amount from the card edge, so
                                        // the total start offset equals actionAreaWidth.
                                        DimenTokens.actionAreaWidth - DimenTokens.innerPadding
                                    }
                                )
                                .padding(
                                    end = if (showCloseButton) {
                                        // Only the overlaid close button needs reserved end space;
                                        // the action icon already takes its own slot in the row.
                                        DimenTokens.actionAreaWidth - DimenTokens.innerPadding
                                    } else {
                                        DimenTokens.titleInset
                                    }
                                )
                        ) {
                            title()
                        }
                    }
                    content()
                }

                if (showAction) {
                    NTIconOfType(iconType = IconType.Action)
                }
            }

            if (showCloseButton) {
                closeButton(
                    modifier = Modifier.align(Alignment.TopEnd),
                    iconRes = iconRes,
                    onClick = onDismiss ?: {}
                )
            }
        }
    }
}
