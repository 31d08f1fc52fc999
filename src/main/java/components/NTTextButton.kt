/*
 * Gives the app a text-only button in two looks. TextButtonStyle maps each look to a theme text
 * style and a colour. NTTextButton hands the colour to Material's TextButton as its content colour
 * and the text style to the label, and lays an optional icon and the label out in a row.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.NTText

/**
 * How a text button looks: Primary in the accent colour, SecondarySmall smaller and in the
 * secondary text colour.
 */
enum class TextButtonStyle {
    Primary,
    SecondarySmall;

    /**
     * These getters read AppTheme, so they are composable and can only be read during composition.
     */
    val textStyle: TextStyle
        @Composable
        get() = when (this) {
            Primary -> AppTheme.typography.boldMedium
            SecondarySmall -> AppTheme.typography.boldSmall
        }

    val contentColor: Color
        @Composable
        get() = when (this) {
            Primary -> AppTheme.colors.accent
            SecondarySmall -> AppTheme.colors.textSecondary
        }
}

/**
 * A button drawn as text only, with an optional icon before the text.
 */
@Composable
fun NTTextButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: TextButtonStyle = TextButtonStyle.Primary,
    icon: IconType? = null,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.textButtonColors(contentColor = style.contentColor),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(DimenTokens.iconTextSpacing),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has no content description, so accessibility reads only the text. With no
            // icon the row holds one child, and spacedBy adds no gap.
            icon?.let { NTIconOfType(it, contentDescription = null) }
            NTText(text = text, style = style.textStyle)
        }
    }
}
