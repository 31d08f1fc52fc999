/*
 * Detail screen for editing a saved stop. After the base setup runs, it passes the location and
 * saved stop id from its navigation arguments to the feature. Back simply navigates back, and
 * search reopens location search with that location.
 */
package nl.dralara.ui.features.stop.save

import android.view.View
import androidx.navigation.fragment.navArgs
import navargs.EditSaveStopDetailFragmentArgs
import app.android.util.navigateBack

class EditSaveStopDetailFragment :
    BaseSaveStopDetailFragment() {
    private val viewModel: EditSaveStopDetailFragmentArgs by navArgs()

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        super.onViewReady(view, initialState)

        val location = viewModel.location
        feature.updateLocation(location, viewModel.savedStopId)
    }

    override fun onBackPressed() {
        navigateBack()
    }

    override fun onSearchSelected() {
        openLocationSearch(EditSaveStopDetailFragmentDirections.actionSearchSelected(viewModel.location))
    }
}
