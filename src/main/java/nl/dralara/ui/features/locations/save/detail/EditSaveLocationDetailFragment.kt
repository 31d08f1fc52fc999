/*
 * Shows a location taken from navigation arguments and handles its edit and back actions. The base
 * setup runs first, and then the content view shows the location together with its source. Edit
 * opens search for that location, and back returns through goBack.
 */
package nl.dralara.ui.features.locations.save.detail

import android.view.View
import androidx.navigation.fragment.navArgs
import nl.dralara.ui.navigate
import om.goBack
import sl.EditSaveLocationDetailFragmentArgs

class EditSaveLocationDetailFragment : SaveLocationDetailBaseFragment() {
    /**
     * This is the same layout value that SaveLocationDetailFragment uses.
     */
    override val layoutResId: Int = 2132018251

    private val args: EditSaveLocationDetailFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        contentView.showLocation(args.location, args.source)
    }

    override fun onEditClicked() {
        navigate(EditSaveLocationDetailDirections.toSearch(args.location))
    }

    override fun onBackClicked() {
        goBack()
    }
}
