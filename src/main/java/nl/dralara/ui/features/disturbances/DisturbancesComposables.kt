package nl.dralara.ui.features.disturbances

import app.ads.AdsManager
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import ui.components.nativecomposable.NTCardClickable
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.getTextFieldColors
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.NTTopBarSearchBar
import app.theme.DimenTokens
import app.theme.AppTheme

/**
 * The whole card is the click target. The title sits above a subtitle in the secondary text
 * colour, with dimension02 of spacing between them.
 */
@Composable
fun DisturbanceItem(
  title: String,
  subTitle: String,
  onClick: () -> Unit,
  modifier: Modifier = Modifier
) {
  NTCardClickable(modifier = modifier, onClick = onClick) {
    Column(
      modifier = Modifier
        .padding(DimenTokens.dimension05),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      NTText(
        text = title,
        style = AppTheme.typography.boldLarge
      )
      NTText(
        modifier = Modifier
          .padding(top = DimenTokens.dimension02),
        text = subTitle,
        style = AppTheme.typography.regularMedium,
        color = AppTheme.colors.textSecondary
      )
    }
  }
}

@Composable
fun DisturbanceTopBarSearchBar(
  textFieldValue: TextFieldValue,
  backgroundColor: Color,
  onValueChanged: (TextFieldValue) -> Unit
) {
  // The placeholder is the top bar's content colour (onBackground, as its title) at 70% alpha and
  // the cursor is full onBackground, so hint text looks fainter than what the user types.
  val inputColors = getTextFieldColors(
    containerColor = Color.White.copy(alpha = 0.15f),
    cursorColor = AppTheme.colors.onBackground,
    placeholderColor = AppTheme.colors.onBackground.copy(alpha = 0.7f)
  )

  NTTopBarSearchBar(
    textFieldValue = textFieldValue,
    backgroundColor = backgroundColor,
    colors = inputColors,
    // string resource id of the placeholder text
    placeholder = 2132018010,
    onValueChange = onValueChanged
  )
}

/**
 * Advertisement rows get no click handler. Only disturbance rows call onDisturbanceItemClicked, and they pass
 * the list item back unchanged.
 */
@Composable
fun DisturbancesList(
  items: List<DisturbanceListItem>,
  onDisturbanceItemClicked: (DisturbanceListItem.DisturbanceItem) -> Unit,
  modifier: Modifier = Modifier,
  adsManager: AdsManager
) {
  NTLazyColumn(
    modifier = modifier,
  ) {
    // No key is given, so rows are tracked by position. Inserting or removing an item shifts any
    // remembered row state, including ad views, onto its neighbours.
    items(items) { item ->
      when (item) {
        is DisturbanceListItem.DisturbanceItem -> DisturbanceItem(
          title = item.title,
          subTitle = item.subject,
          onClick = { onDisturbanceItemClicked(item) }
        )
        is DisturbanceListItem.Advertisement -> adsManager.showAdView(
          parameters = item.advertisementParameters
        )
      }
    }
  }
}
