/*
 * Renders one stop item as an animated, reorderable row through HomeEditListItemContent. It
 * supplies the content slot, move actions, an interaction source and the shared drag handler. Each
 * move action wraps this item, so the buttons report exactly this item.
 */
package app.home.edit

import E.LazyItemScope
import Jq.DeprecatedViewKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class SectionCReorderableItem(
    private val scope: LazyItemScope,
    private val onMoveUp: (HomeEditStopItem) -> Unit,
    private val item: HomeEditStopItem,
    private val onMoveDown: (HomeEditStopItem) -> Unit,
    private val dragHandler: HomeEditDragHandler,
) {
    @Composable
    fun renderReorderableItem(reorderableScope: DeprecatedViewKt, isDragging: Boolean) {
        // remember keeps one interaction source for this row across recompositions.
        val state = remember { MutableInteractionSource() }
        val modifier = with(scope) {
            Modifier.animateItem()
        }
        // The content lambda is passed by position in the same third slot; it runs with a
        // JourneyRowScope receiver, which this forwards.
        HomeEditListItemContent(
            reorderableScope,
            modifier,
            { contentModifier -> SectionCItemContentLambda(item).renderContent(this, contentModifier) },
            onMoveUp = SectionCMoveUpAction(onMoveUp, item)::runMoveUp,
            onMoveDown = SectionCMoveDownAction(onMoveDown, item)::runMoveDown,
            state,
            dragHandler,
        )
    }
}
