/*
 * Renders link-button content with no click handler, providing a variant-based local content color
 * and growing the modifier to the minimum interactive size.
 */
package ui.components.custom

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.theme.AppTheme
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.buttonLinkContent

@Composable
fun NTButtonNoClickLink(
	text: String,
	contentDescription: String? = null,
	variant: LinkButtonVariant = LinkButtonVariant.Default,
	iconType: IconType? = null,
	modifier: Modifier = Modifier,
) {
	// SecondarySmall gets the secondary text color; every other variant, Default included, gets
	// the subtle text color.
	val foreground =
		if (variant == LinkButtonVariant.SecondarySmall) {
			AppTheme.colors.textSecondary
		} else {
			AppTheme.colors.textSubtle
		}
	CompositionLocalProvider(
		LocalContentColor provides foreground,
	) {
		buttonLinkContent(text, contentDescription, variant, iconType, modifier.minimumInteractiveComponentSize())
	}
}
