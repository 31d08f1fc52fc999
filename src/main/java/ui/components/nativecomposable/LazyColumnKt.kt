/*
 * Wraps LazyColumn with theme spacing and padding defaults, and keeps list scroll positions alive
 * after their composable leaves composition. rememberForeverLazyListState first tries a file-level
 * map keyed by key, and accepts an entry only when its stored group matches. When the composable
 * is disposed, ScrollStateSaverEffect writes the current position back into the same map.
 * Restoring on creation and saving on disposal therefore pair up around each key.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.DimenTokens

/**
 * Lives at file level, so entries outlast composition but not the process; each key holds one
 * entry, and a later disposal overwrites it.
 */
private val selfScrollState = mutableMapOf<String, KeyParams>()

@Composable
fun NTLazyColumn(
  modifier: Modifier = Modifier,
  state: LazyListState = rememberLazyListState(),
  verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(DimenTokens.dimension17),
  horizontalAlignment: Alignment.Horizontal = Alignment.Start,
  contentPadding: PaddingValues = PaddingValues(DimenTokens.dimension16),
  flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
  userScrollEnabled: Boolean = true,
  fillMaxHeight: Boolean = true,
  content: LazyListScope.() -> Unit
) {
  // fillMaxHeight is chained after the caller's modifier via then, so the caller's own modifiers
  // come first.
  LazyColumn(
    modifier = modifier.then(if (fillMaxHeight) Modifier.fillMaxHeight() else Modifier),
    state = state,
    contentPadding = contentPadding,
    verticalArrangement = verticalArrangement,
    horizontalAlignment = horizontalAlignment,
    flingBehavior = flingBehavior,
    userScrollEnabled = userScrollEnabled,
    content = content,
  )
}

/**
 * This is a wrapper around [rememberLazyListState] that adds the preferred scroll value for each
 * key/group combination. This allows for the scroll position to be restored when the calling
 * composable is remounted.
 */
@Composable
fun rememberForeverLazyListState(
  key: String,
  group: String = "",
  initialFirstVisibleItemIndex: Int = 0,
  initialFirstVisibleItemScrollOffset: Int = 0,
): LazyListState {
  // The initializer runs only when rememberSaveable has no saved state; after a configuration
  // change LazyListState.Saver restores the position and the map is not read.
  val scrollState = rememberSaveable(saver = LazyListState.Saver) {
    restoreScrollState(key, group, initialFirstVisibleItemIndex, initialFirstVisibleItemScrollOffset)
  }

  // The Unit key registers the effect once per entry into composition; ScrollStateSaverEffect is
  // returned as the dispose result, so the position is captured when the composable leaves.
  DisposableEffect(Unit) {
    ScrollStateSaverEffect(scrollState, key, group)
  }
  return scrollState
}

/**
 * Gives ScrollStateSaverEffect write access to the private map.
 */
internal fun getScrollStates(): MutableMap<String, KeyParams> = selfScrollState

private fun restoreScrollState(
  key: String,
  group: String,
  index: Int,
  scrollOffset: Int,
): LazyListState {
  // Example: with KeyParams("a", 5, 40) stored under "list", a call with group "a" starts at item
  // 5, offset 40; group "b" falls back to the passed index and offset.
  return selfScrollState[key]
    ?.takeIf { it.params == group }
    ?.let {
      LazyListState(it.index, it.scrollOffset)
    }
    ?: LazyListState(index, scrollOffset)
}
