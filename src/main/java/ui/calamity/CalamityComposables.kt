package ui.calamity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.dralara.domain.Calamity
import ui.components.custom.InlineMessageSurfaceColors
import ui.components.custom.composeInlineMessageWithTitle
import ui.components.nativecomposable.IconType

/**
 * Shows the calamity as a clickable warning inline message. The title and subtitle are passed
 * through unchanged.
 */
@Composable
fun CalamityCard(
    modifier: Modifier = Modifier,
    calamity: Calamity,
    onClick: () -> Unit,
) = composeInlineMessageWithTitle(
    title = calamity.title,
    subTitle = calamity.subTitle,
    modifier = modifier,
    surfaceColor = InlineMessageSurfaceColors.Warning,
    iconType = IconType.WarningTransparent,
    onClick = onClick,
)
