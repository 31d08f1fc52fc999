/*
 * Renders the route row at an index of the lazy list inside ReorderableItem, keyed by uniqueId so
 * reordering tracks the row. Click and remove ids go to the given callbacks, and drag phases go
 * directly to dragHandler.onDragPhase.
 */
package app.home.edit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class RouteItemContent(
    private val list: List<HomeEditItemRoute>,
    private val reorderableState: ReorderableLazyListState,
    private val onItemAction: (String) -> Unit,
    private val onItemRemove: (String) -> Unit,
    private val dragHandler: HomeEditDragHandler
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within list, or the lookup throws.
        val item = list[index]
        scope.ReorderableItem(
            state = reorderableState,
            key = item.uniqueId
        ) {
            HomeEditListItemSectionAContent(
                    item = item,
                    onClick = onItemAction,
                    onRemove = onItemRemove,
                    onDragHandlePhaseChange = dragHandler::onDragPhase
            )
        }
    }
}
