package ui.components.nativecomposable

import C.c_2
import C.i_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object IndicatorCircleSingletons {
    private val preview: @Composable i_2.() -> Unit = @Composable {
        IndicatorCircles.indicatorCircle()
        IndicatorCircles.indicatorCircleWithCounter(value = 1)
        IndicatorCircles.indicatorCircleWithCounter(value = 12)
        IndicatorCircles.indicatorCircleWithCounter(value = 123, maxValue = 123)
        IndicatorCircles.indicatorCircleWithCounter(value = 1_234_567_890)
        // Previews a value far above a small maxValue.
        IndicatorCircles.indicatorCircleWithCounter(value = 1_234_567_890, maxValue = 99)
        IndicatorCircles.indicatorCircleWithCounter(value = 0)
        // Remembered so the button receives the same predicate instance on every recomposition.
        val isCounterVisible = remember { { count: Int -> isNonNegative(count) } }
        IndicatorCircles.indicatorCircleWithCounter(value = 0, isCounterVisible = isCounterVisible)
        IndicatorCircles.indicatorCircleWithLabel(text = "?")
    }

    val content: @Composable c_2.() -> Unit = {}

    private fun isNonNegative(count: Int): Boolean = count >= 0
}
