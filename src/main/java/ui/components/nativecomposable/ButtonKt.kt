/*
 * Builds the app's buttons on Material 3. NTButton turns a ButtonStyle into a width, padding and
 * text style, and builds one content row of an optional icon and text. It then draws that row in a
 * filled Button or an OutlinedButton, depending on the style. NTButtonBar puts a secondary and a
 * primary NTButton side by side.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppTheme
import app.theme.DimenTokens
import androidx.compose.ui.unit.dp

/**
 * The app's button: the primary styles are filled, the secondary ones outlined. The style sets the
 * text style, the padding and whether the button fills the width; an icon goes before the text.
 */
@Composable
fun NTButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Primary,
    icon: IconType? = null,
    enabled: Boolean = true,
) {
    // Only styles with fullWidth stretch the button. Other styles keep the caller's modifier, so a
    // weight set by NTButtonBar still decides the width.
    val sizedModifier = if (style.fullWidth) modifier.fillMaxWidth() else modifier
    // Horizontal padding is the style's value plus dimension05 on each side; vertical padding is
    // the style's value alone.
    val contentPadding = PaddingValues(
        horizontal = style.paddingHorizontal + DimenTokens.dimension05,
        vertical = style.paddingVertical,
    )
    // The content is defined once and used by both branches, so filled and outlined buttons lay
    // out alike.
    val content: @Composable () -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(style.horizontalSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Without an icon the row holds only the text, and spacedBy adds no gap.
            icon?.let { NTIconOfType(it, contentDescription = null) }
            NTText(text = text, style = style.textStyle.style, textAlign = TextAlign.Center)
        }
    }
    when (style) {
        // Flow draws as a filled button, the same as Primary.
        ButtonStyle.Primary, ButtonStyle.PrimaryFullWidth, ButtonStyle.Flow -> Button(
            onClick = onClick,
            modifier = sizedModifier,
            enabled = enabled,
            colors = ButtonDefaults.buttonColors(
                containerColor = AppTheme.colors.primary,
                contentColor = AppTheme.colors.onPrimary,
                disabledContainerColor = AppTheme.colors.disabled,
            ),
            contentPadding = contentPadding,
        ) { content() }
        // Only the content colour and a 1 dp primary border are set here; the other colours keep
        // the Material defaults.
        ButtonStyle.Secondary, ButtonStyle.SecondaryFullWidth -> OutlinedButton(
            onClick = onClick,
            modifier = sizedModifier,
            enabled = enabled,
            colors = ButtonDefaults.outlinedButtonColors(contentColor = AppTheme.colors.primary),
            border = BorderStroke(1.dp, AppTheme.colors.primary),
            contentPadding = contentPadding,
        ) { content() }
    }
}

/**
 * A row of a secondary and a primary button that share the width, as at the foot of a sheet.
 */
@Composable
fun NTButtonBar(
    secondaryText: String,
    onSecondaryClick: () -> Unit,
    primaryText: String,
    onPrimaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(DimenTokens.dimension05),
        horizontalArrangement = Arrangement.spacedBy(DimenTokens.itemSpacing),
    ) {
        // Secondary comes first, so it sits at the start and the primary button at the end.
        // weight(1f) on both gives them equal widths within the padded row.
        NTButton(text = secondaryText, onClick = onSecondaryClick, modifier = Modifier.weight(1f), style = ButtonStyle.Secondary)
        NTButton(text = primaryText, onClick = onPrimaryClick, modifier = Modifier.weight(1f), style = ButtonStyle.Primary)
    }
}
