/*
 * Turns a list of rental facility items into Epoxy models, one per item in list order, and wires
 * the link-style items to click handlers that launch external activities. Contact, description,
 * image, info, opening-hours, price, service and title items each get their own model type with
 * the item attached. Call, email, external and navigate links all share LinkModel with a title,
 * subtitle and icon. Every launch goes through the fragment held by a weak reference, so after the
 * fragment is collected, clicks are silently ignored.
 */
package nl.dralara.journey.ui.rental_facility

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import cd.ClickListeners
import ad.EmailAddress
import cd.IntentUtils
import java.lang.ref.WeakReference
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.startActivityForResultDefaults
import nl.dralara.journey.ContactModel
import nl.dralara.journey.DescriptionModel
import nl.dralara.journey.ImageModel
import nl.dralara.journey.InfoModel
import nl.dralara.journey.LinkModel
import nl.dralara.journey.OpeningHoursModel
import nl.dralara.journey.PriceModel
import nl.dralara.journey.SelfServiceModel
import nl.dralara.journey.ServiceModel
import nl.dralara.journey.TitleModel
import nl.dralara.journey.ui.rental_facility.RentalFacilityItem.*
import nl.dralara.services.OpenStreetMapService
import nl.dralara.ui.util.DralaRaFragment
import zc.ResourceService

class RentalFacilityEpoxyController(
    private val fragmentReference: WeakReference<DralaRaFragment<*>>,
    private val openStreetMapService: OpenStreetMapService,
    private val resourceService: ResourceService
) : BaseEpoxyController<List<RentalFacilityItem>>() {

    /**
     * Called by Epoxy with the list passed to setData; the model for each item is chosen by the
     * item's runtime type.
     */
    override fun buildModels(data: List<RentalFacilityItem>) {
        data.forEach {
            when (it) {
                is ContactItem -> add(ContactModel().apply {
                    title(it.label)
                        .item(it)
                })
                is CallLinkItem -> add(LinkModel().apply {
                    title(it.label)
                        .subtitle(it.description)
                        .icon(it.icon)
                        .onClick(callLinkClick(it))
                })
                is DescriptionItem -> add(DescriptionModel().apply {
                    title(it.label)
                        .item(it)
                })
                is EmailLinkItem -> add(LinkModel().apply {
                    title(it.label)
                        .subtitle(it.description)
                        .icon(it.icon)
                        .onClick(emailLinkClick(it.email))
                })
                is ExternalLinkItem -> add(LinkModel().apply {
                    title(it.label)
                        .subtitle(it.description)
                        .icon(it.icon)
                        .onClick(externalLinkClick(it))
                })
                is ImageItem -> add(ImageModel().apply {
                    // For images, the URL rather than a label is passed as the title.
                    title(it.url)
                        .item(it)
                })
                is InfoItem -> add(InfoModel().apply {
                    title(it.label)
                        .item(it)
                })
                is NavigateLinkItem -> add(LinkModel().apply {
                    title(it.label)
                        .subtitle(it.description)
                        .icon(it.icon)
                        .onClick(navigateLinkClick(it))
                })
                is OpeningHoursItem -> add(OpeningHoursModel().apply {
                    title(it.label)
                        .item(it)
                })
                is PriceItem -> add(PriceModel().apply {
                    title(it.label)
                        .item(it)
                })
                is SelfServiceItem -> add(SelfServiceModel().apply {
                    // A null url yields onClick(null), which leaves the row without a listener;
                    // otherwise the string is parsed with Uri.parse and opened by
                    // selfServiceLinkClick.
                    title(it.label)
                        .item(it)
                        .onClick(
                            it.url?.let(Uri::parse)?.let(this@RentalFacilityEpoxyController::selfServiceLinkClick)
                        )
                })
                is ServiceItem -> add(ServiceModel().apply {
                    title(it.label)
                        .item(it)
                })
                is TitleItem -> add(TitleModel().apply {
                    title(it.text)
                        .item(it)
                })
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in rather than placing the call, so no
     * call permission is needed.
     */
    private fun callLinkClick(item: CallLinkItem): OnModelClickListener<LinkModel, DataBindingEpoxyModel.DataBindingHolder> =
        ClickListeners.create { _ ->
            val intent = Intent(Intent.ACTION_DIAL, item.phone.toUri())
            intent.startActivity(item.requestCode)
        }

    /**
     * Resolves the activity at click time; if the fragment has been collected or is detached, the
     * click does nothing.
     */
    private fun emailLinkClick(email: EmailAddress): OnModelClickListener<LinkModel, DataBindingEpoxyModel.DataBindingHolder> =
        ClickListeners.create { _ ->
            fragmentReference.get()?.activity?.let {
                IntentUtils.sendEmail(it, email)
            }
        }

    private fun externalLinkClick(item: ExternalLinkItem): OnModelClickListener<LinkModel, DataBindingEpoxyModel.DataBindingHolder> =
        ClickListeners.create { _ ->
            val intent = Intent(Intent.ACTION_VIEW, item.url.toUri())
            intent.startActivity(item.requestCode)
        }

    /**
     * The map intent and the fallback message both depend on whether OpenStreetMapService reports
     * itself available. If it does, the no-map-application message is used; otherwise the Google
     * Maps one is used.
     */
    private fun navigateLinkClick(item: NavigateLinkItem): OnModelClickListener<LinkModel, DataBindingEpoxyModel.DataBindingHolder> =
        ClickListeners.create { _ ->
            val intent = item.location.getMapIntent(resourceService, openStreetMapService.isAvailable())
            intent.startActivity(
                if (openStreetMapService.isAvailable()) R.string.no_map_application
                else R.string.no_google_maps_application
            )
        }

    /**
     * Opens the parsed self-service URI with ACTION_VIEW and passes the no-browser message
     * resource to the launch helper.
     */
    private fun selfServiceLinkClick(uri: Uri): OnModelClickListener<SelfServiceModel, DataBindingEpoxyModel.DataBindingHolder> =
        ClickListeners.create { _ ->
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.startActivity(R.string.no_browser_application)
        }

    /**
     * Named like Activity.startActivity but takes an Int. Callers pass either an item's
     * requestCode or a string resource id, and the value is forwarded unchanged to
     * startActivityForResultDefaults on the fragment, if the fragment is still reachable.
     */
    private fun Intent.startActivity(requestCode: Int) {
        fragmentReference.get()?.startActivityForResultDefaults(this, requestCode)
    }
}
