/*
 * Turns app actions, screens, API calls and device facts into Firebase Analytics events and user
 * properties, and sends some of these values to Crashlytics too. Most public methods build a
 * Bundle of parameters, taking many keys from string resources resolved through resourceService.
 * They pass it to logEventById, which turns a resource id into the event name, or to logEvent.
 * Every event ends in the private logEvent, the only place that calls firebaseAnalytics.logEvent.
 * User properties go through setProperty, which writes to analytics, Crashlytics or both and
 * catches any failure.
 */
package analytics

import android.os.Bundle
import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import app.android.util.formatLabel
import app.android.util.roundTo
import app.deeplink.DeepLink
import app.platform.ResourceService
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.crashlytics
import java.util.Locale
import logging.LogLevel
import logging.Logger
import nl.dralara.R
import nl.dralara.database.entity.JourneyMileModality
import nl.dralara.domain.ActionResult
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerOptions
import nl.dralara.services.api.model.ApiContactLocation
import nl.dralara.services.api.model.ApiCurrentLocation
import nl.dralara.services.api.model.ApiLocation
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ApiReservationLegState
import nl.dralara.services.api.model.ApiUnknownLocation
import nl.dralara.services.api.model.ContactLocationAddress
import nl.dralara.ui.features.rental.domain.RentalFacilitiesGoal
import nl.dralara.ui.features.rental.domain.RentalModality
import nl.dralara.commons.utils.extensions.ApiCallException
import okhttp3.Request
import okhttp3.Response

class AnalyticsService(
    private val resourceService: ResourceService,
    private val firebaseAnalytics: FirebaseAnalytics
) {
    /**
     * A key and value for a Bundle. putAnalyticsParam resolves the key as a string resource when
     * it logs, but puts the value in as given, with no resource lookup.
     */
    interface AnalyticsParam {
        val analyticsEventParam: Int

        val analyticsEventParamValue: String
    }

    // region SCREENS
    fun logScreenView(@StringRes screenStringRes: Int, bundle: Bundle? = null) {
        val screenName = resourceService.formatString(screenStringRes)
        // A new Bundle is built, so the caller's bundle is copied and not changed. Its entries go
        // in first, so a SCREEN_NAME key inside it is overwritten by the resolved screen name.
        val params = Bundle().apply {
            bundle?.let { safeBundle -> this.putAll(safeBundle) }
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
        // Uses Firebase's predefined screen-view event name, not one taken from a resource.
        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
    }

    @Composable
    fun setCurrentScreenCompose(@StringRes screenStringRes: Int, bundle: Bundle? = null) {
        // Keyed on Unit, the effect runs once when this call enters composition and not on
        // recompositions. Changing screenStringRes or bundle later logs nothing, but leaving and
        // then re-entering composition logs again.
        DisposableEffect(Unit) {
            logScreenView(screenStringRes, bundle)
            // There is nothing to undo on leave. DisposableEffect requires the onDispose block, so
            // it is left empty.
            onDispose { }
        }
    }

    // endregion
    // region BUTTONS

    fun logStopSelection(
        @StringRes button: Int,
        index: Int,
        total: Int,
        label: String? = null,
        tripCount: Int? = null,
        filterCount: Int? = null,
        day: String? = null,
        live: Boolean? = null,
        bundle: Bundle = Bundle()
    ) {
        // The code writes straight into the bundle parameter, so a bundle passed in by the caller
        // comes back holding these entries as well.
        bundle.putInt(
            resourceService.formatString(R.string.analytics_param_stop_selection), index
        )
        bundle.putInt(resourceService.formatString(R.string.analytics_param_stop_count), total)
        // The stop type depends on position: index 0 is departure, index total-1 is arrival, and
        // anything else is transfer. With total 3, index 2 gives arrival and index 1 gives
        // transfer. With total 1, index 0 gives departure, because that branch is checked first.
        bundle.putString(
            resourceService.formatString(R.string.analytics_param_stop_type),
            if (index == 0) {
                resourceService.formatString(R.string.analytics_value_stop_departure)
            } else if (index == total - 1) {
                resourceService.formatString(R.string.analytics_value_stop_arrival)
            } else {
                resourceService.formatString(R.string.analytics_value_stop_transfer)
            }
        )
        // Each optional value is added only when it is non-null, so a missing key means the value
        // was not given, not that it had a default.
        if (label != null) {
            bundle.putString(resourceService.formatString(R.string.analytics_param_stop_name), label)
        }
        if (tripCount != null) {
            bundle.putInt(
                resourceService.formatString(R.string.analytics_param_stop_trip_count),
                tripCount
            )
        }
        if (filterCount != null) {
            bundle.putInt(
                resourceService.formatString(R.string.analytics_param_stop_filter_count),
                filterCount
            )
        }
        if (day != null) {
            bundle.putString(resourceService.formatString(R.string.analytics_param_day_display), day)
        }
        if (live != null) {
            bundle.putBoolean(
                resourceService.formatString(R.string.analytics_param_vehicles_live),
                live
            )
        }
        // button is a string resource id, and it becomes the event name.
        logEventById(button, bundle)
    }

    /**
     * Picks the planner or route event id from the JourneyInfo entry. The same entry therefore
     * logs a different event depending on which flow calls it.
     */
    private fun plannerEventCode(
        plannerEventType: RouteType,
        plannerRouteEvent: JourneyInfo
    ) = when (plannerEventType) {
        RouteType.Planner -> plannerRouteEvent.planner
        RouteType.Route -> plannerRouteEvent.route
    }

    fun logPlannerOptions(
        plannerEventType: RouteType,
        analyticsEvent: JourneyInfo,
        plannerOptions: PlannerOptions
    ) {
        val bundle = Bundle().apply {
            // The date-time is added only when it is set. It goes in as its toString form, under a
            // literal key rather than one taken from a resource.
            plannerOptions.targetDateTime.dateTime?.let { dateTime ->
                putString(
                    "datetime",
                    dateTime.toString()
                )
            }
            // The mile modalities and the start type are logged by their name property.
            putString(
                resourceService.formatString(R.string.analytics_param_first_mile),
                plannerOptions.firstMile.name
            )
            putString(
                resourceService.formatString(R.string.analytics_param_last_mile),
                plannerOptions.lastMile.name
            )
            putBoolean(
                resourceService.formatString(R.string.analytics_param_limit_walking),
                plannerOptions.extraOptions.limitWalking
            )
            putBoolean(
                resourceService.formatString(R.string.analytics_param_plan_wheelchair),
                plannerOptions.extraOptions.planAccessible
            )
            putInt(
                resourceService.formatString(R.string.analytics_param_interchange_time),
                plannerOptions.extraOptions.extraInterchangeTime
            )
            putString(
                resourceService.formatString(R.string.analytics_param_start_type),
                plannerOptions.targetDateTime.type.name
            )
            // joinToString uses its default separator, so two excluded modalities A and B give "A,
            // B". An empty list gives an empty string, and then the parameter is left out.
            val exclusions =
                plannerOptions.excludedModalities.joinToString { it.name }
            if (!exclusions.isBlank()) {
                putString(
                    resourceService.formatString(R.string.analytics_param_modality_exclusions),
                    exclusions
                )
            }
        }
        // The event id depends on both the flow and the JourneyInfo entry passed in.
        logEventById(
            plannerEventCode(plannerEventType, analyticsEvent),
            bundle
        )
    }

    fun logExtraOptions(
        plannerEventType: RouteType,
        extraOption: Boolean
    ) {
        val bundle = Bundle().apply {
            putBoolean(
                resourceService.formatString(R.string.analytics_param_extra_option_selected),
                extraOption
            )
        }
        // Always logs the ExtraOptions entry. Only the flow decides between the planner event and
        // the route event.
        logEventById(
            plannerEventCode(plannerEventType, JourneyInfo.ExtraOptions),
            bundle
        )
    }

    fun logLocationSelected(
        plannerEventType: RouteType,
        location: ApiLocation,
        part: JourneyPart? = null
    ) {
        val bundle = Bundle().apply {
            // The location type value depends on the runtime kind of location. The when is used as
            // a value with no else branch, so the compiler requires a branch for every location
            // kind.
            putString(
                resourceService.formatString(R.string.analytics_param_location_type),
                when (location) {
                    is ApiNormalLocation -> {
                        // Only normal locations also get the recent-location flag, taken from
                        // isSaved. This put runs inside the outer apply, so it lands in the same
                        // bundle.
                        putBoolean(
                            resourceService.formatString(R.string.analytics_param_recent_location),
                            location.isSaved
                        )
                        resourceService.formatString(R.string.analytics_value_location_plain)
                    }

                    is ApiCurrentLocation -> {
                        resourceService.formatString(R.string.analytics_value_location_current)
                    }

                    is ApiContactLocation -> {
                        resourceService.formatString(R.string.analytics_value_location_contact_location)
                    }

                    is ContactLocationAddress -> {
                        resourceService.formatString(R.string.analytics_value_location_contact_address)
                    }

                    is ApiUnknownLocation -> {
                        resourceService.formatString(R.string.analytics_value_location_unknown)
                    }
                }
            )
        }
        logEventById(
            plannerEventCode(
                plannerEventType,
                when (part) {
                    // From and To each map to their own event. Any other part, and a null part,
                    // fall to the via event.
                    JourneyPart.From -> JourneyInfo.FromLocationSelected
                    JourneyPart.To -> JourneyInfo.ToLocationSelected
                    else -> JourneyInfo.ViaLocationSelected
                }
            ),
            bundle
        )
    }

    /**
     * Each of these plain events has no parameters and takes its event name from a string
     * resource.
     */
    fun logAboutOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_about))

    fun logAccountOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_account))

    fun logAccountCreated() =
        logEvent(resourceService.formatString(R.string.analytics_event_account_created))

    fun logAccountDeleted() =
        logEvent(resourceService.formatString(R.string.analytics_event_account_deleted))

    fun logFavoritesOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_favorites))

    fun logMapOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_map))

    fun logSettingsOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_settings))

    fun logShareClicked() =
        logEvent(resourceService.formatString(R.string.analytics_event_share))

    fun logShareJourneyClicked() =
        logEvent(resourceService.formatString(R.string.analytics_event_share))

    fun logTicketsOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_tickets))

    fun logTicketsBuyClicked() =
        logEvent(resourceService.formatString(R.string.analytics_event_tickets_buy))

    fun logTicketsHistoryOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_tickets_history))

    fun logTicketsInfoOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_tickets_info))

    fun logTimetableOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_timetable))

    fun logTravelAdviceOpened() =
        logEvent(resourceService.formatString(R.string.analytics_event_travel_advice))

    fun logWidgetAdded() =
        logEvent(resourceService.formatString(R.string.analytics_event_widget_added))

    fun logWidgetRemoved() =
        logEvent(resourceService.formatString(R.string.analytics_event_widget_removed))

    fun logWidgetUpdated() =
        logEvent(resourceService.formatString(R.string.analytics_event_widget_updated))

    /**
     * The same id goes to analytics and to Crashlytics, so events and crash reports can be
     * matched. clear removes it from analytics only.
     */
    fun setUserId(userId: String) {
        firebaseAnalytics.setUserId(userId)
        Firebase.crashlytics.setUserId(userId)
    }

    /**
     * Writes one user property, one Crashlytics custom key, or both. Both flags default to true,
     * so each caller turns off the destinations it does not want.
     */
    private fun setProperty(
        name: String,
        value: Any,
        logToAnalytics: Boolean = true,
        logToCrashlytics: Boolean = true
    ) {
        // Any exception from toString or from either Firebase call is caught, so a failing
        // property never reaches the caller. The failure is reported through Logger only when a
        // writer is set; otherwise it is dropped.
        kotlin.runCatching {
            // Firebase requires a string
            val stringVal = value.toString()
            // Both calls run in the same runCatching block. If the analytics call throws, the
            // Crashlytics key is skipped.
            if (logToAnalytics) firebaseAnalytics.setUserProperty(name, stringVal)
            if (logToCrashlytics) Firebase.crashlytics.setCustomKey(name, stringVal)
        }.onFailure {
            val writer = Logger.writer
            if (writer != null) {
                Logger.log(writer, null, "Could not set property $name", it, LogLevel.Error)
            }
        }
    }

    fun logFoldableState(isFoldable: Boolean) = setProperty("isDeviceFoldable", isFoldable)

    fun logDeviceProperties(
        isPrivateSpace: Boolean,
        isTalkbackEnabled: Boolean,
        isProbablyEmulator: Boolean,
        isAccessibilityEnabled: Boolean,
        isPlayServicesAvailable: Boolean
    ) {
        // Brand and build flavor are fixed strings sent to analytics only. Emulator detection goes
        // to Crashlytics only. Every other property goes to both.
        setProperty("brand", "Acme", logToCrashlytics = false)
        setProperty("build_flavor", "acmeProd", logToCrashlytics = false)
        // The Locale is passed as an object and turned into text by its toString, for example
        // en_US.
        setProperty("locale", Locale.getDefault())
        setProperty("app_store", "PlayStore")
        setProperty("isPrivateSpace", isPrivateSpace)
        setProperty("isTalkbackEnabled", isTalkbackEnabled)
        setProperty("isProbablyEmulator", isProbablyEmulator, logToAnalytics = false)
        setProperty("isAccessibilityEnabled", isAccessibilityEnabled)
        setProperty("isPlayServicesAvailable", isPlayServicesAvailable)
    }

    // endregion
    private fun trackApiCall(success: Boolean, url: String, responseCode: String) {
        // Used by both the success path and the failure path. The event name comes from a
        // resource, while the parameter keys are fixed constants.
        val eventValue = resourceService.formatString(R.string.analytics_event_api_call)

        val params = Bundle().apply {
            putString(PARAM_API_URL, url)
            putString(PARAM_API_RESPONSE_CODE, responseCode)
            putBoolean(PARAM_API_SUCCESS, success)
        }
        logEvent(eventValue, params)
    }

    fun logApiException(apiCallException: ApiCallException) {
        // When the exception has no request, the request text falls back to a fixed message. When
        // it has no response, the response text falls back to another. A 404 response gives "404".
        val requestString =
            apiCallException.request?.let { it.requestFailureMessage() } ?: FALLBACK_REQUEST_STRING
        val responseString =
            apiCallException.response?.let {
                Integer.valueOf(it.code).toString()
            } ?: FALLBACK_RESPONSE_STRING
        // Only errors that pass isReportableApiError are sent to analytics and the Logger. The
        // Log.w below runs for every exception.
        if (apiCallException.isReportableApiError()) {
            trackApiCall(
                success = false,
                url = requestString,
                responseCode = responseString
            )
            val rootCause = apiCallException.rootCause
            // The Logger call is skipped when no writer is installed. The root cause is passed
            // along as the throwable.
            val writer = Logger.writer
            if (writer != null) {
                Logger.log(
                    writer,
                    null,
                    "${apiCallException.message}: $requestString",
                    rootCause,
                    LogLevel.Warn
                )
            }
        }
        Log.w(LOG_TAG_API, "<-- ${apiCallException.text}")
    }

    fun logApiResponse(request: Request, response: Response) {
        // Uses the same helpers as the failure path, so success and failure events share the same
        // url and response_code format.
        val requestString = request.requestFailureMessage()
        val responseString = response.responseCode()
        trackApiCall(
            success = true,
            url = requestString,
            responseCode = responseString
        )
        // Logcat gets the raw request URL, while analytics gets the formatLabel text.
        Log.i(LOG_TAG_API, "<-- $responseString: ${request.url}")
    }

    /**
     * Uses the same "query" key as logSearchQuery, but a different event name.
     */
    fun logQueryEvent(query: String) {
        val params = Bundle().apply {
            putString("query", query)
        }
        logEventById(R.string.analytics_event_search, params)
    }

    /**
     * The modality is logged through its toString and the measured value as a Float.
     * logModalityTime follows the same pattern.
     */
    fun logModalitySpeed(forModality: JourneyMileModality, speed: Float) {
        val params = Bundle().apply {
            putString("modality", forModality.toString())
            putFloat("speed", speed)
        }
        logEventById(R.string.analytics_event_modality_speed, params)
    }

    fun logModalityTime(forModality: JourneyMileModality, time: Float) {
        val params = Bundle().apply {
            putString("modality", forModality.toString())
            putFloat("time", time)
        }
        logEventById(R.string.analytics_event_modality_time, params)
    }

    /**
     * The caller supplies the event id; this method adds only the direction name.
     */
    fun logSwipe(@StringRes event: Int, swipeDirection: PageDirection) {
        val params = Bundle().apply {
            putString(
                resourceService.formatString(R.string.analytics_param_swipe_direction),
                swipeDirection.name
            )
        }
        logEventById(event, params)
    }

    /**
     * All three counts go in one event, so they are recorded together from the same moment.
     */
    fun logMapCounts(stopsOnRouteCount: Int, vehiclesOnMapCount: Int, stopsOnMapCount: Int) {
        val extras = Bundle().apply {
            putInt(
                resourceService.formatString(R.string.analytics_param_stops_on_route_count),
                stopsOnRouteCount
            )
            putInt(
                resourceService.formatString(R.string.analytics_param_vehicles_on_map_count),
                vehiclesOnMapCount
            )
            putInt(
                resourceService.formatString(R.string.analytics_param_stops_on_map_count),
                stopsOnMapCount
            )
        }
        logEventById(R.string.analytics_event_map_counts, extras)
    }

    fun logRouteCount(routeCount: Int) {
        val extras = Bundle().apply {
            putInt(
                resourceService.formatString(R.string.analytics_param_routes_on_map_count),
                routeCount
            )
        }
        logEventById(R.string.analytics_event_route_count, extras)
    }

    fun logSearchQuery(query: String) {
        val params = Bundle().apply { putString("query", query) }
        logEventById(R.string.analytics_action_search_query, params)
    }

    /**
     * A deep link with no destinationId logs its event with no parameters. Otherwise the
     * destination resource is resolved into the standard destination parameter.
     */
    fun logDeepLink(deepLink: DeepLink) {
        val params: Bundle? = deepLink.destinationId?.let {
            Bundle().apply {
                putString(
                    FirebaseAnalytics.Param.DESTINATION,
                    resourceService.formatString(it)
                )
            }
        }
        // The event name comes from the deep link's analyticsId resource.
        logEventById(deepLink.analyticsId, params)
    }

    /**
     * Uses a resource-based select-item event name with a custom "item" key.
     */
    fun logItem(parameter: String) {
        val params = Bundle().apply {
            putString("item", parameter)
        }
        logEvent(
            resourceService.formatString(R.string.analytics_event_select_item),
            params
        )
    }

    fun logQuantity(size: Int) {
        val params = Bundle().apply {
            putInt(
                FirebaseAnalytics.Param.QUANTITY,
                size
            )
        }
        logEvent(
            resourceService.formatString(R.string.analytics_event_view_item_list),
            params
        )
    }

    fun logStartupDuration(endLog: String, durationMs: Long) {
        // Only durations between zero and one minute are reported
        if (durationMs <= 0L || durationMs >= 60 * 1000) {
            // Values out of range are logged locally and not sent, which keeps zero, negative and
            // stalled measurements out of analytics.
            Logger.info { "Unusual StartUp duration measured: $durationMs for $endLog" }
            return
        }
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.DESTINATION, endLog)
            // Milliseconds become seconds: 1234 ms gives 1.234, and roundTo(1) turns that into the
            // value sent. The value is added twice, as text under "duration" and as a Double under
            // duration_sec.
            val roundedSeconds = (durationMs / 1000.0).roundTo(1)
            putString("duration", roundedSeconds.toString())
            putDouble(PARAM_DURATION_SECONDS, roundedSeconds)
        }
        logEventById(
            R.string.analytics_event_startup_duration,
            params
        )
    }

    /**
     * A reservation state is logged as a screen view, not as a custom event. The screen comes from
     * the LegType, and a null state leaves the bundle empty.
     */
    fun logReservationState(event: LegType, state: ApiReservationLegState?) {
        val params = Bundle().apply {
            // The state acts as an AnalyticsParam and supplies its own key resource and value.
            state?.let { putAnalyticsParam(it, this) }
        }
        logScreenView(event.screenStringRes, params)
    }

    fun logFeatureNavigation(
        toFeature: AnalyticsFeature,
        fromFeature: AnalyticsFeature,
        trip: String? = null
    ) {
        // The origin feature goes in the standard content-type slot and the target feature in the
        // method slot. Both values are resolved as string resources.
        val params = Bundle().apply {
            putString(
                FirebaseAnalytics.Param.CONTENT_TYPE,
                resourceService.formatString(fromFeature.analyticsEventParamValue)
            )
            putString(
                FirebaseAnalytics.Param.METHOD,
                resourceService.formatString(toFeature.analyticsEventParamValue)
            )
            // When a trip is given, it goes in the item-id slot.
            trip?.let {
                putString(FirebaseAnalytics.Param.ITEM_ID, it)
            }
        }

        logEvent(resourceService.formatString(R.string.analytics_event_navigation), params)
    }

    /**
     * Returns the bundle it wrote to, so calls can be chained, and starts a new bundle when none
     * is given. If a second param has the same key, it overwrites the first.
     */
    fun putAnalyticsParam(param: AnalyticsParam, bundle: Bundle = Bundle()) =
        bundle.apply {
            putString(resourceService.formatString(param.analyticsEventParam), param.analyticsEventParamValue)
        }

    /**
     * logEventIdOnly and logButtonClick both log the resource-named event with no parameters.
     */
    fun logEventIdOnly(@StringRes eventName: Int) = logEventById(eventName)

    fun logButtonClick(@StringRes eventId: Int) = logEventById(eventId)

    fun logTicketStatus(ticketStatus: String) {
        val params = Bundle().apply { putString(PARAM_ETICKET_STATUS, ticketStatus) }
        logEventById(R.string.analytics_event_eticket_status, params)
    }

    fun logActionResult(result: ActionResult<*>) {
        // Sends the simple name of the runtime class, so a result subclass named Success logs
        // "Success". Renaming a result class changes the logged value.
        val params = Bundle().apply { putString(PARAM_ACTION_RESULT, result::class.java.simpleName) }
        logEventById(R.string.analytics_event_action_result, params)
    }

    /**
     * This event and the next both use the ticketAvailable key, under different event names.
     */
    fun logTicketAvailable(value: Boolean) {
        val params = Bundle().apply { putBoolean(PARAM_TICKET_AVAILABLE, value) }
        logEvent(resourceService.formatString(R.string.analytics_event_ticket_available), params)
    }

    fun logTicketStatusChanged(value: Boolean) {
        val params = Bundle().apply { putBoolean(PARAM_TICKET_AVAILABLE, value) }
        logEvent(resourceService.formatString(R.string.analytics_event_ticket_status_changed), params)
    }

    /**
     * Goal and modality both act as AnalyticsParams. They are sent with a screen view named by
     * eventId, not as a custom event.
     */
    fun logRentalSearch(@StringRes eventId: Int, goal: RentalFacilitiesGoal, modality: RentalModality) {
        val params = Bundle().apply {
            putAnalyticsParam(goal, this)
            putAnalyticsParam(modality, this)
        }
        logScreenView(eventId, params)
    }

    /**
     * newJourney is stored under the key "before" and newStops under "after". Each is left out
     * when it is null.
     */
    fun logPlanOrigin(origin: PlanOrigin, newJourney: Int? = null, newStops: Int? = null) {
        val params = Bundle().apply {
            putString(PARAM_PLAN_ORIGIN, origin.name)
            newJourney?.let {
                putInt(PARAM_NEW_JOURNEY, it)
            }
            newStops?.let {
                putInt(PARAM_NEW_STOPS, it)
            }
        }
        logEvent(resourceService.formatString(R.string.analytics_event_plan_origin), params)
    }

    fun logNamedEvent(name: String) {
        // The name is inserted into a resource format string, and the result becomes the event
        // name itself, not a parameter.
        val params = resourceService.formatString(R.string.analytics_event_custom, name)
        logEvent(params)
    }

    /**
     * The caller's text goes in the standard content-type slot.
     */
    fun logContentType(@StringRes eventId: Int, contentType: String) {
        val params = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
        }
        logEventById(eventId, params)
    }

    fun logMenuItem(parameter: String) {
        // The event name is built here with no resource lookup, so "settings" gives
        // menu_item_settings.
        logEvent("menu_item_$parameter")
    }

    fun logLinkType(@StringRes eventId: Int, linkType: AnalyticsParam) {
        // No bundle is passed, so putAnalyticsParam starts a new one.
        val params = putAnalyticsParam(linkType)
        logEventById(eventId, params)
    }

    fun logChecked(@StringRes eventId: Int, checked: Boolean) {
        val params = Bundle().apply { putBoolean("checked", checked) }
        logEventById(eventId, params)
    }

    fun logStatusCode(@StringRes eventId: Int, statusCode: Int? = null) {
        // With no status code the whole bundle is null, and the event is sent without parameters.
        val params = statusCode?.let { Bundle().apply { putInt(PARAM_API_STATUS_CODE, it) } }
        logEventById(eventId, params)
    }

    /**
     * A screen view with the given params (e.g. a rental goal and modality) as its parameters.
     */
    fun trackScreen(@StringRes screenStringRes: Int, vararg params: AnalyticsParam) {
        // Params are applied in order, so a later param with the same key wins.
        val bundle = Bundle().apply {
            params.forEach { putAnalyticsParam(it, this) }
        }
        logScreenView(screenStringRes, bundle)
    }

    /**
     * index and total, when given, tell which item of a list the event is about; createdBy, who
     * made that item, as the item records it.
     */
    fun trackEvent(@StringRes eventId: Int, index: Int? = null, total: Int? = null, createdBy: String? = null) {
        // Each argument is added only when it is given. When none are given, an empty bundle is
        // sent, not null.
        val params = Bundle().apply {
            index?.let { putInt(FirebaseAnalytics.Param.INDEX, it) }
            total?.let { putInt(PARAM_LIST_COUNT, it) }
            createdBy?.let { putString(PARAM_CREATED_BY, it) }
        }
        logEventById(eventId, params)
    }

    /**
     * The event about a list item, with the item's name, category and, when given, variant.
     */
    fun logItemEvent(@StringRes eventId: Int, itemName: String?, itemCategory: String?, itemVariant: String? = null) {
        val params = Bundle().apply {
            itemName?.let { putString(FirebaseAnalytics.Param.ITEM_NAME, it) }
            itemCategory?.let { putString(FirebaseAnalytics.Param.ITEM_CATEGORY, it) }
            itemVariant?.let { putString(FirebaseAnalytics.Param.ITEM_VARIANT, it) }
        }
        logEventById(eventId, params)
    }

    /**
     * The event with the one value that tells which choice was made, e.g. "from" or "to".
     */
    fun logEventWithValue(@StringRes eventId: Int, value: String) {
        val params = Bundle().apply { putString(PARAM_VALUE, value) }
        logEventById(eventId, params)
    }

    fun logSelection(
        @StringRes actionEventId: Int,
        position: Int,
        listCount: Int,
        isExpanded: Boolean? = null,
    ) {
        // The position uses the standard index slot. The count uses the list_count key, which
        // trackEvent and trackTicketSelection also use.
        val params = Bundle().apply {
            putInt(FirebaseAnalytics.Param.INDEX, position)
            putInt(PARAM_LIST_COUNT, listCount)
            isExpanded?.let { putBoolean(PARAM_EXPANDED, it) }
        }
        logEventById(actionEventId, params)
    }

    fun trackHelpClick(@StringRes screenStringRes: Int, channel: HelpChannel) {
        // The help channel supplies the first entry. The screen name is then resolved and added to
        // the same bundle.
        val params = putAnalyticsParam(channel).apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, resourceService.formatString(screenStringRes))
        }
        logEventById(R.string.analytics_event_help_click, params)
    }

    /**
     * The event with the screen or category it happened in and, when given, the item it is about.
     */
    fun logEvent(event: AnalyticsEvent, context: AnalyticsParam, itemId: String? = null) {
        // The context param goes in first, then the optional item id. The event name comes from
        // the AnalyticsEvent's string resource.
        val params = putAnalyticsParam(context).apply {
            itemId?.let { putString(FirebaseAnalytics.Param.ITEM_ID, it) }
        }
        logEventById(event.eventStringRes, params)
    }

    /**
     * The message's text goes with the event, cut to the length Firebase keeps.
     */
    fun logMessage(@StringRes messageRes: Int) {
        val params = Bundle().apply {
            // A 150-character message keeps its first 100 characters. Shorter messages pass
            // through unchanged.
            putString(PARAM_MESSAGE, resourceService.formatString(messageRes).take(MAX_PARAM_VALUE_LENGTH))
        }
        logEventById(R.string.analytics_event_message_shown, params)
    }

    // How deep in the navigation the current screen is; kept with crash reports
    fun setScreenLevel(level: Int) = setProperty("screen_level", level, logToAnalytics = false)

    fun trackTicketAmount(amount: Int) {
        val params = Bundle().apply { putInt(FirebaseAnalytics.Param.QUANTITY, amount) }
        logEventById(R.string.analytics_event_ticket_amount, params)
    }

    fun trackTicketSelection(total: Int, disabled: Int, selected: Int) {
        val params = Bundle().apply {
            putInt(PARAM_LIST_COUNT, total)
            putInt(PARAM_DISABLED_COUNT, disabled)
            putInt(PARAM_SELECTED_COUNT, selected)
        }
        logEventById(R.string.analytics_event_ticket_selection, params)
    }

    fun logTicketsPurchasedWithAdyen(numberOfTickets: Int) {
        // Uses Firebase's predefined purchase event with a quantity only.
        val params = Bundle().apply { putInt(FirebaseAnalytics.Param.QUANTITY, numberOfTickets) }
        logEvent(FirebaseAnalytics.Event.PURCHASE, params)
    }

    /**
     * The parameterless events from here on take their names either from Firebase's predefined
     * event names or from resource ids.
     */
    fun logPurchaseTicketsWithAdyenFailed() = logEventById(R.string.analytics_event_purchase_failed)

    fun logCartQuantityChanged() = logEventById(R.string.analytics_event_cart_quantity_changed)

    fun logEditTicket() = logEventById(R.string.analytics_event_edit_ticket)

    fun trackAddTickets() = logEvent(FirebaseAnalytics.Event.ADD_TO_CART)

    fun trackCheckout() = logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT)

    fun trackEmail() = logEventById(R.string.analytics_event_cart_email)

    fun trackTicketActivation() = logEventById(R.string.analytics_event_ticket_activation)

    fun trackAddAlarm() = logEventById(R.string.analytics_event_alarm_add)

    fun trackSetAlarm() = logEventById(R.string.analytics_event_alarm_set)

    fun trackUpdateAlarm() = logEventById(R.string.analytics_event_alarm_update)

    fun logVehiclePositionClick() = logEventById(R.string.analytics_event_vehicle_position)

    fun trackOpened() = logEventById(R.string.analytics_event_map_picker_opened)

    fun trackMapMoved() = logEventById(R.string.analytics_event_map_picker_moved)

    fun trackLocationSelected() = logEventById(R.string.analytics_event_map_picker_selected)

    /**
     * internal, so other code in the module can log resource-named events. The id is resolved on
     * each call.
     */
    internal fun logEventById(@StringRes eventStringRes: Int, params: Bundle? = null) =
        logEvent(resourceService.formatString(eventStringRes), params)

    /**
     * The one call into Firebase for every event. A null params logs the event without parameters.
     */
    private fun logEvent(event: String, params: Bundle? = null) {
        firebaseAnalytics.logEvent(event, params)
    }

    // add-edit-ticket: the add-ticket screen's state hooks
    /** Drops the user id that analytics carries. */
    fun clear() = firebaseAnalytics.setUserId(null)

    /** Resets this app instance's analytics data (a new app instance id). */
    fun reset() = firebaseAnalytics.resetAnalyticsData()

    /**
     * Holds the fixed keys and fallback texts used wherever a name does not come from a resource.
     */
    companion object {
        private const val LOG_TAG_API = "Acme_API"

        private const val PARAM_ETICKET_STATUS = "eticket_status"
        private const val PARAM_ACTION_RESULT = "result"
        private const val PARAM_PLAN_ORIGIN = "origin"
        private const val PARAM_NEW_JOURNEY = "before"
        private const val PARAM_NEW_STOPS = "after"
        private const val PARAM_DURATION_SECONDS = "duration_sec"
        private const val PARAM_TICKET_AVAILABLE = "ticketAvailable"

        private const val PARAM_API_URL = "api_endpoint"
        private const val PARAM_API_RESPONSE_CODE = "response_code"
        private const val PARAM_API_SUCCESS = "success"
        private const val PARAM_API_STATUS_CODE = "status_code"

        private const val PARAM_LIST_COUNT = "list_count"
        private const val PARAM_EXPANDED = "expanded"
        private const val PARAM_CREATED_BY = "created_by"
        private const val PARAM_VALUE = "value"
        private const val PARAM_MESSAGE = "message"
        private const val PARAM_DISABLED_COUNT = "disabled_count"
        private const val PARAM_SELECTED_COUNT = "selected_count"

        // Firebase keeps at most this many characters of a parameter value
        private const val MAX_PARAM_VALUE_LENGTH = 100

        // Fallback texts for the api_endpoint and response_code parameters when the request or
        // response is missing.
        private const val FALLBACK_RESPONSE_STRING = "No response"
        private const val FALLBACK_REQUEST_STRING = "Request failed"

        // Null-safe extensions: a null receiver gives the fallback text. Otherwise they return
        // formatLabel of the request, or the numeric response code as text.
        private fun Request?.requestFailureMessage(): String =
            this?.let { formatLabel(it) } ?: FALLBACK_REQUEST_STRING

        private fun Response?.responseCode(): String =
            this?.let { Integer.valueOf(it.code).toString() } ?: FALLBACK_RESPONSE_STRING

    }
}
