/*
 * Turns a list of rental facility items into Epoxy models, one per item and in list order,
 * choosing the model class by the item's subtype. Link rows, price rows and self-service rows with
 * a URL also get click listeners from the private helpers. Each listener reaches the screen
 * through a weak reference to the fragment, so a click after the fragment is gone does nothing.
 * Navigation clicks ask the map service at click time whether OpenStreetMap is enabled, and that
 * answer chooses both the map intent and the error text.
 */
package nl.dralara.ui.features.rental.detail

import com.airbnb.epoxy.n0_2
import mapservice.OpenStreetMapService
import nl.dralara.R
import nl.dralara.domain.EmailMessage
import nl.dralara.ui.BaseEpoxyController
import nl.dralara.ui.BaseFragment
import nl.dralara.utils.extensions.startIntentOrShowError
import rentalmodels.AddressModel_
import rentalmodels.AvailabilityModel_
import rentalmodels.DescriptionModel_
import rentalmodels.LinkModel_
import rentalmodels.OpeningHoursModel_
import rentalmodels.OperatorModel_
import rentalmodels.ParkingModel_
import rentalmodels.PriceModel_
import rentalmodels.SelfServiceModel_
import rentalmodels.TitleModel_
import rentalmodels.VehiclesModel_
import resourceservice.ResourceService
import uiextensions.callPhoneNumber
import uiextensions.modelClickListener
import uiextensions.sendEmail
import java.lang.ref.WeakReference

class RentalFacilityEpoxyController(
    private val fragmentReference: WeakReference<BaseFragment<*>>,
    private val openStreetMapService: OpenStreetMapService,
    private val resourceService: ResourceService
) : BaseEpoxyController<List<RentalFacilityItem>>() {

    /**
     * Dials the item's number with its label through the hosting activity. Nothing happens if the
     * fragment or its activity is gone.
     */
    private fun callLinkClick(e: RentalFacilityItem.CallLink): n0_2 = modelClickListener {
        fragmentReference.get()
            ?.activity
            ?.let { activity ->
                activity.callPhoneNumber(e.phoneNumber, e.label)
            }
    }

    /**
     * Takes the ready EmailMessage rather than the whole item, so the listener only hands it to
     * the activity.
     */
    private fun emailLinkClick(e: EmailMessage): n0_2 = modelClickListener {
        fragmentReference.get()
            ?.activity
            ?.let { activity ->
                activity.sendEmail(e)
            }
    }

    /**
     * Opens the item's URL with its title resource through the fragment, if the fragment still
     * exists.
     */
    private fun externalLinkClick(e: RentalFacilityItem.ExternalLink): n0_2 = modelClickListener {
        fragmentReference.get()
            ?.openUrl(url = e.url, title = e.titleRes)
    }

    private fun navigateLinkClick(item: RentalFacilityItem.NavigateLink): n0_2 = modelClickListener {
        val intent = item.destination
            .getMapIntent(
                resourceService = resourceService,
                useOpenStreetMap = openStreetMapService.isEnabled()
            )
        // The error text follows the same flag as the intent: the general map-app message when
        // OpenStreetMap is on, and the Google Maps message otherwise.
        val messageRes = if (openStreetMapService.isEnabled()) {
            R.string.no_map_application
        } else {
            R.string.no_google_maps_application
        }
        // messageRes is passed along for the case where the intent cannot be started. A cleared
        // reference skips both the start and the message.
        fragmentReference.get()
            ?.startIntentOrShowError(intent, messageRes)
    }

    private fun priceExternalLinkClick(e: RentalFacilityItem.Price): n0_2 = modelClickListener {
        fragmentReference.get()
            ?.openUrl(url = e.url, title = e.titleRes)
    }

    /**
     * Opens the URL without a title. It is only built when the self-service item has a URL.
     */
    private fun selfServiceLinkClick(e: String): n0_2 = modelClickListener {
        fragmentReference.get()
            ?.openUrl(url = e)
    }

    /**
     * Each item adds exactly one model keyed by item.id, which Epoxy uses to match rows between
     * builds.
     */
    override fun buildModels(data: List<RentalFacilityItem>) {
        (data).forEach { item ->
            when (item) {
                is RentalFacilityItem.Address -> AddressModel_().apply { id(item.id).address(item) }.also { add(it) }
                is RentalFacilityItem.Availability -> AvailabilityModel_().apply { id(item.id).availability(item) }.also { add(it) }
                is RentalFacilityItem.ExternalLink -> LinkModel_().apply {
                    // All four link kinds share LinkModel_ and differ only in the handler passed
                    // to onClick.
                    id(item.id).text(item.text).icon(item.icon).onClick(externalLinkClick(item))
                }.also { add(it) }

                is RentalFacilityItem.CallLink -> LinkModel_().apply {
                    id(item.id).text(item.text).icon(item.icon).onClick(callLinkClick(item))
                }.also { add(it) }

                is RentalFacilityItem.Description -> DescriptionModel_().apply { id(item.id).description(item) }.also { add(it) }
                is RentalFacilityItem.EmailLink -> LinkModel_().apply {
                    id(item.id).text(item.text).icon(item.icon).onClick(emailLinkClick(item.emailMessage))
                }.also { add(it) }

                is RentalFacilityItem.NavigateLink -> LinkModel_().apply {
                    id(item.id).text(item.text).icon(item.icon).onClick(navigateLinkClick(item))
                }.also { add(it) }

                is RentalFacilityItem.OpeningHours -> OpeningHoursModel_().apply { id(item.id).openingHours(item) }.also { add(it) }
                is RentalFacilityItem.Operator -> OperatorModel_().apply { id(item.id).operator(item) }.also { add(it) }
                is RentalFacilityItem.Parking -> ParkingModel_().apply { id(item.id).parking(item) }.also { add(it) }
                is RentalFacilityItem.Price -> PriceModel_().apply {
                    // Price rows are clickable and open the item's URL with its title, just like
                    // an external link.
                    id(item.id).price(item).onClick(priceExternalLinkClick(item))
                }.also { add(it) }

                is RentalFacilityItem.SelfService -> SelfServiceModel_().apply {
                    // When url is null, onClick receives null instead of a listener, so the row
                    // gets no click handler.
                    id(item.id).selfService(item).onClick(item.url?.let(::selfServiceLinkClick))
                }.also { add(it) }

                is RentalFacilityItem.Title -> TitleModel_().apply { id(item.id).title(item) }.also { add(it) }
                is RentalFacilityItem.Vehicles -> VehiclesModel_().apply { id(item.id).vehicles(item) }.also { add(it) }
            }
        }
    }
}
