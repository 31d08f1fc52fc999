/*
 * Supplies a factory that, given a color space, builds a two-way converter between Color and a
 * four-value animation vector. Colors are animated in Oklab. The forward step converts to Oklab
 * and packs alpha, L, a and b as v1 to v4. The backward step clamps those values, rebuilds an
 * Oklab color and converts it into the requested space.
 */
package ui.animation.size

import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.colorspace.ColorSpaces

fun getColorConverter(values: Color.Companion): (colorSpace: ColorSpace) -> TwoWayConverter<Color, AnimationVector4D> {
    return colorVectorConverter
}

private val colorVectorConverter: (colorSpace: ColorSpace) -> TwoWayConverter<Color, AnimationVector4D> =
    ColorVectorConverter::toVectorConverter

private object ColorVectorConverter {
    fun toVectorConverter(colorSpace: ColorSpace): TwoWayConverter<Color, AnimationVector4D> =
        TwoWayConverter(
            ColorToVector::colorToVector,
            VectorToColor(colorSpace)
        )


    private object ColorToVector {
        fun colorToVector(color: Color): AnimationVector4D {
            // Converts into the same ColorSpaces.Oklab space that vectorToColor reads back from, so the
            // round trip stays consistent.
            val colorInExportColor = color.convert(ColorSpaces.Oklab)
            return AnimationVector4D(
                colorInExportColor.alpha,
                colorInExportColor.red,
                colorInExportColor.green,
                colorInExportColor.blue
            )
        }
    }

    class VectorToColor(private val colorSpace: ColorSpace) :
        (AnimationVector4D) -> Color {
        override fun invoke(vector: AnimationVector4D): Color {
            return vectorToColor(vector)
        }

        fun vectorToColor(vector: AnimationVector4D): Color {
            // Clamping keeps interpolated or overshooting values in range: lightness and alpha to
            // 0..1, a and b to -0.5..0.5. For example, a spring overshoot of v2 = 1.08 becomes
            // 1.0.
            val red = vector.v2.coerceIn(0f, 1f)
            val green = vector.v3.coerceIn(-0.5f, 0.5f)
            val blue = vector.v4.coerceIn(-0.5f, 0.5f)
            val alpha = vector.v1.coerceIn(0f, 1f)
            return Color(
                red,
                green,
                blue,
                alpha,
                ColorSpaces.Oklab
            ).convert(colorSpace)
        }
    }
}
