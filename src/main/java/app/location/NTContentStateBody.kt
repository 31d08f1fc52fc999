/*
 * Renders the location search list for a list of items, passing the selection callbacks and the
 * flag straight through. The receiver scope is not used.
 */
package app.location

import C.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation

internal class NTContentStateBody(
    private val onLocationSelected: (ApiLocation) -> Unit,
    private val onContactLocationSelected: (ApiContactLocation) -> Unit,
    private val onMiroVan: () -> Unit,
    private val onNormalLocationClick: (ApiNormalLocation) -> Unit,
    private val isSelected: Boolean,
) : @Composable c_2.(List<LocationListItem>) -> Unit {
    @Composable
    override fun invoke(scope: c_2, locations: List<LocationListItem>) {
        // The contact and normal location callbacks are wrapped in remembered forwarding lambdas
        // keyed on the callback, so the list gets the same lambda across recompositions until that
        // callback changes; the other two callbacks pass through as given.
        locationSearchList(
            locations = locations,
            onLocationSelected = onLocationSelected,
            onContactLocationSelected = remember(onContactLocationSelected) { { contactLocation: ApiContactLocation -> onContactLocationSelected(contactLocation) } },
            onMiroVan = onMiroVan,
            onNormalLocationClick = remember(onNormalLocationClick) { { location: ApiNormalLocation -> onNormalLocationClick(location) } },
            isSelected = isSelected,
        )
    }
}
