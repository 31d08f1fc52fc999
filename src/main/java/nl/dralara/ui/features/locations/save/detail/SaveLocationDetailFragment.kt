/*
 * Shows a location from navigation arguments after the base setup, passing no source. Edit opens
 * the edit destination for that location, and back uses a navigation action rather than goBack.
 */
package nl.dralara.ui.features.locations.save.detail

import android.view.View
import androidx.navigation.fragment.navArgs
import nl.dralara.ui.navigate
import sl.SaveLocationDetailFragmentArgs

class SaveLocationDetailFragment : SaveLocationDetailBaseFragment() {
    override val layoutResId: Int = 2132018251

    private val args: SaveLocationDetailFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)
        contentView.showLocation(args.location)
    }

    override fun onEditClicked() {
        // The current location is passed on, so the edit screen opens on it.
        navigate(SaveLocationDetailFragmentDirections.toEdit(args.location))
    }

    override fun onBackClicked() {
        navigate(SaveLocationDetailFragmentDirections.back())
    }
}
