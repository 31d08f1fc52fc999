/*
 * Shows the departures of one stop, grouped by modality, in Compose. onViewReady passes the
 * navigation arguments to a view model scoped to this fragment. The screen observes the view
 * model's LiveData, titles the scaffold with the loaded name, and hands the result to
 * NTContentState, which uses refresh for both retry and refresh. The departure keys of the loaded
 * view state become pager pages, or an empty placeholder is shown when there are none. Tapping a
 * timetable navigates away only while the map service is off.
 */
package nl.dralara.ui.features.stop.details

import android.view.View
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText
import components.NTContentState
import core.StopsFetchService
import location.LocationProvider
import maps.OpenStreetMapService
import nl.dralara.R
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiTimetableRequest
import nl.dralara.base.ComposeFragment
import stopdetails.EmptyDepartures
import stopdetails.StopDepartures
import stopdetails.StopDetailsFragmentArgs
import stopdetails.StopDetailsViewModel
import app.theme.AppTheme
import app.theme.DimenTokens.spacingMedium

class StopDetailsFragment : ComposeFragment() {
    lateinit var locationProvider: LocationProvider
    lateinit var fetchService: StopsFetchService
    /**
     * Read during composition; if it is still unassigned then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var openStreetMapService: OpenStreetMapService

    override val screenNameRes: Int = R.string.main_title
    /**
     * Scoped to this fragment, so it survives configuration changes but not the fragment itself;
     * it is built on first access without locking.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, defaultViewModelProviderFactory).get(StopDetailsViewModel::class.java)
    }
    private val args by navArgs<StopDetailsFragmentArgs>()

    override fun onViewReady(
        view: View,
        initialState: Boolean,
    ) {
        super.onViewReady(view, initialState)
        // Runs on every onViewReady call, whatever initialState says.
        viewModel.load(args)
    }

    @Composable
    override fun ComposableScreen() {
        // Null until the LiveData first emits, so the title falls back to an empty string and no
        // content is drawn until then.
        val result by viewModel.state.observeAsState()
        val title = result?.value?.name ?: ""
        NTScaffold(
            title,
            { NavigationIcon() },
        ) {
            // Copied to a local because a delegated property cannot be smart-cast to non-null.
            val currentResult = result
            if (currentResult != null) {
                NTContentState(
                    currentResult,
                    onRetry = viewModel::refresh,
                    onRefresh = viewModel::refresh,
                ) { viewState ->
                    val modalities = viewState.departures.keys.map { it }
                    BoxWithConstraints {
                        // Width measured by BoxWithConstraints, passed on to StopDepartures.
                        val maxLineWidth = maxWidth
                        // The same state drives this column's scrolling and is passed to
                        // StopDepartures, so both work on one scroll position.
                        val scrollState = rememberScrollState()
                        Column(
                            modifier =
                                Modifier
                                    .fillMaxWidth()
                                    .verticalScroll(scrollState),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            NTText(
                                modifier = Modifier.padding(top = spacingMedium),
                                textRes = R.string.stop_details_departures_title,
                                style = AppTheme.typography.boldLarge,
                            )
                            if (modalities.isEmpty()) {
                                EmptyDepartures()
                            } else {
                                // Page count follows the modality list, for example two keys give
                                // two pages.
                                val pagerState = rememberPagerState { modalities.size }
                                // Lambda slot that renders an advertisement for the given
                                // parameters through advertisementManager.
                                val advertisement: @Composable (ApiAdvertisementParameters) -> Unit = { params ->
                                    advertisementManager.Advertisement(params)
                                }
                                // Timetable navigation is only offered while the map service is not in use
                                val onTimetableClick: ((ApiTimetableRequest, String) -> Unit)? =
                                    if (!openStreetMapService.isEnabled()) {
                                        { request, clusterCode -> navigateToTimetable(request, clusterCode) }
                                    } else {
                                        // With null, no timetable callback reaches StopDepartures.
                                        null
                                    }
                                StopDepartures(
                                    scrollState,
                                    modalities,
                                    maxLineWidth,
                                    viewState,
                                    pagerState,
                                    advertisement,
                                    onTimetableClick,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    private fun navigateToTimetable(
        timetableRequest: ApiTimetableRequest,
        clusterCode: String,
    ) {
        // Passes both the request and the cluster code as arguments of the timetable destination.
        navigate(StopDetailsFragmentDirections.actionToTimetable(timetableRequest, clusterCode))
    }
}
