/*
 * Lets the user search for a location and hands the pick back to the screen that asked for it as a
 * fragment result, instead of navigating onward. It reuses the shared search screen from
 * AbstractSearchLocationFragment with a LocationSearchProvider view model, switches its MiroVan
 * option off on creation, and leaves map selection with no effect.
 */
package nl.dralara.ui.features.search.mirovan

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.location.AbstractSearchLocationFragment
import app.location.LocationSearchProvider
import nl.dralara.domain.FragmentResult
import nl.dralara.domain.toPlannerLocation
import nl.dralara.services.api.model.ApiLocation
import app.android.util.dismissKeyboard
import app.android.util.setFragmentResult

class MiroVanLocationSearchFragment : AbstractSearchLocationFragment() {
    override val titleResId: Int = 2132017461
    override val placeholderResId: Int = 2132018849
    override val screenNameRes: Int? = 2132019153

    override val viewModel by viewModels<LocationSearchProvider>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, including re-creation from saved state, so the view model is set
        // to false each time the fragment is built.
        viewModel.setMiroVanEnabled(false)
    }

    /**
     * Overridden as a no-op, so asking for map selection on this screen has no effect.
     */
    override fun openMapSelection() = Unit

    /**
     * The result carries a PlannerLocation under "MiroVanLocationSearchLocation". Any listener
     * on MiroVanLocationSearchResult must read that exact key.
     */
    override fun onLocationChosen(location: ApiLocation) = requireLocation(location) {
        setFragmentResult(
            FragmentResult.RequestKey.MiroVanLocationSearchResult,
            bundleOf("MiroVanLocationSearchLocation" to location.toPlannerLocation())
        )
        // The method only posts the result and hides the keyboard; it does not navigate anywhere
        // itself.
        dismissKeyboard()
    }
}
