/*
 * Edit variant of the location detail screen. It seeds the view model with the location and its
 * previous value from the navigation arguments. On completion it only hides the keyboard instead
 * of navigating away.
 */
package nl.dralara.ui.features.home.edit.location

import android.view.View
import androidx.navigation.fragment.navArgs
import navigation.navigate
import savelocation.EditSaveLocationDetailFragmentArgs
import app.android.util.dismissKeyboard

class EditSaveLocationDetailFragment : BaseSaveLocationDetailFragment() {
    private val args: EditSaveLocationDetailFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)

        viewModel.init(args.normalLocation, args.previousNormalLocation)
    }

    override fun navigateAfterCompletion() {
        dismissKeyboard()
    }

    /**
     * The search opens with the location being edited.
     */
    override fun navigateToSearchFragment() = navigate(
        LocationSearchDirections.toLocationSearch(args.normalLocation)
    )
}
