/*
 * Draws one row of a lazy location list: it looks up the item by index and picks the composable
 * for its subtype. Click handlers are small objects held by remember and keyed on the callback and
 * the item, so they are reused across recompositions and replaced only when either changes.
 */
package app.location

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import nl.dralara.domain.LocationListItem
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation

/**
 * All callbacks and the flag are fixed per instance, so a change needs a new LazyItemContent.
 */
class LazyItemContent(
    private val items: List<LocationListItem>,
    private val onLocationSelected: (ApiLocation) -> Unit,
    private val onContactLocationSelected: (ApiContactLocation) -> Unit,
    private val onMiroVan: () -> Unit,
    private val isSelected: Boolean,
    private val onNormalLocationClick: (ApiNormalLocation) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the lazy list's item count must match this list.
        val item = items[index]
        // Only normal locations get the item animation and the shared isSelected flag; the other
        // subtypes receive just their item and handler.
        when (item) {
            is LocationListItem.ContactAddressItem -> locationSearchContactAddressItem(item, remember(onLocationSelected, item) { ContactAddressClickHandler(onLocationSelected, item) })
            is LocationListItem.ContactLocation -> locationSearchContactsItem(item, remember(onContactLocationSelected, item) { ContactLocationClickHandler(onContactLocationSelected, item) })
            is LocationListItem.CurrentLocation -> locationSearchCurrentLocationItem(item, remember(onLocationSelected, item) { CurrentLocationClickHandler(onLocationSelected, item) })
            is LocationListItem.MiroVan -> miroVanItem(onMiroVan)
            is LocationListItem.NormalLocation -> LocationSearchNormalItem(
                modifier = with(scope) { Modifier.animateItem() },
                location = item,
                isSearchItemSelected = isSelected,
                onItemClick = remember(onNormalLocationClick, item) { NormalLocationClickHandler(onNormalLocationClick, item) },
                onSelectClick = remember(onLocationSelected, item) { NormalLocationSelectHandler(onLocationSelected, item) },
            )
            is LocationListItem.SectionHeader -> locationSearchHeaderItem(title = item)
        }
    }
}
