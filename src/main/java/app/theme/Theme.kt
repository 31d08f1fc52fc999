package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

import h1.h_2

import t0.u0_2

/**
 * The light and dark schemes swap Color09 and Color38; only dark surfaceVariant uses its own
 * token.
 */
private val lightScheme = V.z_2.j(
	primary = ColorTokens.getColor09(),
	onPrimary = ColorTokens.getColor38(),
	background = ColorTokens.getColor38(),
	onBackground = ColorTokens.getColor09(),
	surfaceVariant = ColorTokens.getColor38(),
	onSurfaceVariant = ColorTokens.getColor09()
)

private val darkScheme = V.z_2.e(
	primary = ColorTokens.getColor38(),
	onPrimary = ColorTokens.getColor09(),
	background = ColorTokens.getColor09(),
	onBackground = ColorTokens.getColor38(),
	surfaceVariant = ColorTokens.getSurfaceVariantDark(),
	onSurfaceVariant = ColorTokens.getColor38()
)

val spacing = V.g1_2(
	K.h_2.c(h_2.p(2f)),
	K.h_2.c(h_2.p(5f)),
	K.h_2.c(h_2.p(8f)),
	K.h_2.c(h_2.p(15f)),
	K.h_2.c(h_2.p(32f))
)

/**
 * The same colour drops to 0.25 alpha mid-gradient and is fully opaque at both ends; each cycle
 * restarts.
 */
private val backgroundGradient =
	Yi.h_2.b(
		Yi.j_2.c(),
		v.j_2.e(Yi.g_2.a(800, 1000, v.E_2.e()), v.Z_2.Restart),
		shaderColors = listOf(
			u0_2.o(u0_2.b.h(), 1f),
			u0_2.o(u0_2.b.h(), 0.25f),
			u0_2.o(u0_2.b.h(), 1f)
		)
	)

/**
 * darkTheme follows the system setting unless the caller passes it.
 */
@Composable
fun AppTheme(
	darkTheme: Boolean = isSystemInDarkTheme(),
	content: @Composable () -> Unit
) {
	val materialColors = if (darkTheme) darkScheme else lightScheme
	// Extended colours follow darkTheme, but typography is the same in both modes.
	CompositionLocalProvider(
		LocalExtendedColors provides getExtendedColors(darkTheme),
		LocalExtendedTypography provides getExtendedTypography(),
		Yi.j_2.d() provides backgroundGradient
	) {
		V.v0_2.a(materialColors, spacing) {
			// Provided inside V.v0_2.a, so only content sees these values.
			CompositionLocalProvider(
				ui.components.nativecomposable.R0_2.a() provides ThemeValues.getColors().r(),
				V.M_2.a() provides ThemeValues.getColors().Y()
			) {
				content()
			}
		}
	}
}
