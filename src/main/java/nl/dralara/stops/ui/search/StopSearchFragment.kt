/*
 * Stop search screen built on the shared location search fragment, with the planner option shown.
 * A selected location is converted to a planner location and then acted on inside the base class's
 * handleSelection.
 */
package nl.dralara.stops.ui.search

import androidx.lifecycle.ViewModelProvider
import stopsearch.LocationAction
import stopsearch.StopSearchViewModel
import nl.dralara.R
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.locations.BaseLocationSearchFragment
import errors.ErrorFormatter

class StopSearchFragment : BaseLocationSearchFragment() {

    override val showsPlannerOption = true

    override val analyticsScreenTitle = R.string.analytics_screen_stop_search

    override val viewModel: StopSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, viewModelFactory)[StopSearchViewModel::class.java]
    }

    override fun getErrorFormatter() = ErrorFormatter()
    override fun getSearchTitle() = R.string.stop_search_title
    override fun getViaTitle() = R.string.planner_via_title

    override fun onLocationSelected(location: ApiLocation?) {
        // A null location gives a null planner location, which falls through to the no-op branch.
        val plannerLocation = location?.toPlannerLocation()
        handleSelection(location) {
            // Current location is handled by the view model, and a stop location navigates by its
            // id. Addresses and null do nothing here.
            when (plannerLocation) {
                is PlannerLocation.Current -> viewModel.selectCurrentLocation()
                is PlannerLocation.Location ->
                    navigate(LocationAction.fromId(plannerLocation.id))
                is PlannerLocation.Address -> Unit
                null -> Unit
            }
        }
    }
}
