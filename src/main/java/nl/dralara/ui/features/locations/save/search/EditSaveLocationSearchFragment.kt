/*
 * Search screen for changing an existing location. It shows the current label, then forwards a
 * picked normal location along with the original one.
 */
package nl.dralara.ui.features.locations.save.search

import android.view.View
import androidx.navigation.fragment.navArgs
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.ui.navigate
import tl.EditSaveLocationSearchFragmentArgs

class EditSaveLocationSearchFragment : SaveLocationSearchBaseFragment() {
    private val args: EditSaveLocationSearchFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // let is used without ?., so the block also runs when location is absent and passes a null
        // label to both calls, before the base setup runs.
        args.location?.label.let {
            setSearchLabel(it)
            contentView.showLabel(it)
        }

        super.onViewReady(view, initialState)
    }


    /**
     * Only an ApiNormalLocation leads anywhere; any other location type is ignored.
     */
    override fun onLocationSelected(location: ApiLocation) {
        when (location) {
            is ApiNormalLocation -> {
                // Both the newly chosen location and the original args.location go to the next
                // screen.
                navigate(EditSaveLocationSearchDirections.toLocation(location, args.location))
            }
            else -> {
            }
        }
    }

    override fun onNewLocationClicked() {
        navigate(EditSaveLocationSearchDirections.toNewLocation())
    }
}
