/*
 * Bundles an alignment, a function mapping one IntSize to another, an IntSize animation spec and a
 * clip flag.
 */
package ui.animation.size

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize

data class ChangeSize(val alignment: Alignment, val size: (IntSize) -> IntSize, val animationSpec: FiniteAnimationSpec<IntSize>, val clip: Boolean)
