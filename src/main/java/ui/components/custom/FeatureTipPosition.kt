package ui.components.custom

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/**
 * Where the arrow of a feature tip sits on its card, and so which way it points: up from the top
 * edge, down from the bottom edge, or right from the end edge.
 */
enum class FeatureTipPosition(
    private val alignment: Alignment,
    private val padding: PaddingValues,
    private val rotation: Float,
) {
    TopStart(Alignment.TopStart, PaddingValues(start = 16.dp), 0f),
    TopCenter(Alignment.TopCenter, PaddingValues(0.dp), 0f),
    TopEnd(Alignment.TopEnd, PaddingValues(end = 16.dp), 0f),
    BottomStart(Alignment.BottomStart, PaddingValues(start = 16.dp), 180f),
    BottomCenter(Alignment.BottomCenter, PaddingValues(0.dp), 180f),
    BottomEnd(Alignment.BottomEnd, PaddingValues(end = 16.dp), 180f),
    CenterEnd(Alignment.CenterEnd, PaddingValues(0.dp), 90f);

    fun alignment(): Alignment = alignment

    fun padding(): PaddingValues = padding

    fun rotation(): Float = rotation
}
