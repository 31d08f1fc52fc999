/*
 * Shows a journey's price list in Compose and routes its button taps. Each refresh submits the
 * navigation arguments' price args to the view model: first when the view is ready, then again on
 * refresh or retry. The screen renders whatever result the view model's viewState LiveData holds.
 * Link buttons either dial a number or open a custom tab. The ticket button either runs a gated
 * order flow or navigates to an information page.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package nl.dralara.ui.features.journey.price

import android.content.Intent
import android.view.View
import analytics.JourneyActionMessage
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.fragment.navArgs
import app.android.util.dialPhone
import navigation.navigate
import app.journey.price.JourneyPriceFragmentArgs
import app.journey.price.JourneyPriceList
import app.journey.price.JourneyPriceViewModel
import app.journey.price.PriceButtonETicket
import app.journey.price.PriceLinkButton
import nl.dralara.R
import nl.dralara.domain.Result
import components.NTContentState
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.backgroundTopAppBarColors

class JourneyPriceFragment : JourneyPriceHiltFragment() {
  private val titleRes: Int = R.string.journey_price_title

  // The fragment itself owns the view model store
  private val storeOwner: ViewModelStoreOwner by lazy(LazyThreadSafetyMode.NONE) { this }

  /**
   * The view model is scoped to this fragment's own store, so it lives as long as the fragment and
   * is not shared with the activity. Extras and factory come from the owner when it supplies
   * defaults.
   */
  private val viewModel: JourneyPriceViewModel by createViewModelLazy(viewModelClass =
      JourneyPriceViewModel::class, storeProducer = { storeOwner.viewModelStore },
      extrasProducer = {
        storeOwner.let {
          if (it is HasDefaultViewModelProviderFactory)
            it.defaultViewModelCreationExtras
          else  CreationExtras.Empty
        }
      }, factoryProducer =  {
        storeOwner.let {
          if (it is HasDefaultViewModelProviderFactory)
            it.defaultViewModelProviderFactory
          else  defaultViewModelProviderFactory
        }
      })

  private val args: JourneyPriceFragmentArgs by navArgs()

  override val screenNameRes: Int? get() = titleRes

  override fun onViewReady(view: View, initialState: Boolean) {
    super.onViewReady(view, initialState)

    refresh()
  }

  @Composable
  override fun ComposableScreen() {
    // Before the LiveData emits, the state is Result.Loading. The inner value may be null while
    // nothing is loaded, so the title then falls back to an empty string.
    val uiState = viewModel.viewState.observeAsState(Result.Loading)
    val viewState = uiState.value.value

    NTScaffold(
        title = viewState?.title.orEmpty(),
        navigationIcon = { topAppBarCloseButton() },
        colors = TopAppBarDefaults.backgroundTopAppBarColors()) {
          NTContentState(uiState.value, onRefresh = { refresh() }, onRetry = { refresh() }) { viewState ->
            JourneyPriceList(viewState, ::handlePriceBottomItemOnCLick, ::handleTicketButtonOnClick)
          }
        }
  }

  private fun handlePriceBottomItemOnCLick(item: PriceLinkButton) {
    // Only an item whose intent type is exactly ACTION_DIAL dials. Every other type, including
    // null, opens the url in a custom tab.
    if (item.intentType == Intent.ACTION_DIAL) {
      activity?.dialPhone(item.url, R.string.phone_not_supported)
    } else {
      openUrlWithCustomTabs(item.url)
    }
  }

  private fun handleTicketButtonOnClick(item: PriceButtonETicket) {
    if (item.ticketsAvailable) {
      orderTicket(journeyId = item.journeyId)
    } else {
      openMoreInformation(moreInformationUrl = item.ticketsUnavailableFaqUrl)
    }
  }

  private fun orderTicket(journeyId: String) {
    // The tap is logged before the gated action. Navigation happens only if
    // performActionRequired runs the callback.
    analyticsService.logTicketsBuyClicked()
    performActionRequired(JourneyActionMessage.OrderTicket) {
      navigateToTicketOrder(journeyId)
    }
  }

  private fun navigateToTicketOrder(journeyId: String) {
    navigate(JourneyPriceFragmentDirections.toTicketOrder(journeyId))
  }

  private fun openMoreInformation(moreInformationUrl: String?) {
    navigate(JourneyPriceFragmentDirections.toMoreInformation(moreInformationUrl))
  }

  /**
   * Re-submitting the same args is how both the first load and every later refresh ask the view
   * model for data.
   */
  private fun refresh() {
    viewModel.submitArgs(args.priceArgs)
  }
}
