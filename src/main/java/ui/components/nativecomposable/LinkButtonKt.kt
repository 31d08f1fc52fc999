/*
 * Link buttons: each LinkButtonVariant fixes text size, underline and layout, and buttonLink
 * provides the accent as LocalContentColor around buttonLinkContent, which lays out the text and
 * optional icon in a row. The caller's modifier is extended with the touch target, click handling
 * and vertical padding before it reaches the row.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDecoration
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.helpers.withContentDescription

/**
 * How a link button looks: the Default ones are underlined, the Simple ones plain; the Small ones
 * use the smaller text, and the FullWidth one spreads its text and icon over the row.
 */
enum class LinkButtonVariant(
    val small: Boolean = false,
    val underlined: Boolean = false,
    val fullWidth: Boolean = false,
) {
    Default(underlined = true),
    DefaultSmall(small = true, underlined = true),
    /**
     * Same flags as DefaultSmall, so here it renders the same way.
     */
    SecondarySmall(small = true, underlined = true),
    Simple,
    SimpleSmall(small = true),
    SimpleSmallFullWidth(small = true, fullWidth = true);

    val textStyle: TextStyle
        @Composable
        get() {
            // Example: DefaultSmall gives boldSmall underlined, while SimpleSmallFullWidth gives
            // boldSmall with no decoration.
            val style = if (small) AppTheme.typography.boldSmall else AppTheme.typography.boldMedium
            return if (underlined) style.copy(textDecoration = TextDecoration.Underline) else style
        }
}

/**
 * The text and optional trailing icon of a link button, in the content colour.
 */
@Composable
fun buttonLinkContent(
    text: String,
    contentDescription: String?,
    variant: LinkButtonVariant,
    iconType: IconType?,
    modifier: Modifier = Modifier,
) {
    // With fullWidth the row fills its width and SpaceBetween pushes the icon to the far end. With
    // a description, clearAndSetSemantics makes the row speak only that text. A null description
    // leaves the text to be read as usual.
    Row(
        modifier = (if (variant.fullWidth) modifier.fillMaxWidth() else modifier)
            .withContentDescription(contentDescription, clearAndSetSemantics = true),
        horizontalArrangement = if (variant.fullWidth) Arrangement.SpaceBetween else Arrangement.spacedBy(DimenTokens.iconTextSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // In full width the weight lets the text take all the room the icon leaves, so a long text
        // wraps instead of pushing the icon out.
        NTText(
            text = text,
            style = variant.textStyle,
            modifier = if (variant.fullWidth) Modifier.weight(1f) else Modifier,
        )
        // The icon carries no description of its own, so a screen reader does not announce it
        // separately from the text.
        iconType?.let { NTIconOfType(it, contentDescription = null) }
    }
}

/**
 * A text button drawn as a link in the accent colour.
 */
@Composable
fun buttonLink(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    variant: LinkButtonVariant = LinkButtonVariant.Default,
    iconType: IconType? = null,
    contentDescription: String? = null,
) {
    CompositionLocalProvider(LocalContentColor provides AppTheme.colors.accent) {
        // Order matters: the minimum interactive size comes first so a short text still gets a
        // full touch target, and the padding comes after clickable so the vertical spacing is
        // tappable too.
        buttonLinkContent(
            text,
            contentDescription,
            variant,
            iconType,
            modifier
                .minimumInteractiveComponentSize()
                .clickable(role = Role.Button, onClick = onClick)
                .padding(vertical = DimenTokens.textSpacing),
        )
    }
}
