package ui.animation.size

import h1.r_2
import m0.e_2
import v.F_2

/**
 * As a data class, two instances are equal only if they hold the same size function object.
 */
data class ChangeSize(val alignment: e_2, val size: (r_2) -> r_2, val animationSpec: F_2, val clip: Boolean)
