/*
 * Shows a calamity as a tappable inline message in warning colours with a warning icon. The
 * calamity's title and subtitle become the heading and body, and taps go to onClick.
 */
package ui.calamity

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.dralara.domain.Calamity
import ui.components.custom.InlineMessageSurfaceColors
import ui.components.custom.NTInlineMessage
import ui.components.nativecomposable.IconType

@Composable
fun CalamityCard(
    modifier: Modifier = Modifier,
    calamity: Calamity,
    onClick: () -> Unit,
) = NTInlineMessage(
    title = calamity.title,
    message = calamity.subTitle,
    modifier = modifier,
    colors = InlineMessageSurfaceColors.Warning,
    icon = IconType.WarningTransparent,
    onClick = onClick,
)
