/*
 * Renders the location row at an index of the lazy list. The row is wrapped in ReorderableItem,
 * keyed by its uniqueId, so the reorder state can follow it while it moves. Click, remove and drag
 * phase events go straight to the callbacks and handler given at construction.
 */
package app.home.edit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

class LocationItemContent(
    private val list: List<HomeEditItemLocation>,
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
            HomeEditListItemSectionBContent(
                    item = item,
                    onClick = onItemAction,
                    onRemove = onItemRemove,
                    onDragHandlePhaseChange = dragHandler::onDragPhase
            )
        }
    }
}
