/*
 * Shows the ticket option selection screen in Compose and turns user actions into navigation. When
 * the view is ready, the view model is seeded with the ticket order from the navigation arguments.
 * The screen then observes the option state and the loading flag. It shows a loading state until
 * option state is non-null, and after that shows the option list and a select button. Toggling an
 * option goes back to the view model along with the current order. Validity details and links open
 * their own destinations. The select button reports selection analytics and moves on with the
 * current order.
 */
package nl.dralara.ui.features.ticketing.fenveto

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.fragment.navArgs
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors
import navigation.navigate
import nl.dralara.R
import nl.dralara.domain.Result
import nl.dralara.ui.features.ticketing.domain.TicketOrder
import nl.dralara.ui.features.ticketing.domain.TicketValidityDetails
import components.NTContentState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.material3.ExperimentalMaterial3Api
import fenveto.FenveToFragmentArgs
import fenveto.FenveToViewModel
import fenveto.FenveToList
import fenveto.FenveToContent
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.IconType

public class FenveToFragment : FenveToFragmentBase() {
  public override val screenNameRes: Int = 2132017472

  private val viewModel: FenveToViewModel by viewModels()

  private val navArgs: FenveToFragmentArgs by navArgs()

  private fun navigateToValidityDetails(validityDetails: TicketValidityDetails) {
    navigate(FenveToFragmentDirections.toTicketValidity(validityDetails))
  }

  private fun updateOrderState(ticketOrder: TicketOrder) {
    if (ticketOrder.selectedOptions != null) {
      // Reports how many options there are, how many are disabled and how many are selected
      analyticsService.trackTicketSelection(
        ticketOrder.selectedOptions.size,
        ticketOrder.selectedOptions.count { it.disabled },
        ticketOrder.selectedOptions.count { it.isSelected },
      )
    }
    // Navigation happens even when selectedOptions is null; only the analytics call is skipped in
    // that case.
    navigate(FenveToFragmentDirections.toTicketOrder(ticketOrder))
  }

  private fun navigateToUrl(url: String) {
    navigate(FenveToFragmentDirections.toUrl(url))
  }

  public override fun onViewReady(view: View, initialState: Boolean) {
    // Runs on every call, whatever initialState is, so the view model receives the argument order
    // each time the view becomes ready.
    viewModel.initTicketOrder(navArgs.ticketOrder)
  }

  @OptIn(ExperimentalMaterial3Api::class)
  @Composable
  public override fun ComposableScreen() {
    // The content maps a null option state to Result.Loading and any other value to
    // Result.Success, so this mapping never hands NTContentState a failure. isLoading starts as
    // true until loadingFlow emits.
    NTScaffold(
      title = stringResource(R.string.ticket_select),
      colors = TopAppBarDefaults.backgroundTopAppBarColors(),
      navigationIcon = { topAppBarBackButton() },
      content = {
        val optionResult by viewModel.optionStateFlow.observeAsState()
        val isLoading by viewModel.loadingFlow.observeAsState(true)
        NTContentState(
          result = optionResult?.let { Result.Success(it) } ?: Result.Loading,
          modifier = Modifier.fillMaxWidth(),
          onRetry = { viewModel.refreshOptions() },
          content = { optionState ->
            FenveToContent(
              isLoading = isLoading,
              content = {
                if (optionState != null) {
                  // The toggle lambda passes the ticketOrder from the optionState being drawn, so
                  // a toggle always refers to the order shown in this composition.
                  FenveToList(optionState.listItems, { optionId -> viewModel.toggleOption(optionId,
                      optionState.ticketOrder) }, { validityDetails -> navigateToValidityDetails(validityDetails)
                      }, { url -> navigateToUrl(url) })
                }
              },
              button = {
                NTButton(stringResource(R.string.ticket_select_button), { optionState?.ticketOrder?.also{
                      // Acts only when both optionState and its ticketOrder are non-null. The
                      // button is enabled only when isInfoComplete is true, and a null state
                      // counts as false.
                      updateOrderState(it)
                    } }, style = ButtonStyle.PrimaryFullWidth, icon = IconType.Action, enabled =  optionState?.isInfoComplete ?: false)
              },
            )
          },
        )
      }
    )
  }
}
