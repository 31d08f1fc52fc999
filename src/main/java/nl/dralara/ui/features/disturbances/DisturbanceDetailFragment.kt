/*
 * Shows one disturbance on a Compose screen hosted in a fragment. onViewReady feeds the view
 * model, either by loading an id from the navigation arguments or by posting a disturbance object
 * passed in them, and calls the base implementation after that. ComposableScreen wraps the content
 * in a scaffold whose body observes the view model's view state. Through NTContentState, that
 * state is drawn as a title followed by one header-and-body block per subject.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package nl.dralara.ui.features.disturbances

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.disturbances.DisturbanceDetailFragmentArgs
import app.disturbances.DisturbanceDetailViewModel
import app.disturbances.DisturbanceDetailViewState
import app.theme.AppTheme
import app.theme.DimenTokens.itemSpacing
import app.theme.DimenTokens.textSpacing
import nl.dralara.R
import nl.dralara.services.api.model.ApiDisturbanceSubject
import components.NTContentState
import ui.components.nativecomposable.NTLazyColumn
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.backgroundTopAppBarColors

class DisturbanceDetailFragment : BaseDisturbanceDetailFragment() {
    private val viewModel by viewModels<DisturbanceDetailViewModel>()
    private val args by navArgs<DisturbanceDetailFragmentArgs>()
    
    override val screenNameRes: Int? = null
    
    override fun onViewReady(view: View, initialState: Boolean) {
        val disturbanceId = args.disturbanceId
        
        // Load by id when one is given, otherwise show the disturbance passed in the arguments
        if (!disturbanceId.isNullOrBlank()) {
            viewModel.selectDisturbance(disturbanceId)
            
            // The same analytics event is logged here and in the fallback branch, so it fires
            // whichever way the disturbance arrives.
            analyticsService.logEventIdOnly(R.string.analytics_events_stops_selected)
        } else {
            val disturbance = args.disturbance
            
            // If the id is null or blank and no disturbance object is passed either, the view
            // model is not fed and no event is logged.
            disturbance?.let {
                viewModel.postDisturbance(it)
                
                analyticsService.logEventIdOnly(R.string.analytics_events_stops_selected)
            }
        }
        
        super.onViewReady(view, initialState)
    }
    
    @Composable
    override fun ComposableScreen() {
        NTScaffold(
            title = stringResource(R.string.disturbances_screen_title),
            navigationIcon = { topAppBarBackButton() },
            colors = TopAppBarDefaults.backgroundTopAppBarColors(),
        ) {
            DisturbanceDetailContentState(viewModel)
        }
    }
    
    @Composable
    fun DisturbanceDetailContentState(viewModel: DisturbanceDetailViewModel) {
        // This stays null until the LiveData first emits, and nothing is drawn inside the scaffold
        // before then.
        val result by viewModel.viewState.observeAsState()
        result?.let {
            NTContentState(
                result = it,
                onRetry = viewModel.refreshId(),
            ) { viewState ->
                DisturbanceDetail(viewState = viewState)
            }
        }
    }
    
    @Composable
    fun DisturbanceDetail(viewState: DisturbanceDetailViewState) {
        NTLazyColumn(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(itemSpacing)
        ) {
            // The title is always the first list item, and the subjects follow in their list
            // order, spaced by itemSpacing.
            item {
                DisturbanceDetailTitle(title = viewState.title)
            }
            
            // An empty subject list leaves only the title.
            items(viewState.subjects) {
                DisturbanceDetailItem(item = it)
            }
        }
    }
    
    @Composable
    fun DisturbanceDetailTitle(title: String) {
        NTText(text = title, style = AppTheme.typography.boldXL)
    }
    
    @Composable
    fun DisturbanceDetailItem(item: ApiDisturbanceSubject) {
        // Each subject is a bold header with its body text placed textSpacing below it.
        Column {
            NTText(text = item.header, style = AppTheme.typography.boldMedium)
            NTText(modifier = Modifier.padding(top = textSpacing), text = item.body)
        }
    }
}
