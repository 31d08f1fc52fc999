/*
 * Wraps a row so that swiping it from end to start fires a delete callback, with a trailing delete
 * icon drawn on a colored background behind it. The swipe state is remembered across
 * recompositions and read on each one, and a LaunchedEffect turns the settled EndToStart value
 * into the callback. Start-to-end dismissal is disabled, so only end-to-start swipes can reach the
 * callback.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import app.theme.DimenTokens.dimension16

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun NTSwipeToDismissBox(
  onDismissAction: () -> Unit,
  backgroundColor: Color = AppTheme.colors.swipeBackground,
  iconColor: Color = AppTheme.colors.onAccent,
  content: @Composable RowScope.() -> Unit
) {
    // The state uses default thresholds and is not reset here, so after a dismissal the row stays
    // in EndToStart until the caller removes it from composition or keys it anew.
    val swipeToDismissState = rememberSwipeToDismissBoxState()
    val shouldDeleteWhenUserSwipeToLeft =
      swipeToDismissState.currentValue == SwipeToDismissBoxValue.EndToStart
    // This check runs in an effect keyed on the dismissed flag, so onDismissAction is called once
    // each time the state reaches EndToStart.
    LaunchedEffect(shouldDeleteWhenUserSwipeToLeft) {
        if (shouldDeleteWhenUserSwipeToLeft) {
            onDismissAction()
        }
    }
    SwipeToDismissBox(
      state = swipeToDismissState,
      backgroundContent = {
          NTSwipeToDismissBoxBackground(
            backgroundColor = backgroundColor,
            iconColor = iconColor
          )
      },
      enableDismissFromStartToEnd = false,
      content = content
    )
}

@Composable
public fun NTSwipeToDismissBoxBackground(
  backgroundColor: Color = AppTheme.colors.swipeBackground,
  iconColor: Color = AppTheme.colors.onAccent
) {
    // Arrangement.End plus the dimension16 end padding places the icon near the trailing edge, the
    // side that an end-to-start swipe uncovers.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .background(backgroundColor)
        .padding(end = dimension16),
      horizontalArrangement = Arrangement.End,
      verticalAlignment = Alignment.CenterVertically
    ) {
        NTIconOfType(
          iconType = IconType.Delete,
          color = iconColor
        )
    }
}
