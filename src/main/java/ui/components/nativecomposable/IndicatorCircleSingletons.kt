/*
 * Holds composable lambdas for indicator circles as singleton values, so each is built once when
 * the object initializes. The private preview stacks indicator variants in a column, and content
 * is an empty box-scoped slot.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object IndicatorCircleSingletons {
    private val preview: @Composable ColumnScope.() -> Unit = @Composable {
        indicatorCircle()
        indicatorCircleWithCounter(value = 1)
        indicatorCircleWithCounter(value = 12)
        // Values run from one to ten digits, with and without an explicit maxValue, to show the
        // counter at different sizes.
        indicatorCircleWithCounter(value = 123, maxValue = 123)
        indicatorCircleWithCounter(value = 1_234_567_890)
        indicatorCircleWithCounter(value = 1_234_567_890, maxValue = 99)
        indicatorCircleWithCounter(value = 0)
        // The predicate is remembered, so the same lambda instance is kept across recompositions;
        // for value 0 it returns true because 0 >= 0.
        val isCounterVisible = remember { { count: Int -> isNonNegative(count) } }
        indicatorCircleWithCounter(value = 0, isCounterVisible = isCounterVisible)
        indicatorCircleWithLabel(text = "?")
    }

    val content: @Composable BoxScope.() -> Unit = {}

    /**
     * For example, 0 gives true and -1 gives false.
     */
    private fun isNonNegative(count: Int): Boolean = count >= 0
}
