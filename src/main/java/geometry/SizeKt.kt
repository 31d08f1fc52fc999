package geometry

import android.util.Size

val ZERO = Size(0, 0)
/**
 * Negative sides keep UNSET distinct from ZERO, so isZero() returns false for it.
 */
val UNSET = Size(-1, -1)

/**
 * true if both width and height are zero
 */
fun Size.isZero(): Boolean = width == 0 && height == 0
