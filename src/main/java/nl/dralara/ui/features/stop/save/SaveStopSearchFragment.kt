/*
 * Search screen for saving a new stop. Before base setup, it fills both the search field and the
 * feature's query from the label of any current location passed in. It then maps each picked
 * result to a planner location: current location goes to the feature, a normal location navigates
 * with only itself, and address or unmappable results show an alert.
 */
package nl.dralara.ui.features.stop.save

import android.view.View
import androidx.navigation.fragment.navArgs
import navargs.SaveStopSearchFragmentArgs
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import app.android.util.displayAlert

class SaveStopSearchFragment :
    BaseSaveStopSearchFragment() {

    private val viewModel: SaveStopSearchFragmentArgs by navArgs()

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        val initialLabel = viewModel.currentLocation?.label
        updateSearchText(initialLabel)
        feature.updateSearch(initialLabel)

        // Runs after the seeding, so the base setup sees the label already set.
        super.onViewReady(view, initialState)
    }

    override fun onLocationSelected(location: ApiLocation?) {
        selectLocation(location) {
            when (location?.toPlannerLocation()) {
                is PlannerLocation.Current -> {
                    feature.onCurrentLocationSelected()
                }
                is PlannerLocation.Location -> {
                    // Needed to smart-cast location. For other subtypes, nothing happens.
                    if (location !is ApiNormalLocation) return@selectLocation
                    openLocationSearch(SaveStopSearchFragmentDirections.actionLocationSelected(location))
                }
                is PlannerLocation.Address -> {
                    displayAlert()
                }
                null -> {
                    displayAlert()
                }
            }
        }
    }

    override fun onSearchSelected() {
        openLocationSearch(SaveStopSearchFragmentDirections.actionSearchSelected())
    }
}
