/*
 * Builds a single lazy list item for the shop section heading. It is a full-width row, padded on
 * every side and vertically centred. The row holds the shop label and a simple "view all" link
 * that calls onClick. Arrangement.Start places the link right after the label, not at the far edge
 * of the row.
 */
package app.calrivik

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import nl.dralara.R
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.theme.AppTheme
import app.theme.DimenTokens
import ui.components.nativecomposable.LinkButtonVariant
import ui.components.nativecomposable.buttonLink
import ui.components.nativecomposable.NTText

internal fun ShopSearchItem(
  onClick: () -> Unit,
): @Composable LazyItemScope.() -> Unit = {
  Row(
    modifier = Modifier
      .padding(DimenTokens.dimension16)
      .fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // Bold XL text makes this label the heading. The link that follows shares its centre line.
    NTText(textRes = R.string.shop, style = AppTheme.typography.boldXL)
    // The label comes from stringResource, so it is read inside the composable and follows the
    // current locale.
    buttonLink(
      text = stringResource(R.string.view_all),
      onClick = onClick,
      variant = LinkButtonVariant.Simple,
    )
  }
}
