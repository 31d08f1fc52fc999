/*
 * Opens the stop search for saving a new stop, pre-filled with the label passed in the navigation
 * arguments, and sends a chosen location on to the save-detail screen. Unlike the edit flow, it
 * dispatches on the raw ApiLocation type without converting it first. It passes only the chosen
 * location forward.
 */
package nl.dralara.ui.features.search.stop

import android.view.View
import androidx.navigation.fragment.navArgs
import nav.navigate
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ContactLocationAddress
import stopsearch.SaveStopSearchFragmentArgs
import app.android.util.unexpected

class SaveStopSearchFragment : StopSearchFragment2() {
    private val args by navArgs<SaveStopSearchFragmentArgs>()

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        // If stopSearchFragmentArgs is missing, the label is null, and that null goes to both
        // submitQuery and setQuery.
        args.stopSearchFragmentArgs.also {
            with(it?.label) {
                submitQuery(this)
                viewModel.setQuery(this)
            }
        }
        super.onViewReady(
            view,
            initialState
        )
    }

    override fun openMapSelection() {
        SaveStopSearchFragmentDirections.actionAddNewStop()
            .let { navigate(it) }
    }

    override fun onLocationChosen(location: ApiLocation) = requireLocation(location) {
        // Branches are tested in order, so a location matching more than one type takes the first;
        // a type matching none ends in unexpected().
        when (location) {
            is ContactLocationAddress -> unexpected()
            is ApiCurrentLocation -> viewModel.refreshQuery()
            is ApiNormalLocation -> {
                val action = SaveStopSearchFragmentDirections.actionToSaveStopDetail(location)
                navigate(action)
            }
            else -> unexpected()
        }
    }
}
