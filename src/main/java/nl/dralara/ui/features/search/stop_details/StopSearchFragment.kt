/*
 * Handles picks on the stop search screen: a chosen ApiLocation is converted to a PlannerLocation
 * and then sent to the view model, opened as stop details, or turned away with an alert. Back
 * presses and the map selection action go to the search and home destinations through
 * StopSearchFragmentDirections.
 */
package nl.dralara.ui.features.search.stop_details

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import navigation.navigateForward
import nl.dralara.R
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import stopsearch.StopSearchViewModel
import app.android.util.displayAlert
import app.android.util.addOnBackPressedCallback

class StopSearchFragment : HiltStopSearchFragment() {

    @StringRes
    override val titleResId: Int = R.string.stop_search_title

    @StringRes
    override val placeholderResId: Int = R.string.loc_placeholder_stop_selection

    @StringRes
    override val screenNameRes: Int? = 2132017467

    override val viewModel: StopSearchViewModel by viewModels()

    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)

        // Registered as enabled, this callback takes over the back press, so leaving the screen
        // goes forward to search instead of popping the back stack.
        addOnBackPressedCallback(true) {
            navigateForward(StopSearchFragmentDirections.actionToSearch())
        }
    }

    override fun openMapSelection() {
        // Map selection from this screen leads to the home destination rather than to a map
        // screen.
        navigateForward(StopSearchFragmentDirections.actionToHome())
    }

    override fun onLocationChosen(location: ApiLocation) {
        requireLocation(location) {
            // Current goes to the view model and Location opens stop details by its id; Address
            // and a null conversion both fall to displayAlert(), the alert for a location that can't be picked here.
            when (val plannerLocation = location.toPlannerLocation()) {
                is PlannerLocation.Current -> viewModel.selectCurrentLocation()
                is PlannerLocation.Location -> {
                    // The stop's id becomes the locationId argument of the details action.
                    navigateForward(
                        StopSearchFragmentDirections.actionToStopDetails(plannerLocation.id)
                    )
                }
                is PlannerLocation.Address -> displayAlert()
                null -> displayAlert()
            }
        }
    }
}
