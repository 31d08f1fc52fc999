/*
 * Renders the held ContentError through errorContentBody, passing false as its second argument,
 * whatever LazyItemScope the caller supplies.
 */
package nl.dralara.ui.features.planner

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nl.dralara.ui.components.custom.errorContentBody
import nl.dralara.ui.components.deprecated_view.ContentError

class PlannerItemDividerContent(
    private val error: ContentError,
) {
    @Composable
    fun renderItemDivider(item: LazyItemScope) = errorContentBody(error, false)
}
