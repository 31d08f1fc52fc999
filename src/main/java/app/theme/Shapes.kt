package app.theme

import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/**
 * Only the first two corners get a 15 radius; the last two stay square.
 */
val smallCorner     = RoundedCornerShape(15.dp, 15.dp, 0.dp, 0.dp)
val circleCorner    = RoundedCornerShape(50)
// Triangle with its apex at the top centre and its base along the bottom edge.
val triangleShape   = GenericShape { size, _ ->
	moveTo(size.width / 2f, 0f)
	lineTo(size.width, size.height)
	lineTo(0f, size.height)
}
