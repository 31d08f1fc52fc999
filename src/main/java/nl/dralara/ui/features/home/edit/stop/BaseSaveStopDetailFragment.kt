/*
 * Shared base for the save-stop detail screens: it binds the screen to a SaveStopViewModel,
 * supplies the title and label resources, and puts a delete control where the save action goes.
 */
package nl.dralara.ui.features.home.edit.stop

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import ui.components.custom.DeleteButtonWithDialog
import edit.BaseSaveStopLocationDetailFragment
import ui.components.nativecomposable.IconType
import nl.dralara.R
import app.savestop.SaveStopViewModel
import ui.helpers.emptyComposable

abstract class BaseSaveStopDetailFragment : BaseSaveStopLocationDetailFragment() {
    /**
     * viewModels() scopes the view model to this fragment and creates it lazily on first access.
     */
    override val viewModel: SaveStopViewModel by viewModels()
    override val titleResId: Int get() = R.string.generic_save_stop
    val labelRes: Int get() = R.string.generic_name

    @Composable
    override fun renderSaveAction(enabled: Boolean) {
        val clearStopDialogTitle = stringResource(R.string.dialog_clear_stop_title)
        val clearStopDialogText = stringResource(R.string.dialog_clear_stop_text)

        // isVisible follows enabled, so the control appears only while the base screen enables its
        // save action, and deleteStop is passed as the positive-button callback.
        DeleteButtonWithDialog(
            isVisible = enabled,
            dialogTitle = clearStopDialogTitle,
            buttonContentDescription = clearStopDialogText,
            positiveButtonClick = { viewModel.deleteStop() }
        )
    }

    @Composable
    override fun ColumnScope.renderContent(selectedNTIconType: IconType) {
        emptyComposable()
    }
}
