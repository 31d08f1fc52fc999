/*
 * Turns a flat list of location list items into Epoxy models for a sectioned list. buildModels
 * walks the list in order. Each header becomes a section header model, and each item after it
 * becomes one of four row models, chosen by its subtype. A row's id joins the id of the latest
 * header with the item's own id, so the order of the data affects the ids. Taps go back through
 * the constructor callbacks. The save toggle on plain location rows goes through one shared
 * listener.
 */
package nl.dralara.ui.locations

import android.net.Uri
import android.widget.ImageView
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import locationlist.LocationListItem
import nl.dralara.ContactLocationItemModel
import nl.dralara.LocationItemModel
import nl.dralara.NormalLocationItemModel
import nl.dralara.R
import nl.dralara.SectionHeaderModel
import nl.dralara.ThumbnailLocationItemModel
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import util.modelClickListener

class LocationsEpoxyController(
    private val onSelectLocation: (ApiLocation) -> Unit,
    private val onContactSelected: ((ApiContactLocation) -> Unit)?,
    private val onToggleSaveLocation: (ApiNormalLocation) -> Unit,
    private val saveOptionIsVisible: Boolean = true,
) : BaseEpoxyController<List<LocationListItem>>() {
    /**
     * One listener serves every LocationItemModel row. It reads the location from the clicked
     * model itself, so it does not capture any one item and can be built once per controller.
     */
    private val onClickToggleSave =
        modelClickListener<LocationItemModel, DataBindingEpoxyModel.DataBindingHolder> {
            onToggleSaveLocation(it.locationItem().location)
        }

    /**
     * Looks only in the data last given to the controller and returns the first item of the
     * Location subtype. It skips headers and Normal, Contact and Thumbnail items. It returns null
     * when there is no data or no such item.
     */
    fun getFirstLocation(): LocationListItem.Location? = currentData?.find {
        it is LocationListItem.Location
    } as? LocationListItem.Location

    override fun buildModels(data: List<LocationListItem>) {
        // Model ids are prefixed with the header above them, so equal items under different headers stay unique
        var currentHeader = "No header"
        data.forEach { item ->
            when (item) {
                is LocationListItem.Header -> {
                    // This must change before the following items are built, since they read
                    // currentHeader for their ids.
                    currentHeader = item.id
                    buildSectionHeader(item)
                }

                is LocationListItem.Location -> {
                    // Each branch calls the buildLocationItem overload that matches the smart-cast
                    // subtype.
                    buildLocationItem(item, currentHeader)
                }

                is LocationListItem.Normal -> {
                    buildLocationItem(item, currentHeader)
                }

                is LocationListItem.Contact -> {
                    buildLocationItem(item, currentHeader)
                }

                is LocationListItem.Thumbnail -> {
                    buildLocationItem(item, currentHeader)
                }
            }
        }
    }

    private fun buildSectionHeader(header: LocationListItem.Header) {
        add(
            SectionHeaderModel().apply {
                id(header.id)
                header(header)
            }
        )
    }

    private fun buildLocationItem(location: LocationListItem.Location, currentHeader: String) {
        add(
            LocationItemModel().apply {
                id(currentHeader + location.id)
                locationItem(location)
                // Only these rows get the save toggle, and only when the controller was built with
                // saveOptionIsVisible left true.
                saveOptionIsVisible(saveOptionIsVisible)
                onClickToggleSave(onClickToggleSave)
                onClickItem { _ -> onSelectLocation(location.location) }
            }
        )
    }

    private fun buildLocationItem(location: LocationListItem.Normal, currentHeader: String) {
        add(
            NormalLocationItemModel().apply {
                id(currentHeader + location.id)
                locationItem(location)
                onClickItem { _ -> onSelectLocation(location.location) }
            }
        )
    }

    private fun buildLocationItem(contact: LocationListItem.Contact, currentHeader: String) {
        add(
            ContactLocationItemModel().apply {
                id(currentHeader + contact.id)
                contactItem(contact)
                // If no contact callback was given, tapping a contact row does nothing.
                onClickItem { _ -> onContactSelected?.invoke(contact.contact) }
            }
        )
    }

    private fun buildLocationItem(thumbnail: LocationListItem.Thumbnail, currentHeader: String) {
        add(
            ThumbnailLocationItemModel().apply {
                id(currentHeader + thumbnail.id)
                thumbnailItem(thumbnail)
                onClickItem { _ ->
                    onSelectLocation(thumbnail.location)
                }
                // The image is loaded only when a URL exists. The load runs on every bind of this
                // model, into the view with id location_contact_thumbnail inside the bound layout.
                if (thumbnail.thumbnailUrl != null) {
                    onBind { _, holder, _ ->
                        val contactImage =
                            holder.dataBinding.root.findViewById<ImageView>(R.id.location_contact_thumbnail)
                        Glide.with(holder.dataBinding.root.context).load(Uri.parse(thumbnail.thumbnailUrl))
                            .apply(RequestOptions.m0())
                            .into(contactImage)
                    }
                }
            }
        )
    }
}
