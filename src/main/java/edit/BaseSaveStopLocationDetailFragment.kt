/*
 * Draws a screen for editing a saved stop location from the view model's edit state and leaves the
 * save action, trailing content and navigation to subclasses. The edit state is observed as
 * Compose state and passed to SaveStopLocationDetailComposable. User callbacks go back to the view
 * model (setDisplayName, clear) or to the abstract navigation hooks. Once the view is ready, an
 * action result on locationState triggers navigateAfterCompletion.
 */
package edit

import android.view.View
import androidx.compose.foundation.layout.ColumnScope
import androidx.annotation.StringRes
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import ui.components.nativecomposable.IconType
import ui.components.nativecomposable.NTScaffold

abstract class BaseSaveStopLocationDetailFragment : PlannerUiStateFactory() {
    /**
     * Supplied by subclasses; the screen and the completion observer both read this one instance.
     */
    abstract val viewModel: SaveStopLocationViewModel

    @get:StringRes
    protected abstract val titleResId: Int

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        // Registered after super.onViewReady, so reaching any result the view model posts to
        // locationState leaves the screen through navigateAfterCompletion.
        viewModel.locationState.observeActionResult {
            navigateAfterCompletion()
        }
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        // Stays null until the view model's init seeds a state, and the composable is then handed
        // null.
        val editUiState by viewModel.editState.observeAsState()

        NTScaffold(
            stringResource(titleResId),
            navigationIcon = { topAppBarBackButton() },
            actions = {
                renderSaveAction(editUiState?.location?.isSaved == true)
            },
        ) {
            SaveStopLocationDetailComposable(
                uiState = editUiState,
                onNavigateToSearch = ::navigateToSearchFragment,
                onNicknameChanged = { viewModel.setDisplayName(it) },
                onClickDelete = { viewModel.clear() },
                onPlace = ::navigateAfterCompletion,
                trailing = { renderContent(it) },
            )
        }
    }

    @Composable
    protected abstract fun renderSaveAction(locationSaved: Boolean)

    @Composable
    abstract fun ColumnScope.renderContent(
        iconType: IconType,
    )

    abstract fun navigateAfterCompletion()

    abstract fun navigateToSearchFragment()
}
