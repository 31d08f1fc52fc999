/*
 * Shared base for both location search screens. It sets their view model, resource ids and
 * disabled search, and each fragment gets its own view model.
 */
package nl.dralara.ui.features.search.location

import androidx.fragment.app.viewModels
import app.location.search.LocationSearchViewModel
import app.location.AbstractSearchLocationFragment

abstract class LocationSearchFragment : AbstractSearchLocationFragment() {

    override val screenNameRes: Int? = 2132017452
    override val isSearchEnabled: Boolean = false
    override val viewModel: LocationSearchViewModel by viewModels()
    override val titleResId: Int = 2132018420
    override val placeholderResId: Int = 2132019153
}
