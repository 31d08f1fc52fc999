/*
 * Maps each measurable through k0 with the constraints and takes the largest T0() as width and the
 * largest H0() as height, or 0 when there are none. It writes that pair into
 * sizeStateHolder.measuredSize() on every pass where t0() is true. On other passes it writes only
 * until the first such pass has set measuredOnce. The intrinsic overrides likewise return the
 * largest per-measurable answer, or 0 for an empty list.
 */
package ui.animation.size

import J0.E_2
import J0.F_2
import J0.G_2
import J0.H_2
import J0.n_2
import J0.o_2
import h1.r_2

private class SizeTrackingMeasurePolicy(
    private val sizeStateHolder: SizeStateHolder,
) : F_2 {
    private var measuredOnce = false

    override fun H_2.c(
        measurables: List<E_2>,
        constraints: Long,
    ): G_2 {
        val placeables = measurables.map { it.k0(constraints) }
        val width = placeables.maxOfOrNull { it.T0() } ?: 0
        val height = placeables.maxOfOrNull { it.H0() } ?: 0
        if (t0()) {
            measuredOnce = true
            // Width goes into the high 32 bits and height into the low 32 bits. For example, width
            // 3 and height 5 give 0x0000000300000005.
            sizeStateHolder.measuredSize().value = r_2(height.toLong() and 0xFFFFFFFFL or (width.toLong() shl 32))
        } else {
            if (!measuredOnce) {
                sizeStateHolder.measuredSize().value = r_2(height.toLong() and 0xFFFFFFFFL or (width.toLong() shl 32))
            }
        }
        return T(width, height) {
            placeables.forEach { it.h(0, 0) }
        }
    }

    override fun o_2.a(
        measurables: List<n_2>,
        height: Int,
    ): Int = measurables.maxOfOrNull { it.B(height) } ?: 0

    override fun o_2.b(
        measurables: List<n_2>,
        height: Int,
    ): Int = measurables.maxOfOrNull { it.g0(height) } ?: 0

    override fun o_2.d(
        measurables: List<n_2>,
        width: Int,
    ): Int = measurables.maxOfOrNull { it.R(width) } ?: 0

    override fun o_2.e(
        measurables: List<n_2>,
        width: Int,
    ): Int = measurables.maxOfOrNull { it.j0(width) } ?: 0
}
