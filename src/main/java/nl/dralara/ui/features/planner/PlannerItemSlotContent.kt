/*
 * Renders a lazy list slot by calling the held composable; the LazyItemScope is ignored.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PlannerItemSlotContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    fun renderItemSlot(item: LazyItemScope) = content()
}
