/*
 * Converts a list of DetailItem values into Epoxy models in list order, choosing the model class
 * by the item's subtype and adding at most one model per item. Every click, bind and ad-load
 * callback reaches the screen through a WeakReference to DetailFragment, so each action is skipped
 * once that fragment has been collected. Several click handlers find an item's position for
 * analytics by filtering currentData to the same subtype and calling indexOf. Listeners that need
 * per-item values, such as a ticket URL or banner URL, are built fresh on every build, while the
 * rest are shared properties.
 */
package nl.dralara.journey.ui.detail

import android.widget.TextView
import advertisement.AdvertisementLoadedListener
import epoxyclick.modelClickListener
import java.lang.ref.WeakReference
import adview.AdImpressionTracker
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.commons.ui.components.TextComponents
import nl.dralara.journey.AlertEpoxyModel
import nl.dralara.journey.BannerEpoxyModel
import nl.dralara.journey.CheckoutMissedEpoxyModel
import nl.dralara.journey.DividerEpoxyModel
import nl.dralara.journey.FlexOvInfoAlertEpoxyModel
import nl.dralara.journey.InfoAlertEpoxyModel
import nl.dralara.journey.IntermediateStopEpoxyModel
import nl.dralara.journey.MessageEpoxyModel
import nl.dralara.journey.PlaylistEpoxyModel
import nl.dralara.journey.PriceEpoxyModel
import nl.dralara.journey.RentalLocationEpoxyModel
import nl.dralara.journey.RentalToggleEpoxyModel
import nl.dralara.journey.RouteEpoxyModel
import nl.dralara.journey.SpacerEpoxyModel
import nl.dralara.journey.StopEpoxyModel
import nl.dralara.journey.TicketButtonEpoxyModel
import nl.dralara.journey.TitleEpoxyModel
import nl.dralara.journey.TransferEpoxyModel
import nl.dralara.services.ApiAvailabilityService
import nl.dralara.services.OpenStreetMapService
import detailmap.ApiMapEpoxyModel
import detailmap.MapEpoxyModel

/**
 * Because the fragment is held weakly, neither the controller nor the listeners it hands to models
 * keep the fragment reachable.
 */
class DetailEpoxyController(
    private val apiAvailabilityService: ApiAvailabilityService,
    private val fragmentReference: WeakReference<DetailFragment>,
    private val openStreetMapService: OpenStreetMapService
) : BaseEpoxyController<List<DetailItem>>() {

    /**
     * Every build helper receives the controller itself as controller, so controller.x and this.x
     * name the same member, and the model is added to this controller.
     */
    private fun buildAd(
        controller: DetailEpoxyController,
        ad: DetailItem.Ad
    ) {
        // The onBind callback runs on each bind and passes the bound root view and the fragment to
        // AdImpressionTracker; nothing is tracked if the fragment is gone.
        DetailAdModel(ad)
        .id(ad.id)
            .item(ad)
            .onBind { _, holder, _ ->
                controller.fragmentReference.get()?.let { fragment ->
                    AdImpressionTracker.track(fragment, holder.dataBinding.root)
                }
            }
        .addTo(this)
    }

    private fun buildCheckoutMissed(
        controller: DetailEpoxyController,
        checkoutMissed: DetailItem.CheckoutMissed
    ) {
        // The weak reference is read when the user clicks, not when the model is built, so a click
        // after the fragment is gone does nothing.
        CheckoutMissedEpoxyModel()
            .id(checkoutMissed.id)
            .checkoutMissedClickListener { _ ->
                controller.fragmentReference.get()?.openCheckout()
            }
            .addTo(this)
    }

    private fun buildInfoAlert(
        controller: DetailEpoxyController,
        infoAlert: DetailItem.InfoAlert
    ) {
        // url is checked first, so an alert with both a url and a flexOv becomes a plain
        // InfoAlertEpoxyModel, and an alert with neither adds no model at all.
        if (infoAlert.url != null) {
            InfoAlertEpoxyModel()
                .id(infoAlert.id)
                .item(infoAlert)
                .clickListener(controller.disturbanceClick)
                .addTo(this)
        } else if (infoAlert.flexOv != null) {
            FlexOvInfoAlertEpoxyModel()
                .id(infoAlert.id)
                .item(infoAlert)
                .clickListener(controller.flexOvClick)
                .onBind { _, holder, _ ->
                    holder.dataBinding.root.findViewById<TextView>(nl.dralara.journey.R.id.detail_text)?.let {
                        // The ?.let skips this call when the bound layout has no TextView with the
                        // id detail_text.
                        TextComponents.storeTextWithOffset(it)
                    }
                }
                .addTo(this)
        }
    }

    private fun buildIntermediate(
        controller: DetailEpoxyController,
        intermediate: DetailItem.Intermediate
    ) {
        // Inside apply, takeIf returns the model only when the item is clickable, so non-clickable
        // intermediate stops get no click listener.
        IntermediateStopEpoxyModel()
            .id(intermediate.id)
            .item(intermediate)
            .apply { takeIf { intermediate.isClickable }?.clickListener(controller.intermediateClick) }
            .addTo(this)
    }

    private fun buildLegAd(
        controller: DetailEpoxyController,
        ad: DetailItem.LegAd
    ) {
        // Builds like buildAd, but also attaches the shared listener that forwards each loaded
        // ad's id to the presenter.
        DetailLegAdModel(ad)
        .id(ad.id)
            .item(ad)
            .advertisementLoadedListener(controller.advertisementLoadedListener)
            .onBind { _, holder, _ ->
                controller.fragmentReference.get()?.let { fragment ->
                    AdImpressionTracker.track(fragment, holder.dataBinding.root)
                }
            }
        .addTo(this)
    }

    private fun buildMap(
        controller: DetailEpoxyController,
        map: DetailItem.Map
    ) {
        // The service is queried on every build, so a change in isEnabled takes effect the next
        // time models are built; only the API variant receives apiAvailabilityService.
        if (openStreetMapService.isEnabled()) {
            MapEpoxyModel()
                .id(map.id)
                .item(map)
                .fragmentReference(controller.fragmentReference)
                .addTo(this)
        } else {
            ApiMapEpoxyModel()
                .id(map.id)
                .item(map)
                .apiAvailabilityService(controller.apiAvailabilityService)
                .fragmentReference(controller.fragmentReference)
                .addTo(this)
        }
    }

    private fun buildMessage(
        controller: DetailEpoxyController,
        message: DetailItem.Message
    ) {
        MessageEpoxyModel()
            .id(message.id)
            .item(message)
            .apply {
                // A listener is set only for messages that have a url; messageClick checks the url
                // again when clicked.
                message.url?.let {
                    clickListener(controller.messageClick)
                }
            }
            .addTo(this)
    }

    private fun buildPlaylistAndCheckoutMissed(
        controller: DetailEpoxyController,
        playlist: DetailItem.PlaylistAndCheckoutMissed
    ) {
        // playListClick captures this item's journeyId, so each build creates a new listener bound
        // to that id; the checkout-missed action matches buildCheckoutMissed.
        PlaylistEpoxyModel()
            .id(playlist.id)
            .playlistClickListener(controller.playListClick(playlist.journeyId))
            .checkoutMissedClickListener { _ ->
                controller.fragmentReference.get()?.openCheckout()
            }
            .addTo(this)
    }

    private fun buildStop(
        controller: DetailEpoxyController,
        stop: DetailItem.Stop
    ) {
        StopEpoxyModel()
            .id(stop.id)
            .item(stop)
            .clickListener(controller.stopClick)
            .addTo(this)
    }

    private fun buildTicketButton(
        controller: DetailEpoxyController,
        ticketButton: DetailItem.TicketButton
    ) {
        // ticketClick captures useJourneyId and ticketUrl at build time, while the journey id
        // opened on click is read from the model.
        TicketButtonEpoxyModel()
            .id(ticketButton.id)
            .journeyId(ticketButton.journeyId)
            .clickListener(controller.ticketClick(ticketButton.useJourneyId, ticketButton.ticketUrl))
            .addTo(this)
    }

    private fun buildTransfer(
        controller: DetailEpoxyController,
        transfer: DetailItem.Transfer
    ) {
        // Passing null when link is null leaves the transfer with no click action; transferClick
        // checks link again before opening it.
        TransferEpoxyModel()
            .id(transfer.id)
            .item(transfer)
            .clickListener(if (transfer.link == null) null else controller.transferClick)
            .addTo(this)
    }

    override fun buildModels(data: List<DetailItem>) {
        // Each when branch handles one subtype; types that need only an id, an item and at most a
        // shared listener are built inline here.
        data.forEach { item ->
            when (item) {
                is DetailItem.Stop -> buildStop(this, item)
                is DetailItem.Transfer -> buildTransfer(this, item)
                is DetailItem.RentalToggle -> RentalToggleEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .clickListener(rentalToggleClick)
                    .addTo(this)
                is DetailItem.RentalLocation -> RentalLocationEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .clickListener(rentalLocationClick)
                    .addTo(this)
                is DetailItem.Divider -> DividerEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .addTo(this)
                is DetailItem.Spacer -> SpacerEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .addTo(this)
                is DetailItem.Ad -> buildAd(this, item)
                is DetailItem.LegAd -> buildLegAd(this, item)
                is DetailItem.Intermediate -> buildIntermediate(this, item)
                is DetailItem.Alert -> AlertEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .clickListener(alertToggleClick)
                    .addTo(this)
                is DetailItem.Title -> TitleEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .addTo(this)
                is DetailItem.Message -> buildMessage(this, item)
                is DetailItem.Price -> PriceEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .priceClickListener(priceClick)
                    .addTo(this)
                is DetailItem.Route -> RouteEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .addTo(this)
                is DetailItem.Map -> buildMap(this, item)
                is DetailItem.InfoAlert -> buildInfoAlert(this, item)
                is DetailItem.TicketButton -> buildTicketButton(this, item)
                is DetailItem.CheckoutMissed -> buildCheckoutMissed(this, item)
                is DetailItem.PlaylistAndCheckoutMissed -> buildPlaylistAndCheckoutMissed(this, item)
                is DetailItem.Banner -> BannerEpoxyModel()
                    .id(item.id)
                    .item(item)
                    .clickListener(bannerClick(item.url))
                    .addTo(this)
            }
        }
    }

    /**
     * Receives the id of a loaded ad and forwards it to the presenter only while the fragment is
     * still reachable.
     */
    private val advertisementLoadedListener = AdvertisementLoadedListener { id ->
        fragmentReference.get()?.presenter()?.onAdLoaded(id)
    }

    /**
     * The url is read from the clicked model's item, so the link opened is the one that model was
     * built with.
     */
    private val messageClick = modelClickListener<MessageEpoxyModel> { model ->
        fragmentReference.get()?.let { fragment ->
            model.item().url?.let {
                fragment.openLink(it)
            }
        }
    }

    /**
     * Position counts only Intermediate items: with four intermediates, clicking the third logs
     * index 2 and size 4. indexOf uses equality and returns -1 if the item is no longer in
     * currentData, and orEmpty makes missing data give -1 and 0.
     */
    private val intermediateClick = modelClickListener<IntermediateStopEpoxyModel> { model ->
        val intermediates = currentData.orEmpty()
            .filterIsInstance<DetailItem.Intermediate>()
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService().trackEvent(
                R.string.analytics_event_journey_intermediate_selected,
                intermediates.indexOf(model.item()),
                intermediates.size
            )
            // After logging, the presenter receives the item's selectionId with the
            // IntermediateStop type.
            fragment.presenter().selectItem(model.item().selectionId, SelectedItemType.IntermediateStop)
        }
    }

    /**
     * Returns a new listener per call that ignores the clicked model and opens the playlist for
     * the captured journeyId.
     */
    private fun playListClick(
        journeyId: String
    ) = modelClickListener<PlaylistEpoxyModel> { _ ->
        fragmentReference.get()?.openPlaylist(journeyId)
    }

    /**
     * booleanValue is the negation of the item's current isExpanded flag, read before the
     * presenter's selectItem runs.
     */
    private val alertToggleClick = modelClickListener<AlertEpoxyModel> { model ->
        val toggleAlerts = currentData.orEmpty()
            .filterIsInstance<DetailItem.Alert>()
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService().trackEvent(
                R.string.analytics_event_journey_alert_expand_selected,
                toggleAlerts.indexOf(model.item()),
                toggleAlerts.size,
                booleanValue = !model.item().isExpanded
            )
            fragment.presenter().selectItem(model.item().selectionId, SelectedItemType.InfoAlertDisturbance)
        }
    }

    /**
     * selectItem runs while the arguments of log are evaluated, before formatName, because its
     * return value is passed to log as the second argument.
     */
    private val rentalToggleClick = modelClickListener<RentalToggleEpoxyModel> { model ->
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService().log(
                R.string.analytics_event_rental_location_overview_selected,
                fragment.presenter().selectItem(model.item().selectionId, SelectedItemType.Rental),
                fragment.analyticsService().formatName(model.item().name)
            )
        }
    }

    /**
     * Uses the same index scheme as intermediateClick but counts only Stop items; the event is
     * logged even when stopId is null, and the stop opens only when it is set.
     */
    private val stopClick = modelClickListener<StopEpoxyModel> { model ->
        val stops = currentData.orEmpty()
            .filterIsInstance<DetailItem.Stop>()
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService().trackEvent(
                R.string.analytics_event_journey_route_selected,
                stops.indexOf(model.item()),
                stops.size
            )
            model.item().stopId?.let {
                fragment.openStop(it)
            }
        }
    }

    /**
     * buildInfoAlert attaches this listener only when url is set, and the null check repeats that
     * rule at click time.
     */
    private val disturbanceClick = modelClickListener<InfoAlertEpoxyModel> { model ->
        fragmentReference.get()?.let { fragment ->
            model.item().url?.let {
                fragment.openLink(it)
            }
        }
    }

    /**
     * Passes both the title and the url of the item's flexOv to openDisturbance; nothing happens
     * if flexOv is null.
     */
    private val flexOvClick = modelClickListener<FlexOvInfoAlertEpoxyModel> { model ->
        fragmentReference.get()?.let { fragment ->
            model.item().flexOv?.let {
                fragment.openDisturbance(it.title, it.url)
            }
        }
    }

    /**
     * Each banner gets its own listener that captures the banner's url string; the clicked model
     * is not read.
     */
    private fun bannerClick(
        banner: String
    ) = modelClickListener<BannerEpoxyModel> {
        fragmentReference.get()?.openBanner(banner)
    }

    /**
     * Logs the same event resource as stopClick, but index and size count only Transfer items, so
     * the first of two transfers logs 0 and 2.
     */
    private val transferClick = modelClickListener<TransferEpoxyModel> { model ->
        val transfers = currentData.orEmpty()
            .filterIsInstance<DetailItem.Transfer>()
        fragmentReference.get()?.let { fragment ->
            fragment.analyticsService().trackEvent(
                R.string.analytics_event_journey_route_selected,
                transfers.indexOf(model.item()),
                transfers.size
            )
            model.item().link?.let {
                fragment.openTransferLink(it)
            }
        }
    }

    /**
     * When useJourneyId is true the model's journeyId is opened and ticketUrl is ignored;
     * otherwise ticketUrl goes to openTicketPurchase.
     */
    private fun ticketClick(
        useJourneyId: Boolean,
        ticketUrl: String
    ) = modelClickListener<TicketButtonEpoxyModel> { model ->
        fragmentReference.get()?.let { fragment ->
            if (useJourneyId) {
                fragment.openJourney(model.journeyId())
            } else {
                fragment.openTicketPurchase(ticketUrl)
            }
        }
    }

    /**
     * Index and size count only RentalLocation items, and the formatted name is sent as
     * stringValue; the location then opens by its operator and location ids.
     */
    private val rentalLocationClick = modelClickListener<RentalLocationEpoxyModel> { model ->
        val rentalLocations = currentData.orEmpty()
            .filterIsInstance<DetailItem.RentalLocation>()
        fragmentReference.get()?.let { fragment ->
            model.item().let {
                fragment.analyticsService().trackEvent(
                    R.string.analytics_event_rental_location_selected,
                    rentalLocations.indexOf(it),
                    rentalLocations.size,
                    stringValue = fragment.analyticsService().formatName(it.name)
                )
                fragment.openRentalLocation(it.operatorId, it.locationId)
            }
        }
    }

    /**
     * Opens the price details held by the clicked model's item.
     */
    private val priceClick = modelClickListener<PriceEpoxyModel> { model ->
        fragmentReference.get()?.openPrice(model.item().priceDetails)
    }
}
