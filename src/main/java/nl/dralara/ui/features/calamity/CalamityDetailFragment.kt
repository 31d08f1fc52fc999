/*
 * Shows the details of one calamity passed in as a navigation argument. The fragment hands that
 * calamity to its view model when the view is ready. The Compose screen then observes the view
 * model's result and passes it to NTContentState, whose lambda renders the calamity as a
 * scrollable text column.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package nl.dralara.ui.features.calamity

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import app.theme.DimenTokens
import app.theme.AppTheme
import nl.dralara.R
import nl.dralara.domain.Calamity
import ui.calamity.CalamityDetailFragmentArgs
import ui.calamity.CalamityDetailViewModel
import components.NTContentState
import ui.components.nativecomposable.NTScaffold
import ui.components.nativecomposable.NTText
import ui.components.nativecomposable.negativeProminentTopAppBarColors

/**
 * Screen for calamity details.
 */
class CalamityDetailFragment : BaseCalamityDetailFragment() {

    override val screenNameRes: Int? = R.string.ga_screennaam_calamity_detail

    private val viewModel: CalamityDetailViewModel by viewModels()
    private val args: CalamityDetailFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // The navigation argument reaches the view model before the base class's onViewReady runs,
        // so the calamity is already set when that call continues.
        viewModel.setCalamity(args.calamity)
        super.onViewReady(view, initialState)
    }

    @Composable
    override fun ComposableScreen() {
        NTScaffold(
            title = stringResource(R.string.calamity_capital),
            navigationIcon = { topAppBarBackButton() },
            colors = TopAppBarDefaults.negativeProminentTopAppBarColors(),
            content = { CalamityDetailContentState(viewModel = viewModel) },
        )
    }

    @Composable
    fun CalamityDetail(calamity: Calamity, modifier: Modifier = Modifier) {
        // verticalScroll comes before padding, so the 16 padding sits inside the scrolled area and
        // moves with the text rather than staying fixed around it.
        Column(
            modifier = modifier
                .verticalScroll(rememberScrollState())
                .padding(DimenTokens.dimension16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            NTText(text = calamity.title, style = AppTheme.typography.boldXL)
            NTText(
                text = calamity.subTitle,
                modifier = Modifier.padding(top = DimenTokens.dimension05),
                style = AppTheme.typography.boldMedium,
            )
            // Only the summary is centred; the title, subtitle and content keep the column's start
            // alignment.
            NTText(
                text = calamity.summary,
                modifier = Modifier.padding(top = DimenTokens.dimension07),
                style = AppTheme.typography.regularMedium,
                textAlign = TextAlign.Center,
            )
            NTText(
                text = calamity.content,
                modifier = Modifier.padding(top = DimenTokens.dimension05),
                style = AppTheme.typography.regularMedium,
            )
        }
    }

    /**
     * Takes the view model as a parameter instead of reading the field, so the caller chooses
     * which instance supplies the result.
     */
    @Composable
    fun CalamityDetailContentState(viewModel: CalamityDetailViewModel) {
        // observeAsState has no initial value here, so calamityResult is null until the LiveData
        // first emits.
        val calamityResult by viewModel.calamityResult.observeAsState()

        // While the result is null, nothing is drawn inside the scaffold.
        calamityResult?.let {
            NTContentState(it) { calamity ->
                CalamityDetail(calamity)
            }
        }
    }
}
