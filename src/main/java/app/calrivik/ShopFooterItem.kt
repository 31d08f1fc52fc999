/*
 * Builds a single lazy list item that shows infoCard, padded above and on both sides, and calls
 * onClick for more information.
 */
package app.calrivik

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.DimenTokens

internal fun ShopFooterItem(
  onClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
  infoCard(
    onMoreInformationClick = onClick,
    modifier = Modifier
      .padding(top = DimenTokens.dimension09)
      .padding(horizontal = DimenTokens.dimension16),
  )
}
