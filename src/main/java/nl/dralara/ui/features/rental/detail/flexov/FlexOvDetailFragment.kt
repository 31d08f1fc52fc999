/*
 * Shows a rental proposal's details for the provider, location and modality taken from the
 * navigation arguments. When the view is ready, it asks the view model for details and makes an
 * accessibility announcement. The Compose screen observes the view model's loadJob and passes that
 * result, a back button and a retry hook to QuaroDorScreen. Content actions go to custom tabs,
 * email or the phone dialer.
 */
package nl.dralara.ui.features.rental.detail.flexov

import app.android.util.composeEmail
import app.android.util.dialPhone
import app.ads.AdsManager2
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.torberia.FlexOvDetailArgs
import app.torberia.FlexOvDetailScreenContent
import app.torberia.FlexOvViewModel
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.domain.Result
import app.platform.ResourceService
import app.rental.ui.QuaroDorScreen
import app.torberia.FlexOvViewState

class FlexOvDetailFragment : HiltFlexOvDetailFragment() {

    override val screenNameRes: Int = R.string.navigation_label_flexov
    private val viewModel: FlexOvViewModel by viewModels()
    /**
     * navArgs reads the fragment's arguments lazily, so args must only be touched once those
     * arguments exist.
     */
    private val args: FlexOvDetailArgs by navArgs()

    @Inject
    lateinit var tracker: AdsManager2

    @Inject
    lateinit var config: ResourceService

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // This runs on every onViewReady call, whatever initialState is, so details are requested
        // again each time. The provider argument is passed as the operator's name.
        viewModel.requestDetails(
            latLng = args.location,
            operatorName = args.provider,
            modalityType = args.modalityType
        )
        // The provider name fills the placeholder in the accessibility string.
        view.announceForAccessibility(getString(R.string.rental_proposal_details_screen_accessibility, args.provider))
    }

    @Composable
    override fun ComposableScreen() {
        // Until loadJob emits, Result.Loading is the state the screen starts in.
        val loadState by viewModel.loadJob.observeAsState(initial = Result.Loading)

        QuaroDorScreen(
            title = args.provider,
            navigationIcon = { topAppBarBackButton() },
            onRetry = { viewModel.refresh() },
            result = loadState
        ) { data ->
            FlexOvDetailScreenContent(
                data = data as FlexOvViewState,
                openLaunch = { openUrlWithCustomTabs(it) },
                openEmail = { requireActivity().composeEmail(it) },
                openTel = { requireActivity().dialPhone(it.url, it.missingApplicationRes) },
            )
        }
    }
}
