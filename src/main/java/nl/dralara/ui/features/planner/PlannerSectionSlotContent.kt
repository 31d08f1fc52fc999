/*
 * Renders a section slot by calling the held composable; the LazyItemScope argument is ignored.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class PlannerSectionSlotContent(
    private val content: @Composable () -> Unit,
) {
    @Composable
    fun renderSectionSlot(item: LazyItemScope) = content()
}
