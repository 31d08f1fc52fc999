/*
 * Runs the location search for editing a saved location. It prefills the search from the incoming
 * location's label. When a normal location is picked, it opens the detail screen with both the
 * picked and the incoming location.
 */
package nl.dralara.ui.features.search.location

import android.view.View
import androidx.navigation.fragment.navArgs
import app.location.search.EditSaveLocationSearchFragmentArgs
import navigation.navigate
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation

class EditSaveLocationSearchFragment : LocationSearchFragment() {

    private val args: EditSaveLocationSearchFragmentArgs by navArgs()

    override fun onViewReady(view: View, initialState: Boolean) {
        // With no incoming location the query is null, and it is passed on as null.
        val query = args.locationSearchFragmentArgs?.label
        submitQuery(query)
        viewModel.setQuery(query)
        super.onViewReady(view, initialState)
    }

    override fun openMapSelection() {
        navigate(EditSaveLocationDirections.openLocationSearch())
    }

    override fun onLocationChosen(location: ApiLocation) {
        // Picks of any other location kind are ignored.
        when (location) {
            is ApiNormalLocation -> navigate(EditSaveLocationDirections.editSaveLocationDetail(location, args.locationSearchFragmentArgs))
            else -> {}
        }
    }
}
