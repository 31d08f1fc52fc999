/*
 * Holds fixed composable lambdas that feed sample circles into previews. The three label lambdas
 * each show the text "1" inside a BoxScope. The ColumnScope lambdas call circleEmpty,
 * borderedCircle, borderedCircleVariant, dot and NTCircleWithContent, first with default arguments
 * and then with size, color, border or elevation overridden. circleIconsLambda passes the label
 * lambdas in as content, and it can rely on them because they are declared earlier in the same
 * object. As properties of an object, each lambda is created once and the same instance is reused
 * wherever it is referenced.
 */
package ui.components.custom

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.NTText
import ui.helpers.emptyComposable

//region ==================== @PREVIEW COMPONENT SHOW CASE ====================
// Circle Preview Show Cases (all variations in one)
internal object CircleComposableSingletons {
    //region ==================== PROPERTY LAMBDAS ====================
    //region ==================== PLAIN CIRCLE LAMBDAS ====================
    val labelLambda: @Composable BoxScope.() -> Unit = {
        NTText(text = "1")
    }

    /**
     * Same body as labelLambda; circleIconsLambda passes it to the icon sample that also overrides
     * background, border and shadow elevation.
     */
    val smallLabelLambda: @Composable BoxScope.() -> Unit = {
        NTText(text = "1")
    }

    /**
     * Same body again; circleIconsLambda passes it to the iconCircleSize sample that keeps the
     * default colors and border.
     */
    val tinyLabelLambda: @Composable BoxScope.() -> Unit = {
        NTText(text = "1")
    }
    //endregion

    //region ==================== COMPLEX CIRCLE PROPERTY LAMBDAS ====================

    val circleContentLambda: @Composable BoxScope.() -> Unit = { emptyComposable() }

    //endregion

    //region ==================== PREVIEW SIZE LAMBDAS ====================

    val previewSizesLambda: @Composable ColumnScope.() -> Unit = {
        circleEmpty()
        circleEmpty(size = DimenTokens.filledCircleSize)
        circleEmpty(
            size = 12.dp,
            backgroundColor = AppTheme.colors.surface,
            border = BorderStroke(2.dp, AppTheme.colors.background)
        )
    }

    /**
     * Each borderedCircle call is followed by a borderedCircleVariant call with identical
     * arguments, so the two appear one after the other for every case. The cases are defaults, a
     * 0.5 dp border at outlineCircleSize, a background color at filledCircleSize, and a 1 dp
     * border plus background at borderedCircleSize.
     */
    val borderSamplesLambda: @Composable ColumnScope.() -> Unit = {
        borderedCircle()
        borderedCircleVariant()
        borderedCircle(
            size = DimenTokens.outlineCircleSize,
            border = BorderStroke(0.5.dp, Color.f())
        )
        borderedCircleVariant(
            size = DimenTokens.outlineCircleSize,
            border = BorderStroke(0.5.dp, Color.f())
        )
        borderedCircle(
            size = DimenTokens.filledCircleSize,
            backgroundColor = Color.f()
        )
        borderedCircleVariant(
            size = DimenTokens.filledCircleSize,
            backgroundColor = Color.f()
        )
        borderedCircle(
            size = DimenTokens.borderedCircleSize,
            border = BorderStroke(1.dp, Color.d()),
            backgroundColor = Color.d()
        )
        borderedCircleVariant(
            size = DimenTokens.borderedCircleSize,
            border = BorderStroke(1.dp, Color.d()),
            backgroundColor = Color.d()
        )
    }

    /**
     * One dot uses all defaults and one overrides size to 4 dp and color to the theme primary.
     */
    val dotSamplesLambda: @Composable ColumnScope.() -> Unit = {
        dot()
        dot(
            size = 4.dp,
            backgroundColor = AppTheme.colors.primary
        )
    }

    /**
     * The first sample keeps NTCircleWithContent's default size, the second sets only the size,
     * and the third combines every override.
     */
    val circleIconsLambda: @Composable ColumnScope.() -> Unit = {
        NTCircleWithContent(
            labelLambda = labelLambda
        )

        NTCircleWithContent(
            size = DimenTokens.iconCircleSize,
            labelLambda = tinyLabelLambda
        )

        NTCircleWithContent(
            size = DimenTokens.iconCircleSize,
            backgroundColor = AppTheme.colors.textSecondary,
            border = BorderStroke(1.dp, AppTheme.colors.primary),
            shadowElevation = 4.dp,
            labelLambda = smallLabelLambda
        )
    }

    //endregion
    //endregion
}
//endregion
