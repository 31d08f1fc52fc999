/*
 * Builds a single lazy list item that shows the all_shops title, padded above and on both sides,
 * and passes onClick to it.
 */
package app.calrivik

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nl.dralara.R
import androidx.compose.ui.Modifier
import app.theme.DimenTokens

internal fun ShopHeaderItem(
  onClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
  title(
    R.string.all_shops,
    Modifier
      .padding(top = DimenTokens.dimension09)
      .padding(horizontal = DimenTokens.dimension16),
    onClick,
  )
}
