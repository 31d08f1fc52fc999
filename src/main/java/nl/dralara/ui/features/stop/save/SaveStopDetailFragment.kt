/*
 * Detail screen for saving a new stop. After base setup, it passes only the argument location to
 * the feature, with no saved stop id. Back and search both go through location search actions.
 */
package nl.dralara.ui.features.stop.save

import android.view.View
import androidx.navigation.fragment.navArgs
import navargs.SaveStopDetailFragmentArgs

class SaveStopDetailFragment : BaseSaveStopDetailFragment() {
    private val viewModel: SaveStopDetailFragmentArgs by navArgs()

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        super.onViewReady(view, initialState)

        val location = viewModel.location
        feature.updateLocation(location)
    }

    /**
     * Back opens a navigation action rather than simply popping the stack.
     */
    override fun onBackPressed() = openLocationSearch(SaveStopDetailFragmentDirections.actionBackPressed())

    override fun onSearchSelected() {
        openLocationSearch(SaveStopDetailFragmentDirections.actionSearchSelected(viewModel.location))
    }
}
