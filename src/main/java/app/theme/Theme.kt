/*
 * Chooses a light or dark Material color scheme and provides the extended colors, extended
 * typography and a shimmer theme through composition locals. It then enters MaterialTheme with a
 * fixed set of corner shapes. Inside that, it provides a screen background and content color read
 * from AppTheme.colors before running content. The nesting sets the order: AppTheme.colors is read
 * only after the outer locals and MaterialTheme are in place.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valentinilk.shimmer.LocalShimmerTheme
import com.valentinilk.shimmer.defaultShimmerTheme
import ui.components.nativecomposable.LocalScreenBackgroundColor

/**
 * Light and dark schemes swap tokens 09 and 38 between primary/onPrimary and
 * background/onBackground, so each pair keeps its contrast in both modes.
 */
private val lightScheme = lightColorScheme(
	primary = ColorTokens.getColor09(),
	onPrimary = ColorTokens.getColor38(),
	background = ColorTokens.getColor38(),
	onBackground = ColorTokens.getColor09(),
	surfaceVariant = ColorTokens.getColor38(),
	onSurfaceVariant = ColorTokens.getColor09()
)

/**
 * Unlike the light scheme, surfaceVariant uses token 23 here instead of repeating the background
 * token.
 */
private val darkScheme = darkColorScheme(
	primary = ColorTokens.getColor38(),
	onPrimary = ColorTokens.getColor09(),
	background = ColorTokens.getColor09(),
	onBackground = ColorTokens.getColor38(),
	surfaceVariant = ColorTokens.getColor23(),
	onSurfaceVariant = ColorTokens.getColor38()
)

/**
 * Positional arguments fill Material's extraSmall through extraLarge, so radii grow from 2 dp up
 * to 32 dp.
 */
val spacing = Shapes(
	RoundedCornerShape(2.dp),
	RoundedCornerShape(5.dp),
	RoundedCornerShape(8.dp),
	RoundedCornerShape(15.dp),
	RoundedCornerShape(32.dp)
)

/**
 * Each shimmer cycle waits 1000 ms, then sweeps linearly for 800 ms and restarts; the middle band
 * drops to 0.25 alpha between two fully opaque edges.
 */
private val backgroundGradient =
	defaultShimmerTheme.copy(
		animationSpec = infiniteRepeatable(tween(800, 1000, LinearEasing), RepeatMode.Restart),
		shaderColors = listOf(
			Color.Unspecified.copy(alpha = 1f),
			Color.Unspecified.copy(alpha = 0.25f),
			Color.Unspecified.copy(alpha = 1f)
		)
	)

@Composable
fun AppTheme(
	darkTheme: Boolean = isSystemInDarkTheme(),
	content: @Composable () -> Unit
) {
	val materialColors = if (darkTheme) darkScheme else lightScheme
	// The extended colors follow the same darkTheme flag as the Material scheme, so both switch
	// together.
	CompositionLocalProvider(
		LocalExtendedColors provides getExtendedColors(darkTheme),
		LocalExtendedTypography provides getExtendedTypography(),
		LocalShimmerTheme provides backgroundGradient
	) {
		MaterialTheme(colorScheme = materialColors, shapes = spacing) {
			// Provided inside MaterialTheme, so only content sees these values.
			CompositionLocalProvider(
				LocalScreenBackgroundColor provides AppTheme.colors.background,
				LocalContentColor provides AppTheme.colors.onBackground
			) {
				// Content runs only at the innermost level, where every local above is visible.
				content()
			}
		}
	}
}
