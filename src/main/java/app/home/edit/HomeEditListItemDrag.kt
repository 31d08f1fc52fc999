/*
 * Draws the drag handle icon of a reorderable home edit row. It turns the reorder library's drag
 * start and stop callbacks into DragPhase.START and DragPhase.END calls on the shared
 * HomeEditDragHandler. The handle uses the given interaction source and is hidden from
 * accessibility semantics.
 */
package app.home.edit

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import ui.components.nativecomposable.NTIconOfType
import ui.components.nativecomposable.IconType
import app.theme.AppTheme
import sh.calvin.reorderable.ReorderableCollectionItemScope

internal class HomeEditListItemDrag(
    private val reorderScope: ReorderableCollectionItemScope,
    private val interactionSource: MutableInteractionSource,
    private val dragHandler: HomeEditDragHandler
) {
    @Composable
    fun DragHandleContent() {
        val iconType = IconType.Drag
        val tint = AppTheme.colors.iconActive
        val onStart: (Offset) -> Unit = { offset: Offset -> onDragStart(dragHandler, offset) }
        val onEnd: () -> Unit = { onDragEnd(dragHandler) }
        // draggableHandle exists only inside ReorderableCollectionItemScope, so the modifier is
        // built within reorderScope.
        val modifier = with(reorderScope) {
            Modifier.draggableHandle(
                interactionSource = interactionSource,
                onDragStarted = onStart,
                onDragStopped = onEnd,
            )
        }
        // clearAndSetSemantics with a block that sets nothing also drops the icon's own
        // description.
        val clearBlock: SemanticsPropertyReceiver.() -> Unit = { clearSemantics(this) }
        NTIconOfType(iconType, modifier.clearAndSetSemantics(clearBlock), color = tint)
    }

    /**
     * The start offset is ignored; only the phase reaches the handler.
     */
    private fun onDragStart(handler: HomeEditDragHandler, startedPosition: Offset) {
        handler.onDragPhase(DragPhase.START)
    }

    private fun onDragEnd(handler: HomeEditDragHandler) {
        handler.onDragPhase(DragPhase.END)
    }

    // Sets no semantics, so the drag handle is hidden from accessibility services.
    private fun clearSemantics(receiver: SemanticsPropertyReceiver) {}
}
