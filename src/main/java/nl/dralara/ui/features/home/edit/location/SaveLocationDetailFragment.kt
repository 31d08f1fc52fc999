/*
 * Add variant of the location detail screen. It seeds the view model with only the location from
 * its arguments and moves to the default destination once done. It opens the stop search with that
 * same location.
 */
package nl.dralara.ui.features.home.edit.location

import android.view.View
import androidx.navigation.fragment.navArgs
import navigation.navigate
import savelocation.SaveLocationDetailFragmentArgs

class SaveLocationDetailFragment : BaseSaveLocationDetailFragment() {
    private val args: SaveLocationDetailFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        viewModel.init(args.normalLocation)
    }

    override fun navigateAfterCompletion() = navigate(
        SaveLocationDetailFragmentDirections.toDefaultAction()
    )

    override fun navigateToSearchFragment() = navigate(
        SaveLocationDetailFragmentDirections.toSaveStopSearch(args.normalLocation)
    )
}
