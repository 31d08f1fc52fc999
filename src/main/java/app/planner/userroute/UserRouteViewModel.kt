/*
 * Seeds the inherited planner options once, lets the user toggle route preview amounts and pick a
 * journey mile position, and saves, updates or deletes a user route through UserRouteRepository.
 * viewState is derived from the base class's optionsLiveData. positionViewState is derived from
 * positionState once selectPosition has run. Save and delete run in viewModelScope through
 * launchLiveData together with optionsState, which feeds optionsResult. Saving converts the
 * options to an ApiUserRoute and rejects missing or identical endpoints with
 * UserFriendlyException.
 */
package app.planner.userroute

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsService
import analytics.RemoteConfigService
import analytics.RouteType
import app.android.util.asLifecycleOwner
import app.android.util.filterNotNull
import app.android.util.launchLiveData
import app.home.edit.HomeEditAction
import app.journey.PlannerOptionsRepository
import app.journey.UserRouteRepository
import app.planner.JourneyMilePosition
import app.planner.PlannerHeaderData
import app.platform.ResourceService
import nl.dralara.R
import nl.dralara.domain.ActionResult
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.RoutePreviewAmount
import nl.dralara.domain.UserRouteOptions
import nl.dralara.services.api.model.ApiUserRoute
import nl.dralara.ui.features.planner.BasePlannerViewModel
import nl.dralara.ui.features.planner.buildModalityOptions
import nl.dralara.ui.features.planner.PlannerViewModel
import nl.dralara.commons.services.UserFriendlyException

class UserRouteViewModel(
    savedState: SavedStateHandle,
    private val routeService: UserRouteRepository,
    private val resourceService: ResourceService,
    analyticsService: AnalyticsService,
    remoteConfigService: RemoteConfigService,
    extraPlannerOptionsService: PlannerOptionsRepository,
) : BasePlannerViewModel(
        savedState,
        analyticsService,
        extraPlannerOptionsService,
    ) {
    override fun getAnalyticsScreen() = RouteType.Route
    override fun getRequestInProgress(): Boolean = isUserRouteEnabled

    /**
     * Handed to launchLiveData by deleteRoute and saveRoute along with their HomeEditAction, and
     * exposed read-only as optionsResult through optionsFlow.
     */
    private var optionsState = MutableLiveData<ActionResult<Any?>>()
    private val optionsFlow = optionsState.asLifecycleOwner()

    private val positionState = MutableLiveData<JourneyMilePosition>()
    /**
     * Rebuilt for each non-null value of the inherited optionsLiveData, so every options change
     * yields a fresh UserRouteViewState.
     */
    private val viewStateFlow = optionsLiveData.filterNotNull().map { createViewState(it) }
    /**
     * Emits nothing until selectPosition has stored a position.
     */
    private val positionViewStateFlow =
        positionState.filterNotNull().map {
            createPositionState(remoteConfigService, it)
        }

    /**
     * Builds the modality choices for the chosen position from the inherited options.
     * includeRentalForStart is true only when remote config does not report isAlwaysDisabled.
     */
    private fun createPositionState(
        remoteConfigService: RemoteConfigService,
        journeyMilePosition: JourneyMilePosition,
    ) =
        journeyMilePosition.buildModalityOptions(
            options,
            includeRentalForStart = !remoteConfigService.isAlwaysDisabled(),
        )

    /**
     * showFirstLastMile is true only when no wmoType extra option is set. The departure/arrival
     * values are always null here.
     */
    private fun createViewState(options: PlannerOptions): UserRouteViewState =
        UserRouteViewState(
            plannerHeaderData =
                PlannerHeaderData(
                    from = options.from?.label,
                    to = options.to?.label,
                    via = options.via?.label,
                    firstMile = options.firstMile,
                    lastMile = options.lastMile,
                    targetDateTime = options.targetDateTime,
                    departureArrivalValue = null,
                    departureArrivalValueTwoLines = null,
                    departureArrivalLabel = resourceService.formatString(options.targetDateTime.type.displayNameRes),
                    numberOfNonDefaultExtraOptions = options.numberOfNonDefaultExtraOptionValues,
                    showFirstLastMile = options.extraOptions.wmoType == null,
                ),
            userRouteOptions = options.userRoute,
        )

    private var isUserRouteEnabled: Boolean = false

    val optionsResult: LiveData<ActionResult<Any?>> get() = optionsFlow

    val viewState: LiveData<UserRouteViewState> get() = viewStateFlow

    val positionViewState: LiveData<PlannerViewModel.JourneyMileData> get() = positionViewStateFlow

    /**
     * Runs only while no options are stored, so repeated calls keep the first seeded value and any
     * edits made since.
     */
    fun initOptions(plannerOptions: PlannerOptions) {
        if (plannerOptionsLiveDataInternal.value == null) {
            // A missing userRoute becomes an empty UserRouteOptions with no route id. This
            // lets later route-preview copies work on a non-null value.
            val options =
                plannerOptions
                    .takeIf { plannerOptions.userRoute != null }
                    ?: plannerOptions.copy(userRoute = UserRouteOptions(routeId = null))
            plannerOptionsLiveDataInternal.value = options
        }
    }

    /**
     * Does nothing when the options, userRoute or routeId is null, so a route without an id is
     * never sent for deletion.
     */
    fun deleteRoute() {
        plannerOptionsLiveDataInternal.value
            ?.userRoute
            ?.routeId
            ?.let {
                val state = HomeEditAction.DeleteRoute
                viewModelScope.launchLiveData(
                    state,
                    optionsState,
                ) {
                    routeService.deleteUserRoute(it)
                }
            }
    }

    fun saveRoute() {
        val state = HomeEditAction.SaveRoute
        viewModelScope.launchLiveData(
            state,
            optionsState,
        ) {
            // Validation happens inside the block passed to launchLiveData, so a
            // UserFriendlyException from toApiRoute is raised there.
            val route = toApiRoute(options)
            // A stored route id means the route already exists, so it is updated. With no id, as
            // after initOptions added an empty UserRouteOptions, a new route is saved.
            val routeId = plannerOptionsLiveDataInternal.value?.userRoute?.routeId
            if (routeId != null) {
                routeService.updateUserRoute(routeId, route)
            } else {
                routeService.saveUserRoute(route)
            }
        }
    }

    /**
     * Take Four, already selected: isChecked true writes nothing, while isChecked false calls
     * copyWithRoutePreview(Four). With a null userRoute the check compares null with isChecked,
     * which always differs, but the copy then still carries a null userRoute.
     */
    fun setRoutePreviewAmount(
        routePreviewAmount: RoutePreviewAmount,
        isChecked: Boolean,
    ) {
        // Only update when the selection state actually changes
        if (plannerOptionsLiveDataInternal.value?.userRoute?.isRoutePreviewAmountSelected(routePreviewAmount) != isChecked) {
            plannerOptionsLiveDataInternal.value =
                plannerOptionsLiveDataInternal.value?.copy(
                    userRoute = plannerOptionsLiveDataInternal.value?.userRoute?.copyWithRoutePreview(routePreviewAmount),
                )
        }
    }

    fun selectPosition(forPosition: JourneyMilePosition) {
        positionState.value = forPosition
    }

    /**
     * Throws UserFriendlyException with a localized message when the options, departure or
     * destination is missing, or when both ends are equal.
     */
    private fun toApiRoute(plannerOptions: PlannerOptions?): ApiUserRoute {
        if (plannerOptions == null) throw UserFriendlyException(resourceService.formatString(R.string.routes_error_no_options))
        // from must be a PlannerLocation.Location; any other subtype fails this cast with
        // ClassCastException.
        val departureId =
            (
                (
                    plannerOptions.from
                        ?: throw UserFriendlyException(resourceService.formatString(R.string.routes_error_departure))
                ) as PlannerLocation.Location
            ).id
        val destinationId =
            (
                (
                    plannerOptions.to
                        ?: throw UserFriendlyException(resourceService.formatString(R.string.routes_error_destination))
                ) as PlannerLocation.Location
            ).id
        // Compares the whole from and to values with equals after both ids are read, so a missing
        // end is reported before a same-place error.
        if (plannerOptions.from == plannerOptions.to) throw UserFriendlyException(resourceService.formatString(R.string.routes_error_same_destination))
        // via is optional: null gives a null stopoverId, while a non-null via must be a Location.
        val stopoverId = (plannerOptions.via as PlannerLocation.Location?)?.id
        // An unset preview amount falls back to RoutePreviewAmount.Four; excluded modalities and
        // first and last mile are sent by their name property.
        return ApiUserRoute(
            routePreviewAmount = plannerOptions.userRoute?.routePreviewAmount?.amount ?: RoutePreviewAmount.Four.amount,
            departureId = departureId,
            destinationId = destinationId,
            stopoverId = stopoverId,
            pathway = plannerOptions.extraOptions.extraInterchangeTime,
            modes = plannerOptions.excludedModalities.map { it.name },
            processExtendedAccessibility = plannerOptions.extraOptions.planAccessible,
            walkSpeed = plannerOptions.extraOptions.limitWalking,
            typeOfStartTime = plannerOptions.firstMile.name,
            typeOfEndTime = plannerOptions.lastMile.name,
        )
    }
}
