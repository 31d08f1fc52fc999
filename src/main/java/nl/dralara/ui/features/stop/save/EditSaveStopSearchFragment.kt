/*
 * Search screen used while editing a saved stop. Before base setup, it fills both the search field
 * and the feature's query from the current location's label. It then maps each picked result to a
 * planner location: current location goes to the feature, a normal location navigates onward along
 * with the current location, and address or unmappable results show an alert.
 */
package nl.dralara.ui.features.stop.save

import android.view.View
import androidx.navigation.fragment.navArgs
import navargs.EditSaveStopSearchFragmentArgs
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import app.android.util.displayAlert

class EditSaveStopSearchFragment :
    BaseSaveStopSearchFragment() {

    private val viewModel: EditSaveStopSearchFragmentArgs by navArgs()

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        // Null when no current location was passed.
        val initialLabel = viewModel.currentLocation?.label
        updateSearchText(initialLabel)
        feature.updateSearch(initialLabel)

        // Runs after the seeding, so the base setup starts with the label already in place.
        super.onViewReady(view, initialState)
    }

    override fun onLocationSelected(location: ApiLocation?) {
        selectLocation(location) {
            when (location?.toPlannerLocation()) {
                is PlannerLocation.Current -> {
                    feature.onCurrentLocationSelected()
                }
                is PlannerLocation.Location -> {
                    // Smart-casts location for the action. Any other subtype leaves the branch
                    // with no navigation and no alert.
                    if (location !is ApiNormalLocation) return@selectLocation
                    openLocationSearch(
                        EditSaveStopSearchFragmentDirections.actionLocationSelected(location, viewModel.currentLocation)
                    )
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
        openLocationSearch(EditSaveStopSearchFragmentDirections.actionSearchSelected())
    }
}
