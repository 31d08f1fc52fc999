/*
 * Builds the edit-mode home list from HomeItem data, turning header, route, stop and location
 * items into Epoxy models and adding nothing for any other kind. Route, stop and location models
 * share delete and edit click handlers that first log an analytics event and then call into the
 * owning HomeEditFragment, which does the confirming, editing and reordering. On bind, a
 * drag-handle view inside each of those rows gets a touch listener that starts a reorder when a
 * finger goes down. On unbind that listener is removed, so a recycled view does not keep the
 * handler from a previous row.
 */
package nl.dralara.features.ui.home.home_edit

import android.view.MotionEvent
import android.view.View
import nl.dralara.R
import nl.dralara.commons.ui.BaseEpoxyController
import nl.dralara.domain.RoutePreviewAmount
import nl.dralara.domain.UserRouteOptions
import nl.dralara.features.HeaderModel
import nl.dralara.features.LocationModel
import nl.dralara.features.RouteModel
import nl.dralara.features.StopModel
import nl.dralara.features.ui.home.HomeItem
import nl.dralara.features.ui.home.HomeLocationItem
import extensions.ClickListeners
import extensions.TouchListeners

class HomeEditEpoxyController(val fragment: HomeEditFragment) : BaseEpoxyController<List<HomeItem>>() {
    /**
     * Only ACTION_DOWN starts a reorder, and only while the fragment has a context. The model
     * class is passed to startReorder unchanged.
     */
    private fun dragSectionSelected(motionEvent: MotionEvent, view: View, clazz: Class<*>) {
        if (fragment.context != null) {
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                fragment.startReorder(view, clazz)
            }
        }
    }

    /**
     * The listener returns true for every event, so the handle consumes all touches it receives,
     * not only the down event that starts reordering.
     */
    private fun setupDragViewOnBind(view: View, clazz: Class<*>) {
        TouchListeners.set(view) { _, motionEvent ->
            dragSectionSelected(motionEvent, view, clazz)
            true
        }
    }

    /**
     * Each handler is created once and shared by every model of its kind. It reads the clicked row
     * through it.item(), logs the row's index, the list length and, for locations and routes, the
     * creator, then hands the row's target to the fragment.
     */
    private val locationDeleteClick = ClickListeners.create<LocationModel> {
        fragment.analyticsService.trackEvent(
            R.string.analytics_event_home_edit_location_delete,
            it.item().analyticsIndex,
            it.item().analyticsListLength,
            it.item().createdBy,
        )
        fragment.confirmDeleteLocation(it.item().id)
    }

    private val locationEditClick = ClickListeners.create<LocationModel> {
        fragment.analyticsService.trackEvent(
            R.string.analytics_event_home_edit_location_edit,
            it.item().analyticsIndex,
            it.item().analyticsListLength,
            it.item().createdBy,
        )
        fragment.editLocation(it.item().location)
    }

    /**
     * Stop events carry no creator argument, unlike location and route events.
     */
    private val stopDeleteClick = ClickListeners.create<StopModel> {
        fragment.analyticsService.trackEvent(
            R.string.analytics_event_home_edit_stop_delete,
            it.item().analyticsIndex,
            it.item().analyticsListLength,
        )
        fragment.confirmDeleteStop(it.item().stopId)
    }

    private val stopEditClick = ClickListeners.create<StopModel> {
        fragment.analyticsService.trackEvent(
            R.string.analytics_event_home_edit_stop_edit,
            it.item().analyticsIndex,
            it.item().analyticsListLength,
        )
        fragment.editStop(it.item().location)
    }

    private val routeDeleteClick = ClickListeners.create<RouteModel> {
        fragment.analyticsService.trackEvent(
            R.string.analytics_event_home_edit_route_delete,
            it.item().analyticsIndex,
            it.item().analyticsListLength,
            it.item().createdBy,
        )
        fragment.confirmDeleteRoute(it.item().routeId)
    }

    private val routeEditClick = ClickListeners.create<RouteModel> {
        fragment.analyticsService.trackEvent(
            R.string.analytics_event_home_edit_route_edit,
            it.item().analyticsIndex,
            it.item().analyticsListLength,
            it.item().createdBy,
        )
        // The copy below replaces whatever userRouteOptions the converted options held with ones
        // tied to this route's id. For example, a route with numberOfJourneys 7 gets Four if no
        // RoutePreviewAmount has amount 7.
        val plannerOptions = it.item().route.options.toPlannerOptions()

        // Default the preview amount to the route's number of journeys, falling back to Four.
        val plannerOptionsWithPreviewDefault = plannerOptions.copy(
            userRouteOptions = UserRouteOptions(
                routeId = it.item().route.id,
                previewAmount = RoutePreviewAmount.values().find { a -> a.amount == it.item().route.numberOfJourneys }
                    ?: RoutePreviewAmount.Four,
            )
        )
        fragment.editRoute(plannerOptionsWithPreviewDefault)
    }

    /**
     * Models are added in the order of data, so list order is display order.
     */
    override fun buildModels(data: List<HomeItem>) {
        data.forEach { item ->
            when (item) {
                is HomeItem.HeaderItem -> {
                    // Header rows get no id, click handlers or drag handle in this builder.
                    add(
                        HeaderModel()
                            .title(item.title)
                            .header(item)
                    )
                }

                is HomeItem.RouteItem -> {
                    // routeId becomes the Epoxy model id, which Epoxy needs to be unique across
                    // the list for diffing.
                    add(
                        RouteModel()
                            .id(item.routeId)
                            .item(item)
                            .onDeleteClick(routeDeleteClick)
                            .onEditClick(routeEditClick)
                            .onBind { model, holder, _ ->
                                holder.dataBinding.root.findViewById<View>(nl.dralara.features.R.id.home_edit_route_touch).run {
                                    // The handle is looked up on each bind because views are
                                    // recycled between rows, and model.javaClass tells the
                                    // fragment which row type is being dragged.
                                    setupDragViewOnBind(this, model.javaClass)
                                }
                            }
                            .onUnbind { _, holder ->
                                holder.dataBinding.root.findViewById<View>(nl.dralara.features.R.id.home_edit_route_touch).setOnTouchListener(null)
                            }
                    )
                }

                is HomeItem.StopItem -> {
                    // Stop rows follow the same pattern as routes, keyed by stopId with their own
                    // handle view.
                    add(
                        StopModel()
                            .id(item.stopId)
                            .item(item)
                            .onDeleteClick(stopDeleteClick)
                            .onEditClick(stopEditClick)
                            .onBind { model, holder, _ ->
                                holder.dataBinding.root.findViewById<View>(nl.dralara.features.R.id.home_edit_stop_touch).run {
                                    setupDragViewOnBind(this, model.javaClass)
                                }
                            }
                            .onUnbind { _, holder ->
                                holder.dataBinding.root.findViewById<View>(nl.dralara.features.R.id.home_edit_stop_touch).setOnTouchListener(null)
                            }
                    )
                }

                is HomeLocationItem.LocationItem -> {
                    // Location rows use the Long id derived in HomeLocationItem.create as their
                    // Epoxy id.
                    add(
                        LocationModel()
                            .id(item.id)
                            .item(item)
                            .onDeleteClick(locationDeleteClick)
                            .onEditClick(locationEditClick)
                            .onBind { model, holder, _ ->
                                holder.dataBinding.root.findViewById<View>(nl.dralara.features.R.id.home_edit_location_touch).run {
                                    // This is the same drag setup as routes and stops. The
                                    // matching onUnbind clears it, so every bind is paired with a
                                    // removal.
                                    setupDragViewOnBind(this, model.javaClass)
                                }
                            }
                            .onUnbind { _, holder ->
                                holder.dataBinding.root.findViewById<View>(nl.dralara.features.R.id.home_edit_location_touch).setOnTouchListener(null)
                            }
                    )
                }

                else -> {}
            }
        }

    }
}
