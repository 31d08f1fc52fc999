package ui.animation.size

import t0.u0_2
import t0.w0_2
import u0.c_2
import u0.k_2
import v.p0_2
import v.p_2
import v.r0_2

fun getColorConverter(values: u0_2.a_2): (colorSpace: c_2) -> p0_2<u0_2, p_2> {
    return colorVectorConverter
}

private val colorVectorConverter: (colorSpace: c_2) -> p0_2<u0_2, p_2> =
    ColorVectorConverter::toVectorConverter

private object ColorVectorConverter {
    fun toVectorConverter(colorSpace: c_2): p0_2<u0_2, p_2> =
        r0_2.a(
            ColorToVector::colorToVector,
            VectorToColor(colorSpace)
        )


    private object ColorToVector {
        fun colorToVector(color: u0_2): p_2 {
            // Converts into the same k_2.D() space that vectorToColor reads back from, so the
            // round trip stays consistent.
            val colorInExportColor = color.m(k_2.D())
            return p_2(
                colorInExportColor.r(),
                colorInExportColor.v(),
                colorInExportColor.u(),
                colorInExportColor.s()
            )
        }
    }

    class VectorToColor(private val colorSpace: c_2) :
        (p_2) -> u0_2 {
        override fun invoke(vector: p_2): u0_2 {
            return vectorToColor(vector)
        }

        fun vectorToColor(vector: p_2): u0_2 {
            // Interpolated values can overshoot. The first and fourth components are clamped to
            // 0..1 and the middle two to -0.5..0.5 before converting to colorSpace.
            val red = vector.g().coerceIn(0f, 1f)
            val green = vector.h().coerceIn(-0.5f, 0.5f)
            val blue = vector.i().coerceIn(-0.5f, 0.5f)
            val alpha = vector.f().coerceIn(0f, 1f)
            return w0_2.a(
                red,
                green,
                blue,
                alpha,
                k_2.D()
            ).m(colorSpace)
        }
    }
}
