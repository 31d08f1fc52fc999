/*
 * Shows a stop's departures on a Compose screen hosted by a fragment. When the view is ready, the
 * navigation arguments go to the view model. The composable observes the view model's LiveData
 * state, shows its title in the scaffold and passes the loaded result to a content-state wrapper,
 * with refresh used for both retry and action. Each key of the departures map becomes a pager
 * page, and an empty map shows an empty view instead. The timetable click is only offered while
 * the map service reports itself disabled.
 */
package nl.dralara.ui.features.stop_details

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText
import analytics.RemoteConfigService
import dagger.hilt.android.AndroidEntryPoint
import app.text.ScheduleFormatter
import javax.inject.Inject
import nl.dralara.services.OpenStreetMapService
import navigation.navigateTo
import nl.dralara.R
import nl.dralara.services.api.model.ApiAdvertisementParameters
import nl.dralara.services.api.model.ApiTimetableRequest
import components.NTContentState
import stopdetails.EmptyView
import ui.stopdetails.StopDetailsFragmentArgs
import stopdetails.StopDetailsPage
import ui.stopdetails.StopDetailsViewModel
import app.theme.DimenTokens
import app.theme.AppTheme

@AndroidEntryPoint
class StopDetailsFragment : HiltStopDetailsFragment() {

    @Inject lateinit var remoteConfigService: RemoteConfigService
    @Inject lateinit var formatter: ScheduleFormatter
    /**
     * Read in ComposableScreen to decide whether departures link to the timetable screen.
     */
    @Inject lateinit var openStreetMapService: OpenStreetMapService

    override val screenNameRes = R.string.audiences_titlebar_stop

    /**
     * Scoped to this fragment by viewModels(), so state survives configuration changes while the
     * fragment lives.
     */
    private val viewModel: StopDetailsViewModel by viewModels()
    /**
     * Parsed lazily from the fragment's arguments bundle on first access.
     */
    private val args: StopDetailsFragmentArgs by navArgs()

    /**
     * Only reached through the onTimetableClick lambda built in ComposableScreen, which passes the
     * request and cluster code through unchanged as navigation arguments.
     */
    private fun navigateToTimetable(timetableRequest: ApiTimetableRequest, clusterCode: String) {
        navigateTo(StopDetailFragmentDirections.actionStopDetailFragmentToTimetableFragment(
            timetableRequest = timetableRequest,
            clusterCode = clusterCode
        ))
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // Runs after the base setup on every view-ready call, whatever initialState is, so the
        // view model always receives the stop arguments.
        viewModel.loadArguments(args)
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // observeAsState yields null until the LiveData first emits; the title falls back to an
        // empty string whenever the state or its inner value is null.
        val state = viewModel.state.observeAsState()
        var title = state.value?.value?.title ?: ""

        NTScaffold(
            title = title,
            navigationIcon = {
                topAppBarBackButton()
            },
            content = {
                val stopDetailsViewStateResult = state.value
                if (stopDetailsViewStateResult != null) {
                    // Only composed once a result exists; the wrapper decides what to draw for the
                    // result and calls content with the view state.
                    NTContentState(
                        result = stopDetailsViewStateResult,
                        onRetry = viewModel::refresh,
                        onAction = viewModel::refresh,
                        content = { viewState ->
                            val modePreferences = viewState.departures.keys.toList()
                            BoxWithConstraints {
                                // Remembered so the scroll position survives recomposition.
                                val scrollState = rememberScrollState()
                                Column(modifier = Modifier
                                    .fillMaxWidth()
                                    .verticalScroll(scrollState), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start){

                                    // Heading drawn above both the empty view and the pager.
                                    NTText(textRes = R.string.vervoerder_overview,
                                        modifier = Modifier.padding(
                                            top = DimenTokens.dimension16),
                                        style = AppTheme.typography.boldXL)

                                    // The mode list is the departures map's keys, so a map with no
                                    // entries leads here.
                                    if (modePreferences.isEmpty()) {
                                        EmptyView()
                                    } else {
                                        // The page count tracks the mode list, so three modes give
                                        // three pages.
                                        val pagerState =
                                            rememberPagerState(pageCount = {
                                                modePreferences.size
                                            })

                                        // Delegates ad rendering to adsManager from the base
                                        // class, so StopDetailsPage stays free of ad logic.
                                        val onRenderAd: @Composable (ApiAdvertisementParameters) -> Unit = { ad ->
                                            adsManager.showAdView(ad)
                                        }
                                        // For example, when isEnabled() returns true the handler
                                        // is null and StopDetailsPage gets no timetable action;
                                        // when it returns false, a click navigates.
                                        val onTimetableClick: ((ApiTimetableRequest, String) -> Unit)? = if (!openStreetMapService.isEnabled()) { request, clusterCode ->
                                            navigateToTimetable(request, clusterCode = clusterCode)
                                        } else null
                                        // maxHeight comes from the enclosing BoxWithConstraints,
                                        // so the page can size itself to the space available.
                                        StopDetailsPage(
                                            modePreferences = modePreferences,
                                            maxHeight = this@BoxWithConstraints.maxHeight,
                                            viewState = viewState,
                                            pagerState = pagerState,
                                            onRenderAd = onRenderAd,
                                            onTimetableClick = onTimetableClick
                                        )
                                    }

                                }
                            }
                        }
                    )
                }
            }
        )
    }
}
