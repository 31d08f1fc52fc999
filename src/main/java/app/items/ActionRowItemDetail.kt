/*
 * Draws a full-width row with the label at the start. A single null check on onClick decides both
 * the click modifier and the chevron, so a row is either clickable and has a chevron, or has
 * neither.
 */
package app.items

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.theme.AppTheme
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.NTText

/**
 * The action row at the foot of a ticket card: its label and a chevron, clickable when [onClick]
 * is given.
 */
@Composable
fun ActionRowItemDetail(label: String, onClick: (() -> Unit)?) {
    // SpaceBetween puts the chevron at the far end; without a chevron the label stays at the
    // start.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(role = Role.Button, onClick = onClick) else Modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label always takes the accent colour, whether or not the row is clickable.
        NTText(text = label, style = AppTheme.typography.boldMedium, color = AppTheme.colors.accent)
        // The chevron has no content description, since the row's label already names the action.
        if (onClick != null) NTIcon(type = IconType.ChevronRight, contentDescriptionRes = null)
    }
}
