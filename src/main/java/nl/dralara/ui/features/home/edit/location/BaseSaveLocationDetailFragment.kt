/*
 * Supplies the location-specific parts of the shared save detail screen. It adds a delete button
 * with a dialog, whose callback calls viewModel.delete(), and an icon picker that writes the
 * chosen icon back through setIconType.
 */
package nl.dralara.ui.features.home.edit.location

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import ui.components.custom.DeleteButtonWithDialog
import ui.components.nativecomposable.IconType
import edit.BaseSaveStopLocationDetailFragment
import edit.selectIconForLocation
import savelocation.SaveLocationViewModel

abstract class BaseSaveLocationDetailFragment : BaseSaveStopLocationDetailFragment() {
    /**
     * This view model is scoped to the fragment, so the subclasses and these composables share one
     * SaveLocationViewModel.
     */
    override val viewModel: SaveLocationViewModel by viewModels()

    @Composable
    override fun renderSaveAction(canSave: Boolean) {
        // Title and text string resources of the delete dialog
        DeleteButtonWithDialog(
            canSave,
            stringResource(2132018406),
            stringResource(2132017954),
        ) { viewModel.delete() }
    }

    // String resource id
    override val screenNameRes: Int = 2132017451

    // String resource id
    override val titleResId: Int = 2132018420

    @Composable
    override fun ColumnScope.renderContent(selectedNTIconType: IconType) {
        selectIconForLocation(selectedNTIconType) { viewModel.setIconType(it) }
    }
}
