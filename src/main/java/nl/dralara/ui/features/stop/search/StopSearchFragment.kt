/*
 * Stop search screen built on the generic location search. It supplies its title, hint and
 * empty-text resources, keeps the search bar shown, and uses a StopSearchViewModel as the feature.
 * Each picked result is mapped to a planner location: current location goes to the feature, a
 * location navigates onward with only its id, and address or unmappable results show an alert.
 */
package nl.dralara.ui.features.stop.search

import android.view.View
import androidx.lifecycle.ViewModelProvider
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.ui.features.locations.LocationSearchFragment
import app.android.util.displayAlert
import app.android.util.addOnBackPressedCallback
import viewmodels.StopSearchViewModel

class StopSearchFragment : LocationSearchFragment() {

    override val title: Int? = 2132017473

    /**
     * Created on first access and scoped to this fragment; the lazy uses no synchronisation.
     */
    override val feature: StopSearchViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, androidDefaultViewModelProviderFactory)[StopSearchViewModel::class.java]
    }

    override val searchHint: Int = 2132018628

    override val emptyText: Int = 2132018883

    override val showsSearchBar: Boolean = true

    override fun onViewReady(
        view: View,
        initialState: Boolean
    ) {
        // The back callback is registered after base setup. It starts enabled, so it handles back
        // presses from then on.
        super.onViewReady(view, initialState)
        // Back press leads to its own destination instead of popping the stack
        addOnBackPressedCallback(true) {
            openLocationSearch(StopSearchFragmentDirections.actionBackPressed())
        }
    }

    override fun onLocationSelected(location: ApiLocation?) {
        // Mapped into a local val outside the lambda, so the when can smart-cast it and read
        // mapped.id.
        val mapped = location?.toPlannerLocation()
        selectLocation(location) {
            when (mapped) {
                is PlannerLocation.Current -> {
                    feature.onCurrentLocationSelected()
                }
                is PlannerLocation.Location -> {
                    openLocationSearch(StopSearchFragmentDirections.actionLocationSelected(mapped.id))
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
        openLocationSearch(StopSearchFragmentDirections.actionSearchSelected())
    }
}
