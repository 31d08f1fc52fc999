/*
 * On disposal, reads the list's first visible item index and offset and stores them with the group
 * under the key, replacing any earlier entry.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.DisposableEffectResult

class ScrollStateSaverEffect(
  private val state: LazyListState,
  private val key: String,
  private val group: String,
) : DisposableEffectResult {
  override fun dispose() {
    val index = state.firstVisibleItemIndex
    val scrollOffset = state.firstVisibleItemScrollOffset
    getScrollStates()[key] = KeyParams(group, index, scrollOffset)
  }
}
