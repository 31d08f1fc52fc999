/*
 * Draws a panel for choosing how many route previews to show: a title, a row of three choices
 * (zero, four, six) and a cancel/save bar. Selection is read only from the passed options. Each
 * tap reports the tapped amount through onUserRoutePreviewClicked, so the highlight moves only
 * when the caller passes back updated options. Null options leave all three choices unselected.
 */
package app.planner.userroute

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import accessibility.accessibleClickable
import app.theme.AppTheme
import app.theme.DimenTokens
import nl.dralara.R
import nl.dralara.domain.RoutePreviewAmount
import nl.dralara.domain.UserRouteOptions
import ui.components.nativecomposable.NTCheckBoxCircle
import ui.components.nativecomposable.NTButtonBar
import ui.components.nativecomposable.NTText

@Composable
private fun PlannerUserRoute(
  options: UserRouteOptions?,
  onUserRoutePreviewClicked: (RoutePreviewAmount) -> Unit,
) {
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // The call order sets the left-to-right order of the choices. Only these three amounts can be
    // picked here.
    PlannerUserRouteAmount(RoutePreviewAmount.Zero, options, onUserRoutePreviewClicked)
    PlannerUserRouteAmount(RoutePreviewAmount.Four, options, onUserRoutePreviewClicked)
    PlannerUserRouteAmount(RoutePreviewAmount.Six, options, onUserRoutePreviewClicked)
  }
}

@Composable
private fun PlannerUserRouteAmount(
  amount: RoutePreviewAmount,
  options: UserRouteOptions?,
  onUserRoutePreviewClicked: (RoutePreviewAmount) -> Unit,
) {
  // Null options give null here, which equals none of the amounts, so nothing is shown as
  // selected.
  val isCurrentlySelected = options?.routePreviewAmount == amount
  // Zero uses a plain string rather than a plural resource, so the label never has to format a
  // count of 0.
  val label =
    if (amount.amount == 0) {
      stringResource(
        if (isCurrentlySelected) {
          R.string.user_route_amount_none_selected
        } else {
          R.string.user_route_amount_none_unselected
        },
      )
    } else {
      // The count is passed twice. The first picks the plural form and the second fills the format
      // argument, so Four resolves with quantity 4 and shows 4.
      pluralStringResource(
        if (isCurrentlySelected) {
          R.plurals.user_route_amount_selected
        } else {
          R.plurals.user_route_amount_unselected
        },
        amount.amount,
        amount.amount,
      )
    }
  // One tint is shared by the number and the image, so both change colour together with the
  // selection.
  val tint =
    if (isCurrentlySelected) AppTheme.colors.primary
    else AppTheme.colors.textSecondary
  // The label goes to accessibleClickable together with a handler, so a tap anywhere on the column
  // reports this amount.
  Column(
    modifier =
      Modifier.accessibleClickable(
        label,
        true,
        onClick = { onUserRoutePreviewClicked(amount) },
      ),
    verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension17),
    horizontalAlignment = Alignment.Start,
  ) {
    Row(
      horizontalArrangement = Arrangement.spacedBy(DimenTokens.dimension03, Alignment.Start),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Taps on the box report the same amount as taps on the column.
      NTCheckBoxCircle(
        checked = isCurrentlySelected,
        onCheckedChange = { onUserRoutePreviewClicked(amount) },
      )
      NTText(
        text = amount.amount.toString(),
        color = tint,
      )
    }
    // No content description is given. The column's label is the only text describing this choice.
    Image(
      painter = painterResource(amount.image),
      contentDescription = null,
      colorFilter = ColorFilter.tint(tint),
    )
  }
}

@Composable
fun UserRouteContent(
  options: UserRouteOptions?,
  onUserRoutePreviewClicked: (RoutePreviewAmount) -> Unit,
  onCancelClicked: () -> Unit,
  onSaveClicked: () -> Unit,
) {
  Column(
    modifier = Modifier
      .padding(DimenTokens.dimension16)
      .fillMaxWidth(),
    verticalArrangement = Arrangement.spacedBy(DimenTokens.dimension17),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    NTText(
      text = stringResource(R.string.user_route_title),
      style = AppTheme.typography.regularMedium,
    )
    // Cancel and save only forward to the caller, and nothing in this panel stores the chosen
    // amount.
    PlannerUserRoute(options, onUserRoutePreviewClicked)
    NTButtonBar(
      secondaryText = stringResource(id = R.string.generic_cancel),
      onSecondaryClick = onCancelClicked,
      primaryText = stringResource(id = R.string.generic_save),
      onPrimaryClick = onSaveClicked,
    )
  }
}
