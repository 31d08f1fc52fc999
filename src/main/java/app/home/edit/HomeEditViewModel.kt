/*
 * Loads the user's saved locations, stops and routes into one editable state, and lets the screen
 * delete or reorder them. Each requestReload call posts to reloadSignal, which makes viewState
 * call loadUserItems again and rebuild all three lists through buildViewState. Deleting an item
 * ends by requesting such a reload. Reordering takes the last loaded state, moves one item within
 * its own list and sends the full id order of all three lists to the reorder service. Both actions
 * run through launchLiveData with eventSignal, which is exposed as events.
 */
package app.home.edit

import app.android.util.mapAsync
import app.android.util.launchLiveData
import app.android.util.asLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import nl.dralara.domain.ActionResult
import nl.dralara.domain.ActionType
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiAbstractHomeRoute
import nl.dralara.services.api.model.ApiHomeLocation
import nl.dralara.services.api.model.ApiHomeResponse
import nl.dralara.services.api.model.ApiHomeRoute
import nl.dralara.services.api.model.ApiHomeStop
import nl.dralara.services.api.model.ApiReorderUserItems

internal class HomeEditViewModel(
    private val homeEditService: app.journey.ItemReorderer,
    private val routeService: app.journey.UserRouteRepository,
    private val locationService: app.journey.LocationRepository,
    private val homeService: app.journey.UserItemsLoader,
    private val widgetService: app.journey.WidgetUpdater,
) : ViewModel() {
  private var reloadPending = false

  // Signal-based trigger: each requestReload() emits a new value so
  // mapAsync() below launches a fresh load call each time.
  // unit type — only used as a "fire" trigger, the value itself is irrelevant.
  private val reloadSignal = MutableLiveData<Unit>()

  val viewState: LiveData<Result<HomeEditViewState>> =
      reloadSignal.mapAsync(viewModelScope) {
        // Each trigger replaces the whole state with a fresh load rather than patching the
        // previous lists.
        buildViewState(homeService.loadUserItems())
      }

  private var eventSignal = MutableLiveData<ActionResult<Any?>>()
  val events = eventSignal.asLiveData()

  private fun buildViewState(homeResponse: ApiHomeResponse): HomeEditViewState {
    val locations = mapLocations(homeResponse.locations)
    // Only stops may be absent in the response, and a missing list becomes empty. Locations and
    // routes are mapped as they come.
    val stops = homeResponse.stops?.let { mapStops(it) } ?: emptyList()
    val routes = mapRoutes(homeResponse.routes)
    return HomeEditViewState(
        locations = locations,
        stops = stops,
        routes = routes,
    )
  }

  private fun mapLocations(locations: List<ApiHomeLocation>): List<HomeEditLocationItem> =
      locations.mapIndexedNotNull { index, it ->
        val id = it.id
        val label = it.label
        val fullDisplayLabel = it.displayLabel
        // Incomplete entries are dropped, but analyticsIndex keeps the original position and
        // analyticsListLength the unfiltered size. For example, with three entries where the
        // second has no id, the items get indices 0 and 2, both with length 3.
        if (id == null || label == null || fullDisplayLabel == null) return@mapIndexedNotNull null

        HomeEditLocationItem(
            id = id,
            icon = it.icon,
            displayLabel = fullDisplayLabel,
            analyticsIndex = index,
            analyticsListLength = locations.size,
            apiLocationLabel = label,
            createdBy = it.createdBy.name,
        )
      }

  private fun mapRoutes(routes: List<ApiAbstractHomeRoute>): List<HomeEditRouteItem> =
      routes.mapIndexedNotNull { index, it ->
        val route = it as? ApiHomeRoute ?: return@mapIndexedNotNull null
        HomeEditRouteItem(
            id = route.id,
            icon = "FromTo",
            analyticsIndex = index,
            analyticsListLength = routes.size,
            from = route.options.from.label,
            to = route.options.to.label,
            createdBy = route.createdBy.name,
            apiPlannerOptions = route.options,
            numberOfJourneys = route.numberOfJourneys,
        )
      }

  private fun mapStops(stops: List<ApiHomeStop>): List<HomeEditStopItem> {
    // Stops are never filtered, and the label fills both the display label and the api label.
    return stops.mapIndexed { index, it ->
      HomeEditStopItem(
          id = it.id,
          icon = it.icon,
          displayLabel = it.label,
          analyticsIndex = index,
          analyticsListLength = stops.size,
          apiLocationLabel = it.label,
      )
    }
  }

  fun deleteItem(id: String, deleteAction: ActionType) =
      viewModelScope.launchLiveData(deleteAction, eventSignal) {
        when (deleteAction) {
          // Only location deletions refresh the widget, and only after the delete call returns.
          HomeEditAction.DeleteLocation -> locationService.deleteUserLocation(id).also {
                widgetService.updateWidget()
              }

          HomeEditAction.DeleteStop -> locationService.deleteUserStop(id)
          HomeEditAction.DeleteRoute -> routeService.deleteUserRoute(id)
        }
        // If the delete throws, this reload is not reached and the old list stays shown.
        requestReload()
      }

  fun requestReload() {
    reloadPending = false
    // postValue lets this run off the main thread. The Unit value only serves to fire the trigger.
    reloadSignal.postValue(Unit)
  }

  fun reorder(item: UniqueIdentifiable, index: Int) =
      viewModelScope.launchLiveData(HomeEditAction.SaveReorder, eventSignal) {
        // If no state has been loaded yet, nothing is reordered and no request is sent.
        val state = viewState.value?.value ?: return@launchLiveData null

        val locations = state.locations.toMutableList()
        val stops = state.stops.toMutableList()
        val routes = state.routes.toMutableList()

        when (item) {
          is HomeEditLocationItem -> {
            val switch = locations.firstOrNull { it.uniqueId == item.uniqueId }
            // An item that is not found leaves its list unchanged, but the request below is still
            // sent.
            if (switch != null) {
              locations.remove(switch)
              // index counts positions after the removal: moving A in [A,B,C] to index 2 gives
              // [B,C] and then [B,C,A]. An index larger than the shortened list throws
              // IndexOutOfBoundsException.
              locations.add(index, switch)
            }
          }

          is HomeEditStopItem -> {
            val switch = stops.firstOrNull { it.uniqueId == item.uniqueId }
            if (switch != null) {
              stops.remove(switch)
              stops.add(index, switch)
            }
          }

          is HomeEditRouteItem -> {
            val switch = routes.firstOrNull { it.uniqueId == item.uniqueId }
            if (switch != null) {
              routes.remove(switch)
              routes.add(index, switch)
            }
          }
        }

        // All three complete id lists are sent, including the two that did not change.
        val reorderRequest = ApiReorderUserItems(
          locations = locations.map { it.id },
          routes = routes.map { it.id },
          stops = stops.map { it.id },
        )

        // viewState is neither updated nor reloaded here, so it shows the old order until the next
        // reload.
        homeEditService.reorderItems(reorderRequest)
      }
}
