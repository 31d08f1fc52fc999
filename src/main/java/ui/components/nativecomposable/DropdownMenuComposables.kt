/*
 * Wraps the Material 3 DropdownMenu with the app's surface background, a fixed height limit and
 * horizontal padding. Expanded state, dismissal and item content pass through unchanged.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens

@Composable
fun NTDropdownMenu(
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Background comes before padding, so the padded strip is filled too. The menu is capped at
    // 196.dp tall.
    val dropdownModifier =
        modifier
            .background(AppTheme.colors.surface)
            .heightIn(max = 196.dp)
            .padding(horizontal = DimenTokens.dimension03)
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = dropdownModifier,
        content = content,
    )
}
