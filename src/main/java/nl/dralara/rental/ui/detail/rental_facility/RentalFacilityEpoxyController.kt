/*
 * Turns a list of rental facility items into recycler rows, with one model for each item, chosen
 * by the item's type. Each row is keyed by the item's id, and the link and self-service rows get
 * click listeners. Each listener reaches the fragment or its activity through the weak reference
 * only when it is clicked, so a click after the fragment is gone does nothing. The
 * intent-launching clicks all go through startActivity, each with its own message resource.
 */
package nl.dralara.rental.ui.detail.rental_facility

import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.core.net.toUri
import email.EmailAddress
import java.lang.ref.WeakReference
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.utils.extensions.startActivityIfPossible
import nl.dralara.rental.DescriptionModel
import nl.dralara.rental.DividerModel
import nl.dralara.rental.HeadingModel
import nl.dralara.rental.HoursModel
import nl.dralara.rental.InfoModel
import nl.dralara.rental.LinkModel
import nl.dralara.rental.SectionModel
import nl.dralara.rental.SelfServiceModel
import nl.dralara.rental.SpacingModel
import nl.dralara.rental.SubtitleModel
import nl.dralara.rental.ui.detail.rental_facility.RentalFacilityItem.*
import nl.dralara.ui.util.DralaRaFragment
import resource.ResourceService
import service.OpenStreetMapService
import util.callPhone
import util.clickListener
import util.sendEmail

class RentalFacilityEpoxyController(
    private val fragmentReference: WeakReference<DralaRaFragment<*>>,
    val openStreetMapService: OpenStreetMapService,
    val resourceService: ResourceService
) : BaseEpoxyController<List<RentalFacilityItem>>() {

    /**
     * The URL string is parsed when the row is clicked, not when the row is built, and is opened
     * with a generic view intent.
     */
    private fun externalLinkClick(externalLinkItem: ExternalLink) = clickListener<LinkModel> {
        val uri = externalLinkItem.url.toUri()
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent, externalLinkItem.appNotFoundMessage)
    }

    /**
     * Needs the fragment's activity, so it is skipped if the fragment has been collected or is not
     * attached.
     */
    private fun emailLinkClick(emailLinkItem: EmailAddress) = clickListener<LinkModel> {
        fragmentReference.get()?.activity?.let {
            it.sendEmail(emailLinkItem)
        }
    }

    /**
     * Passes both the number and its label to callPhone on the fragment's activity.
     */
    private fun callLinkClick(telephone: CallLink) = clickListener<LinkModel> {
        fragmentReference.get()?.activity?.let {
            it.callPhone(telephone.phoneNumber, telephone.phoneLabel)
        }
    }

    /**
     * isChecked is read at click time, so the current setting picks both the map intent and the
     * message. For example, true builds the intent with true and uses no_map_application; false
     * uses no_google_maps_application.
     */
    private fun navigateLinkClick(navigateLink: NavigateLink) = clickListener<LinkModel> {
        val mapIntent = navigateLink.location.getMapIntent(resourceService,
            openStreetMapService.isChecked)
        val appNotFoundMessage = if (openStreetMapService.isChecked) {
            R.string.no_map_application
        } else {
            R.string.no_google_maps_application
        }
        startActivity(mapIntent, appNotFoundMessage)
    }

    /**
     * Only attached when the item has a self-service URL; see buildModels.
     */
    private fun selfServiceLinkClick(uri: Uri) = clickListener<SelfServiceModel> {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent, R.string.no_browser_application)
    }

    /**
     * Quietly does nothing when the weak reference has been cleared.
     */
    private fun startActivity(intent: Intent, @StringRes errorMessage: Int) {
        fragmentReference.get()?.startActivityIfPossible(intent, errorMessage)
    }

    /**
     * Rows appear in list order, and each model takes its item's id, which Epoxy uses to match
     * rows between builds.
     */
    override fun buildModels(data: List<RentalFacilityItem>) {
        data.forEach {
            when (it) {
                is Heading -> add(HeadingModel().apply {
                    id(it.id)
                    item(it)
                })
                is Info -> add(InfoModel().apply {
                    id(it.id)
                    item(it)
                })
                is Description -> add(DescriptionModel().apply {
                    id(it.id)
                    item(it)
                })
                is ExternalLink -> add(LinkModel().apply {
                    id(it.id)
                    subtitle(it.subtitle)
                    icon(it.icon)
                    onClick(externalLinkClick(it))
                })
                is CallLink -> add(LinkModel().apply {
                    id(it.id)
                    subtitle(it.subtitle)
                    icon(it.icon)
                    onClick(callLinkClick(it))
                })
                is Section -> add(SectionModel().apply {
                    id(it.id)
                    item(it)
                })
                is EmailLink -> add(LinkModel().apply {
                    id(it.id)
                    subtitle(it.subtitle)
                    icon(it.icon)
                    // Only the address is passed on, not the whole item.
                    onClick(emailLinkClick(it.emailAddress))
                })
                is NavigateLink -> add(LinkModel().apply {
                    id(it.id)
                    subtitle(it.subtitle)
                    icon(it.icon)
                    onClick(navigateLinkClick(it))
                })
                is OpeningHours -> add(HoursModel().apply {
                    id(it.id)
                    item(it)
                })
                is Subtitle -> add(SubtitleModel().apply {
                    id(it.id)
                    item(it)
                })
                is Spacing -> add(SpacingModel().apply {
                    id(it.id)
                    item(it)
                })
                is SelfService -> add(SelfServiceModel().apply {
                    id(it.id)
                    item(it)
                    // No click listener when there is no self-service URL
                    onClick(it.selfServiceUrl?.let { url -> selfServiceLinkClick(url.toUri()) })
                })
                is Divider -> add(DividerModel().apply {
                    id(it.id)
                    item(it)
                })
            }
        }
    }
}
