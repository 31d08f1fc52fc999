/*
 * Create variant of the save-stop detail screen: it starts the view model with a single location
 * and moves to the saved destination when done.
 */
package nl.dralara.ui.features.home.edit.stop

import android.view.View
import androidx.navigation.fragment.navArgs
import nav.navigate
import app.savestop.SaveStopDetailFragmentArgs

class SaveStopDetailFragment : BaseSaveStopDetailFragment() {
  private val navArgs: SaveStopDetailFragmentArgs by navArgs()

  override fun onViewReady(view: View, initialState: Boolean) {
    super.onViewReady(view, initialState)
    viewModel.init(navArgs.normalLocation)
  }

  override fun navigateAfterCompletion() {
    navigate(SaveStopDetailFragmentDirections.toSaved())
  }

  /**
   * The search screen gets the location this screen was opened with, not any edits held in the
   * view model since.
   */
  override fun navigateToSearchFragment() {
    navigate(
        SaveStopDetailFragmentDirections.toStopSearch(navArgs.normalLocation))
  }
}
