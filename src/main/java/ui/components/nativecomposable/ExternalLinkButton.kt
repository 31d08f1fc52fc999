package ui.components.nativecomposable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import nl.dralara.domain.ExternalLink

/**
 * A link button for an external link: shows the link's description and hands its url to [clicked].
 */
@Composable
fun externalLinkButton(
    data: ExternalLink,
    clicked: (String) -> Unit,
    modifier: Modifier = Modifier,
    variant: LinkButtonVariant = LinkButtonVariant.Default,
) = buttonLink(
    text = data.description,
    onClick = { clicked(data.url) },
    modifier = modifier,
    variant = variant,
)
