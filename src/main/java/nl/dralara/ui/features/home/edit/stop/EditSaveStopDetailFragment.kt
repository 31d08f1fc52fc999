/*
 * Edit variant of the save-stop detail screen: after the base setup in super.onViewReady it starts
 * the view model with both the current and the previous location from its navigation arguments.
 */
package nl.dralara.ui.features.home.edit.stop

import android.view.View
import androidx.navigation.fragment.navArgs
import nav.navigate
import app.savestop.EditSaveStopDetailFragmentArgs
import app.android.util.dismissKeyboard

class EditSaveStopDetailFragment : BaseSaveStopDetailFragment() {
  private val navArgs: EditSaveStopDetailFragmentArgs by navArgs()

  override fun onViewReady(view: View, initialState: Boolean) {
    super.onViewReady(view, initialState)
    viewModel.init(navArgs.normalLocation, navArgs.previousNormalLocation)
  }

  /**
   * Finishing only hides the keyboard; no navigation is issued here.
   */
  override fun navigateAfterCompletion() {
    dismissKeyboard()
  }

  override fun navigateToSearchFragment() {
    navigate(EditSaveStopDetailDirections.toStopSearch(navArgs.normalLocation))
  }
}
