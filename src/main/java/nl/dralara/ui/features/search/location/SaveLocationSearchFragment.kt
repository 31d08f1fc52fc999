/*
 * Runs the location search for saving a new location and prefills the search from the incoming
 * label. On a pick, it either refreshes the query for the current location or opens the save
 * detail screen for a normal location.
 */
package nl.dralara.ui.features.search.location

import android.view.View
import androidx.navigation.fragment.navArgs
import app.location.search.SaveLocationSearchFragmentArgs
import navigation.navigate
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation

class SaveLocationSearchFragment : LocationSearchFragment() {

    private val args: SaveLocationSearchFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        val query = args.locationSearchFragmentArgs?.label
        submitQuery(query)
        viewModel.setQuery(query)
        super.onViewReady(view, initialState)
    }

    override fun openMapSelection() {
        navigate(SaveLocationDirections.openLocationSearch())
    }

    override fun onLocationChosen(location: ApiLocation) {
        requireLocation(location) {
            // Picking the current location keeps this screen open and reruns the query. Any other
            // location kind that reaches this when throws NoWhenBranchMatchedException.
            when (location) {
                is ApiCurrentLocation -> viewModel.refreshQuery()
                is ApiNormalLocation -> navigate(
                    SaveLocationDirections.saveLocationDetail(location)
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
