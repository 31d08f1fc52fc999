/*
 * Builds the list of editable home items as Epoxy models, turning each route, stop, header and
 * location entry into its own model keyed by the item's id. Route, stop and location models share
 * click listeners that log an analytics event through the fragment and then hand the item to the
 * fragment, either to edit it or to confirm its deletion. While a row is bound, a handle view in
 * each route, stop and location row gets a touch listener. A press down on that handle asks the
 * fragment to start a reorder drag, passing the model's class. Unbinding the row removes that
 * listener.
 */
package nl.dralara.ui.features.home.home_edit

import android.view.MotionEvent
import android.view.View
import com.airbnb.epoxy.DataBindingEpoxyModel
import com.airbnb.epoxy.EpoxyModel
import journey.JourneyCount
import listeners.createClickListener
import models.HeaderItemModel_
import models.LocationItemModel_
import models.RouteItemModel_
import models.StopItemModel_
import nl.dralara.ui.BaseEpoxyController
import nl.dralara.ui.features.home.HomeItem
import nl.dralara.ui.features.home.HomeLocationItem
import nl.dralara.ui.features.user_route.domain.UserRouteOptions
import views.onTouch

/**
 * The fragment supplies the analytics, the edit and delete-confirm actions and the drag start. The
 * listeners below are created once per controller and shared by every model it builds.
 */
class HomeEditEpoxyController(val fragment: HomeEditFragment):
    BaseEpoxyController<List<HomeItem>>() {
    private val routeEditClick = createClickListener<RouteItemModel_, DataBindingEpoxyModel.DataBindingHolder> {
        fragment.analytics.logEvent(2132017252,
            it.model().analyticsName,
            it.model().analyticsType,
            it.model().analyticsValue
        )
        val plannerOptions = it.model().userRoute.options.toPlannerOptions()
        val id = it.model().userRoute.id
        // The route's stored count is matched to a JourneyCount entry by numberOfJourneys. A count
        // that matches no entry falls back to Four.
        val journeyCount =
            JourneyCount.entries
                .firstOrNull { count -> count.numberOfJourneys == it.model().userRoute.numberOfJourneys }
                ?: JourneyCount.Four
        // Carries the route's id and journey count inside the planner options passed to
        // editRoute.
        val updatedPlannerOptions =
            plannerOptions.copy(userRouteOptions = UserRouteOptions(id, journeyCount))
        fragment.editRoute(updatedPlannerOptions)
    }

    private val routeDeleteClick = createClickListener<RouteItemModel_, DataBindingEpoxyModel.DataBindingHolder> {
        fragment.analytics.logEvent(2132017251,
            it.model().analyticsName,
            it.model().analyticsType,
            it.model().analyticsValue
        )
        // This listener only asks the fragment to confirm the deletion; the controller itself does
        // not change the list.
        fragment.confirmDeleteRoute(it.model().id)
    }

    private val stopEditClick = createClickListener<StopItemModel_, DataBindingEpoxyModel.DataBindingHolder> {
        // Stop events log only the name and type, while the route and location listeners also pass
        // analyticsValue.
        fragment.analytics.logEvent(2132017255,
            it.model().analyticsName,
            it.model().analyticsType
        )
        fragment.editStop(it.model().stop)
    }

    private val stopDeleteClick = createClickListener<StopItemModel_, DataBindingEpoxyModel.DataBindingHolder> {
        fragment.analytics.logEvent(
            2132017254,
            it.model().analyticsName,
            it.model().analyticsType
        )
        fragment.confirmDeleteStop(it.model().id)
    }

    private val locationEditClick = createClickListener<LocationItemModel_, DataBindingEpoxyModel.DataBindingHolder> {
        fragment.analytics.logEvent(2132017248,
            it.model().analyticsName,
            it.model().analyticsType,
            it.model().analyticsValue
        )
        fragment.editLocation(it.model().location)
    }

    private val locationDeleteClick = createClickListener<LocationItemModel_, DataBindingEpoxyModel.DataBindingHolder> {
        fragment.analytics.logEvent(2132017247,
            it.model().analyticsName,
            it.model().analyticsType,
            it.model().analyticsValue
        )
        fragment.confirmDeleteLocation(it.model().id)
    }

    /**
     * Items are turned into models in the order they arrive, one model per item. An item that
     * matches none of the branches is skipped. Each item's id becomes its Epoxy model id, and
     * Epoxy expects model ids to be unique across the whole list, including between routes, stops
     * and locations.
     */
    override fun buildModels(data: List<HomeItem>) {
        data.forEach {
            when (it) {
                is HomeItem.RouteItem -> {
                    val routeModel = RouteItemModel_()
                    routeModel
                        .id(it.id)
                        .model(it)
                        .onDeleteClick(routeDeleteClick)
                        .onEditClick(routeEditClick)
                        .onBind { model, holder, _ -> // Catch touch events and tell the fragment to select the view.
                            holder.dataBinding.root.findViewById<View>(2131362597)!!.setupDragViewOnBind(model.javaClass)
                        }
                        .onUnbind { _, holder -> // Stop catching touch events.
                            holder.dataBinding.root.findViewById<View>(2131362597).setOnTouchListener(null)
                        }
                    add(routeModel)
                }
                is HomeItem.StopItem -> {
                    val stopModel = StopItemModel_()
                    stopModel
                        .id(it.id)
                        .model(it)
                        .onDeleteClick(stopDeleteClick)
                        .onEditClick(stopEditClick)
                        .onBind { model, holder, _ -> // Catch touch events and tell the fragment to select the view.
                            holder.dataBinding.root.findViewById<View>(2131362601)!!.setupDragViewOnBind(model.javaClass)
                        }
                        .onUnbind { _, holder -> // Stop catching touch events.
                            holder.dataBinding.root.findViewById<View>(2131362601).setOnTouchListener(null)
                        }
                    add(stopModel)
                }
                is HomeItem.HeaderItem ->
                    add(
                        HeaderItemModel_()
                            .id(it.id)
                            .title(it)
                    )
                is HomeLocationItem.LocationItem -> {
                    val locationModel = LocationItemModel_()
                    locationModel
                        .id(it.id)
                        .model(it)
                        .onDeleteClick(locationDeleteClick)
                        .onEditClick(locationEditClick)
                        .onBind { model, holder, _ -> // Catch touch events and tell the fragment to select the view.
                            holder.dataBinding.root.findViewById<View>(2131362592)!!.setupDragViewOnBind(model.javaClass)
                        }
                        .onUnbind { _, holder -> // Stop catching touch events.
                            holder.dataBinding.root.findViewById<View>(2131362592).setOnTouchListener(null)
                        }
                    add(locationModel)
                }
            }
        }
    }

    /**
     * The handler returns true for every touch event, not only for the press down that starts a
     * drag.
     */
    private fun View.setupDragViewOnBind(modelType: Class<*>) {
        onTouch { _, event ->
            dragSectionSelected(event, this@setupDragViewOnBind, modelType)
            true
        }
    }

    private fun dragSectionSelected(
        event: MotionEvent,
        view: View,
        modelType: Class<*>
    ) {
        // A drag starts only on the initial press and only while the fragment has a context. For
        // example, a touch that arrives after the fragment has detached does nothing, and move and
        // up events are ignored.
        if (fragment.context != null && event.action == MotionEvent.ACTION_DOWN)
            // The unchecked cast relies on modelType being one of the Epoxy model classes passed
            // in from the onBind callbacks above.
            fragment.onReorderDragStart(view, modelType as Class<out EpoxyModel<*>>)
    }
}
