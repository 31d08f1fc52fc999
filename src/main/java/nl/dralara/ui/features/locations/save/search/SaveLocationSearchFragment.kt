/*
 * Search screen for choosing a location. It shows any passed label before the base setup, then
 * acts on each selection inside handleSelection.
 */
package nl.dralara.ui.features.locations.save.search

import android.view.View
import androidx.navigation.fragment.navArgs
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.ui.navigate
import tl.SaveLocationSearchFragmentArgs

class SaveLocationSearchFragment : SaveLocationSearchBaseFragment() {
    private val args: SaveLocationSearchFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // let is used without ?., so setSearchLabel and showLabel still receive null when no
        // location was passed.
        args.location?.label.let {
            setSearchLabel(it)
            contentView.showLabel(it)
        }

        super.onViewReady(view, initialState)
    }

    override fun onLocationSelected(location: ApiLocation) {
        handleSelection(location) {
            // A current location stays on this screen and is marked in the content view. A normal
            // location navigates to its destination, and any other type does nothing.
            when (location) {
                is ApiCurrentLocation ->  contentView.selectCurrentLocation()
                is ApiNormalLocation -> navigate(SaveLocationSearchDirections.toLocation(location))
                else -> {}
            }
        }
    }

    override fun onNewLocationClicked() {
        navigate(SaveLocationSearchDirections.toNewLocation())
    }
}
