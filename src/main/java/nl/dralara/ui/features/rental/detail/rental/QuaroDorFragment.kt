/*
 * Shows the details of one rental facility in a Compose screen hosted by a fragment. When the view
 * is ready, it asks the view model for details keyed by the navigation arguments, announces
 * loading to accessibility services and logs a screen view. The composable screen observes the
 * view model's details LiveData. It builds the title from that data and routes the back, refresh,
 * link, map and phone actions back to the fragment or view model.
 */
package nl.dralara.ui.features.rental.detail.rental

import analytics.toolbarTitle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.domain.Result
import app.platform.ResourceService
import app.rental.ui.QuaroDorScreen
import app.quarodor.QuaroDorFragmentArgs
import app.quarodor.RentalDetailsViewModel
import app.quarodor.QuaroDorScreenContent
import app.quarodor.QuaroDorViewState
import nl.dralara.services.OpenStreetMapService
import app.android.util.dialPhone
import app.android.util.openInMaps

class QuaroDorFragment : HiltQuaroDorFragment() {
    private val viewModel: RentalDetailsViewModel by viewModels()

    private val navArgs by navArgs<QuaroDorFragmentArgs>()

    @Inject
    lateinit var openStreetMapService: OpenStreetMapService

    @Inject
    lateinit var resourceService: ResourceService

    override val screenNameRes: Int? = null

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        super.onViewReady(view, initialState)
        // Starts the load whose outcome arrives through viewModel.details, which ComposableScreen
        // observes.
        viewModel.requestDetails(navArgs.facilityId, navArgs.rentalModality)

        view.announceForAccessibility(getString(R.string.a11y_loading_rental_details))

        setToolbarTitle()
    }

    @Composable
    override fun ComposableScreen() {
        // Until the LiveData emits, the screen renders Result.Loading.
        val result by viewModel.details.observeAsState(Result.Loading)
        // Falls back to an empty title whenever the result carries no value.
        val title = result.value?.title ?: ""

        // The content lambda casts each screen state to QuaroDorViewState, so any other state type
        // would throw ClassCastException.
        QuaroDorScreen(
            title,
            { topAppBarBackButton() },
            { viewModel.refresh() },
            result
        ) { screenState ->
            QuaroDorScreenContent(
                screenState as QuaroDorViewState,
                { openUrlWithCustomTabs(it) },
                { openInMaps(it, resourceService, openStreetMapService) },
                { requireActivity().dialPhone(it.url, it.missingApplicationRes) }
            )
        }
    }

    /**
     * Despite its name, this only logs a screen view to analytics, using a title chosen by the
     * rental modality.
     */
    private fun setToolbarTitle() {
        analyticsService.logScreenView(
            R.string.toolbar_title_rental_detail,
            analyticsService.toolbarTitle(navArgs.rentalModality)
        )
    }
}
