/*
 * Wraps the Material 3 Card in themed variants, and every variant ends in NTCard, which stretches
 * the card to full width and forwards shape, colors, elevation and border. The clickable and
 * selectable variants first build a modifier chain that sets a minimum height, clips to the card
 * shape and attaches click handling. NTCardListItemDoubleLayer stacks a thin card behind a
 * selectable one to look like a pile of two cards. The preview and cardPreviewText render each
 * variant with sample text.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CardElevation
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens.cardMinHeight
import app.theme.DimenTokens.contentPadding
import app.theme.DimenTokens.listItemBottomSpacing
import app.theme.DimenTokens.previewPadding

/**
 * Builds the modifier chain in this order: caller modifier, minimum height, shadow, clip, then
 * click handling. Because the clip comes before the clickable, the press ripple stays inside the
 * rounded shape. With the default shadowElevation of 0.dp the shadow step draws nothing, so only
 * the Card elevation (2.dp by default) shows depth. When onClick is null, enabled has no effect.
 */
@Composable
fun NTCardClickable(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = AppTheme.colors.elevatedCardBackground,
        contentColor = AppTheme.colors.onSurface,
    ),
    elevation: CardElevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
    border: BorderStroke? = BorderStroke(1.dp, AppTheme.colors.border),
    shadowElevation: Dp = 0.dp,
    content: @Composable ColumnScope.() -> Unit,
) {
    NTCard(
        modifier = modifier
            .heightIn(min = cardMinHeight)
            .shadow(shadowElevation, shape)
            .clip(shape)
            .then(
                // Only clickable when a click handler is given
                if (onClick != null) {
                    Modifier.clickable(
                        enabled = enabled,
                        onClick = { onClick() },
                    )
                } else {
                    // The empty Modifier leaves the chain unchanged, so the card gets no ripple
                    // and no click semantics.
                    Modifier
                },
            ),
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        content = content,
    )
}

@Composable
fun NTCard(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = AppTheme.colors.cardBackground,
        contentColor = AppTheme.colors.onSurface,
    ),
    elevation: CardElevation = CardDefaults.cardElevation(),
    border: BorderStroke? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // fillMaxWidth is added after the caller's modifier, so padding set by the caller narrows the
    // card instead of being overridden. For example, 16.dp of horizontal padding gives a card
    // 32.dp narrower than its parent.
    Card(
        modifier.fillMaxWidth(),
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        content = content,
    )
}

/**
 * The 1.dp theme border is fixed here. Shape and elevation fall back to NTCard defaults and cannot
 * be changed through this function.
 */
@Composable
fun NTOutlinedCard(
    modifier: Modifier = Modifier,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = AppTheme.colors.cardBackground,
        contentColor = AppTheme.colors.onSurface,
    ),
    content: @Composable ColumnScope.() -> Unit,
) {
    NTCard(
        modifier = modifier,
        colors = colors,
        border = BorderStroke(1.dp, AppTheme.colors.border),
        content = content,
    )
}

/**
 * enabled defaults to true only when at least one handler is given. With both handlers null,
 * combinedClickable is disabled and the card ignores presses. The selected flag feeds the defaults
 * for container color, elevation (4.dp when selected, 0.dp otherwise) and border color. If a
 * caller passes explicit colors or elevation, selection no longer changes them, but the border
 * color still follows selected unless borderColor is also passed.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NTCardSelectable(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = onClick != null || onLongClick != null,
    selected: Boolean = false,
    shape: Shape = MaterialTheme.shapes.extraLarge,
    colors: CardColors = CardDefaults.cardColors(
        containerColor = if (selected) AppTheme.colors.elevatedCardBackground else AppTheme.colors.cardBackground,
        contentColor = AppTheme.colors.onSurface,
    ),
    elevation: CardElevation = CardDefaults.cardElevation(defaultElevation = (if (selected) 4 else 0).dp),
    borderColor: Color = if (selected) AppTheme.colors.primary else AppTheme.colors.border,
    content: @Composable ColumnScope.() -> Unit,
) {
    NTCard(
        modifier = modifier
            .heightIn(min = cardMinHeight)
            .clip(shape)
            .combinedClickable(
                enabled = enabled,
                onLongClick = { onLongClick?.invoke() },
                onClick = { onClick?.invoke() },
            ),
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = BorderStroke(1.dp, borderColor),
        content = content,
    )
}

/**
 * Here enabled only decides whether the back layer is drawn. It does not affect clicking. The
 * front card is always unselected and takes onClick, which defaults to an empty action.
 */
@Composable
fun NTCardListItemDoubleLayer(
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // Box draws its children in order, so the back layer is drawn first and sits underneath the
    // front card.
    Box {
        if (enabled) {
            // Thin card peeking out below the main card to suggest a second layer
            NTCardClickable(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .height(10.dp)
                    .padding(horizontal = contentPadding),
                border = BorderStroke(1.dp, AppTheme.colors.border),
                content = {},
            )
        }
        // The bottom padding of listItemBottomSpacing leaves room for the back layer to show. The
        // same spacing is kept even when no back layer is drawn.
        NTCardSelectable(
            modifier = modifier.padding(bottom = listItemBottomSpacing),
            onClick = onClick,
            selected = false,
            colors = CardDefaults.cardColors(containerColor = AppTheme.colors.listItemBackground),
            content = content,
        )
    }
}

@Composable
fun NTCardOnGreyBackground(
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Only the container color differs from NTCard. Shape, elevation and border use NTCard
    // defaults.
    NTCard(
        modifier = modifier,
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.greyBackground,
            contentColor = AppTheme.colors.onSurface,
        ),
        content = content,
    )
}

/**
 * Renders each card variant with sample text so that styles can be compared in one preview.
 */
@Preview
@Composable
fun cardsPreviewAll() {
    NTCard(
        content = {
            cardPreviewText(text = "Simple card")
        },
    )
    NTCard(
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
        content = {
            cardPreviewText(text = "Card with elevation")
        },
    )
    NTCard(
        colors = CardDefaults.cardColors(containerColor = AppTheme.colors.elevatedCardBackground),
        border = BorderStroke(1.dp, AppTheme.colors.border),
        content = {
            cardPreviewText(text = "Card with a border")
        },
    )

    NTCardClickable(
        onClick = {},
        content = {
            cardPreviewText(text = "Card that is clickable")
        },
    )
    NTCardClickable(
        onClick = {},
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.colors.listItemBackground,
            contentColor = AppTheme.colors.onSurface,
        ),
        border = BorderStroke(1.dp, AppTheme.colors.border),
        shadowElevation = 2.dp,
        content = {
            cardPreviewText(text = "Card that is clickable")
        },
    )

    NTCardSelectable(
        onClick = {},
        selected = false,
        content = {
            cardPreviewText(text = "An unselected card")
        },
    )
    NTCardSelectable(
        onClick = {},
        selected = true,
        content = {
            cardPreviewText(text = "A selected card")
        },
    )

    NTOutlinedCard(
        content = {
            cardPreviewText(text = "This is a card with an outline")
        },
    )

    // The grey card is placed on the theme background with padding so that its color contrasts
    // with its surroundings.
    Box(
        modifier = Modifier
            .background(AppTheme.colors.background)
            .padding(previewPadding),
    ) {
        NTCardOnGreyBackground(
            content = {
                cardPreviewText(text = "Card on a grey background")
            },
        )
    }

    // enabled = true makes the preview show the back layer.
    NTCardListItemDoubleLayer(
        enabled = true,
        content = {
            cardPreviewText(text = "List item card with two layers")
        },
    )
}

@Composable
fun cardPreviewText(text: String) {
    // Padding on the text, not on the card, keeps the whole card surface as the touch target while
    // insetting the label.
    NTText(
        modifier = Modifier.padding(contentPadding),
        text = text,
    )
}
