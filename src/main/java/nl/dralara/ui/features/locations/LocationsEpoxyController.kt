/*
 * Turns a flat list of search items into Epoxy models, one model per item, in list order. Each
 * section header becomes a header model, and its id becomes the id prefix for the items that
 * follow it until the next header. Each item type goes to its own buildLocationItem overload,
 * which sets the model's data and wires its clicks to the callbacks given to the constructor.
 * Current-location items are added only when showCurrentLocation is true, and the save toggle on
 * location rows follows saveOptionIsVisible.
 */
package nl.dralara.ui.features.locations

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import hd.f_2
import items.LocationListItem
import listeners.modelClickListener
import models.ContactModel
import models.CurrentLocationModel
import models.LocationModel
import models.PersonModel
import models.SectionHeaderModel
import nl.dralara.R
import nl.dralara.ui.BaseEpoxyController

/**
 * Controller that is used to display search results of all different types of
 * locations.
 * This controller can be used with
 * [nl.dralara.ui.components.view.NonSharedPoolEpoxyRecyclerView].
 */
class LocationsEpoxyController(
    private val onSelectLocation: (Any) -> Unit,
    private val onContactSelected: ((Any) -> Unit)?,
    private val onToggleSaveLocation: (Any) -> Unit,
    private val saveOptionIsVisible: Boolean = true,
    private val showCurrentLocation: Boolean = true
) : BaseEpoxyController<List<LocationListItem>>() {

    override fun buildModels(data: List<LocationListItem>) {
        // Items that come before any section header get this prefix. Model ids join the header and
        // the item id, for example header "recent" and item "42" give "recent42". This lets the
        // same item appear under two sections with distinct ids.
        var header = "No header"

        data.forEach { location ->
            when (location) {
                is LocationListItem.SectionHeader -> {
                    header = location.id
                    buildSectionHeader(location)
                }
                is LocationListItem.Location -> buildLocationItem(location, header)
                is LocationListItem.CurrentLocation -> buildLocationItem(location, header)
                is LocationListItem.Contact -> buildLocationItem(location, header)
                is LocationListItem.Person -> buildLocationItem(location, header)
            }
        }
    }

    /**
     * One listener instance is shared by all location models; it passes the inner location of the
     * clicked model's item to onToggleSaveLocation.
     */
    private val onClickToggleSave = modelClickListener<LocationModel>() {
        onToggleSaveLocation(it.location().location)
    }

    fun getFirstLocation(): LocationListItem.Location? {
        // Skips headers and every other item type. Returns null when there is no data yet or when
        // no plain location item is present.
        val locations = currentData?.filterIsInstance<LocationListItem.Location>()?.firstOrNull()
        return locations
    }

    private fun buildLocationItem(locationListItem: LocationListItem.CurrentLocation, header: String) {
        // When this flag is false, no model is added, but a header that precedes the item is still
        // shown.
        if (showCurrentLocation) {
            CurrentLocationModel()
                .id("$header${locationListItem.id}")
                .currentLocation(locationListItem)
                .onClick({ _ -> onSelectLocation(locationListItem.location) })
                .addTo(this)
        }
    }

    private fun buildLocationItem(locationListItem: LocationListItem.Location, header: String) {
        LocationModel()
            .id("$header${locationListItem.id}")
            .location(locationListItem)
            .saveOptionIsVisible(saveOptionIsVisible)
            .onClickToggleSave(onClickToggleSave)
            .onClick({ _ -> onSelectLocation(locationListItem.location) })
            .addTo(this)
    }

    private fun buildLocationItem(locationListItem: LocationListItem.Contact, header: String) {
        ContactModel()
            .id("$header${locationListItem.id}")
            .contact(locationListItem)
            .onClick({ _ -> onContactSelected?.invoke(locationListItem.contact) })
            .addTo(this)
    }

    private fun buildLocationItem(locationListItem: LocationListItem.Person, header: String) {
        PersonModel()
            .id("$header${locationListItem.id}").person(locationListItem)
            .onClick({ _ -> onSelectLocation(locationListItem.location) })
            .apply {
                // The thumbnail is only loaded when the item has an image
                if (locationListItem.thumbnailUri != null) {
                    // Runs each time the model is bound to a holder. It finds the thumbnail
                    // ImageView in the bound layout and loads the parsed URI into it with Glide.
                    onBind { _, holder, _ ->
                        val thumbnail = holder.dataBinding.root.findViewById<ImageView>(R.id.location_contact_thumbnail)
                        Glide.with(holder.dataBinding.root.context)
                            .load(Uri.parse(locationListItem.thumbnailUri))
                            .apply(f_2.u0())
                            .into(thumbnail)
                    }
                }
            }
            .addTo(this)
    }

    private fun buildSectionHeader(section: LocationListItem.SectionHeader) {
        // Header ids use the section id alone, without a prefix.
        SectionHeaderModel()
            .id(section.id).header(section)
            .addTo(this)
    }
}
