/*
 * Wraps the Material 3 switch with theme colors, transparent borders and the same thumb color in
 * both states, adding a content description only when one is given.
 */
package ui.components.nativecomposable

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import ui.helpers.withContentDescription

/**
 * Checked defaults to true, so leaving it out shows the switch on.
 */
@Composable
fun NTSwitch(
    checked: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
    colors: SwitchColors = SwitchDefaults.colors(
        checkedThumbColor = AppTheme.colors.switchThumb,
        checkedTrackColor = AppTheme.colors.switchTrackChecked,
        checkedBorderColor = Color.Transparent,
        uncheckedThumbColor = AppTheme.colors.switchThumb,
        uncheckedTrackColor = AppTheme.colors.switchTrackUnchecked,
        uncheckedBorderColor = Color.Transparent,
    ),
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // Stays null when no description is passed.
    val descriptionModifier =
        contentDescription?.let {
            Modifier.withContentDescription(it)
        }
    // Chains the description after the caller's modifier; the empty Modifier fallback leaves the
    // caller's modifier unchanged.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange, colors = colors,
        modifier = modifier.then(descriptionModifier ?: Modifier)
    )
}
