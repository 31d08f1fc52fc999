/*
 * Wraps the Material 3 ModalBottomSheet in a visibility gate and fills in theme defaults for
 * shape, colors and top padding. It also provides a close button that must sit inside the sheet's
 * Box content, plus a helper that adds up a triple of Dp values. The close button is an extension
 * on BoxScope, so it can only be called from the content lambda, where it aligns itself to the
 * top-right corner.
 */
package ui.components.nativecomposable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.DimenTokens.dimension12
import app.theme.smallCorner

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun NTModalBottomSheet(
  visible: Boolean,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier.padding(top = dimension12),
  sheetState: SheetState = rememberModalBottomSheetState(),
  containerColor: Color = AppTheme.colors.surface,
  contentColor: Color = AppTheme.colors.onSurface,
  dragHandle: @Composable (() -> Unit)? = {
    BottomSheetDefaults.DragHandle()
  },
  content: @Composable BoxScope.() -> Unit
) {
    // When visible is false the sheet is not composed at all, so closing depends on the caller
    // setting visible to false, typically from onDismissRequest.
    if (visible) {
        ModalBottomSheet(
          onDismissRequest = onDismissRequest,
          modifier = modifier,
          sheetState = sheetState,
          shape = smallCorner,
          containerColor = containerColor,
          contentColor = contentColor,
          dragHandle = dragHandle
        ) {
            // The Box gives content a BoxScope receiver, which NTModalSheetCloseButton requires.
            Box {
                content()
            }
        }
    }
}

@Composable
public fun BoxScope.NTModalSheetCloseButton(
  onClick: () -> Unit,
  modifier: Modifier = Modifier,
  color: Color = AppTheme.colors.iconActive
) {
    // Padding is applied before align, so the 6 dp inset keeps the 28 dp button off the sheet's
    // top-right edge.
    val elevateShadowMod = modifier.padding(6.dp).align(Alignment.TopEnd)
    circleIconButton(
      iconType = IconType.Close,
      onClick = onClick,
      modifier = elevateShadowMod,
      size = 28.dp,
      containerColor = color,
      iconModifier = Modifier.size(12.dp)
    )

}

/**
 * Sums the three components, for example Triple(4.dp, 8.dp, 12.dp) gives 24.dp.
 */
public fun Triple<Dp, Dp, Dp>.totalPaddingDp(): Dp {
    return first + second + third
}
