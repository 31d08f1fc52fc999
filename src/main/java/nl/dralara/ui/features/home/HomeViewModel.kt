/*
 * Builds the home screen state: a list of HomeItem entries, the cart and ticket badge counts,
 * onboarding and consent flags, and access to departure alarms. homeRefresh drives
 * fetchHomeResponse through homeData, and buildHomeItems turns the response and the feedback
 * rating into a fixed order of sections; homeItems merges that list with a starting list that
 * holds only the planner. Route items start as loading; loadRouteJourneys fetches their journeys,
 * stores the state in routeCache and signals routeRefresh, so mapCombinedResult swaps the cached
 * state into each matching route. Consent and data deletion run as coroutines whose ActionResult
 * lands in consentTrigger or deleteTrigger and is handled by peek callbacks. refreshHome clears
 * routeCache before it starts a new load, so routes fetch fresh journeys instead of reusing old
 * ones.
 */
package nl.dralara.ui.features.home

import alarm.database.ExtraPlannerOptionsRepository
import analytics.AnalyticsService
import analytics.ConsentService
import analytics.DataPrivacyAction
import analytics.RemoteConfigService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.android.util.asLifecycleOwner
import app.android.util.combineLatestPair
import app.android.util.combineLatestTriple
import app.android.util.debounce
import app.android.util.delayMinutes
import app.android.util.launchLiveData
import app.android.util.mapAsync
import app.android.util.liveDataOf
import app.android.util.mapSuccess
import app.android.util.merge
import app.android.util.peek
import app.home.FeedbackEmoji
import app.home.FeedbackRating
import app.home.FeedbackStatusTexts
import app.home.HomeDetailState
import model.HomeJourney
import app.journey.CartService
import app.journey.DepartureAlarmScheduler
import app.journey.FeedbackPrompt
import app.journey.JourneyPlanRepository
import app.journey.UserItemsLoader
import app.platform.LocationFeature
import app.platform.PermissionRequester
import app.platform.ResourceService
import app.preferences.AppPreferences
import app.preferences.AppPreferences.HomeHeaderState
import app.preferences.ConsentPreferences
import app.preferences.FeatureOnboardingPrefs
import app.preferences.FeedbackPreferences
import app.preferences.PaymentPreferences
import app.text.EmojiLengthFinder
import app.text.ErrorMessageMapper
import app.text.ScheduleFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import nl.dralara.R
import nl.dralara.database.entity.DepartureAlarm
import nl.dralara.domain.A11yText
import nl.dralara.domain.ActionResult
import nl.dralara.domain.Calamity
import nl.dralara.domain.Calamity.Companion.toCalamity
import nl.dralara.domain.ColorLightDark
import nl.dralara.domain.PlannerLocation
import nl.dralara.domain.PlannerOptions
import nl.dralara.domain.PlatformDetails
import nl.dralara.domain.PlatformTextSize
import nl.dralara.domain.Result
import nl.dralara.domain.StopTime
import nl.dralara.services.TicketingService
import nl.dralara.services.api.model.ApiCreatedBy
import nl.dralara.services.api.model.ApiHomeResponse
import nl.dralara.services.api.model.ApiHomeRoute
import nl.dralara.services.api.model.ApiHomeRouteAdvertisement
import nl.dralara.services.api.model.ApiJourneyBanner
import nl.dralara.services.api.model.ApiJourneyPreview
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiNormalLocation
import nl.dralara.services.api.model.ApiPlansPreviewResponse

class HomeViewModel(
    private val homeService: UserItemsLoader,
    private val resourceService: ResourceService,
    private val remoteConfigService: RemoteConfigService,
    private val settingsPermissionsService: PermissionRequester,
    private val plannerService: JourneyPlanRepository,
    private val cartService: CartService,
    private val ticketingService: TicketingService,
    private val errorFormatter: ErrorMessageMapper,
    private val formatter: ScheduleFormatter,
    private val preferencesService: AppPreferences,
    private val notificationService: DepartureAlarmScheduler,
    private val ticketingPrefs: PaymentPreferences,
    private val feedbackPrefs: FeedbackPreferences,
    private val feedbackService: FeedbackPrompt,
    private val consentService: ConsentService,
    private val analyticsService: AnalyticsService,
    private val emojiHelper: EmojiLengthFinder,
    private val consentPreferencesService: ConsentPreferences,
    private val featureOnboardingPreferencesService: FeatureOnboardingPrefs,
    private val plannerOptionsDao: ExtraPlannerOptionsRepository
) : ViewModel() {

    companion object {
        val DEFAULT_LOCATIONS_ID: Long = 1372186962L
        val DEFAULT_PLANNER_ID: Long = -1232546850L
    }

    /**
     * Falls back to Medium when no header state is stored. It is read once, at construction.
     * updateTextSize later writes the preference, but planner items built by this instance keep
     * this first value.
     */
    private val textSize = preferencesService.homeHeaderState ?: HomeHeaderState.Medium

    /**
     * Receives the ActionResult of applyConsentToggle. The peek callback calls acceptConsent only
     * on ActionResult.Success; any other result is ignored here.
     */
    private val consentTrigger = MutableLiveData<ActionResult<Any?>>()
    private val consentState = consentTrigger.asLifecycleOwner().peek {
        when (it) {
            is ActionResult.Success<*> -> acceptConsent()
            else -> Unit
        }
    }
    /**
     * Receives the ActionResult of deleteUserData. Every result goes to onActionResult, which logs
     * it and, on success, continues the consent flow.
     */
    private val deleteTrigger = MutableLiveData<ActionResult<Any?>>()
    private val deleteState = deleteTrigger.peek {
        onActionResult(it)
    }

    /**
     * Starting list with only the planner item, merged into homeItems. The screen can show the
     * planner before the home response arrives, or when the response fails.
     */
    private val allLoadedItems = liveDataOf<Result<List<HomeItem>>>(
        Result.Success(listOf(createPlannerItem()))
    )
    /**
     * Each Unit set here by refreshHome reruns fetchHomeResponse through homeData.
     */
    private val homeRefresh = liveDataOf(Unit)
    /**
     * Journey state per route id. It is written from the coroutine in loadRouteJourneys and read
     * in attachRouteJourneys while homeItems maps, hence a concurrent map. refreshHome empties it.
     * Error states are stored as well, so a failed route is not fetched again until the next
     * refreshHome.
     */
    private val routeCache = ConcurrentHashMap<String, JourneyListState>()
    /**
     * Posted after each route fetch and on cache hits. homeItems debounces it by 100 ms, so
     * several routes that finish close together trigger one re-map instead of one per route.
     */
    private val routeRefresh = liveDataOf(Unit)
    /**
     * Backing value for loadingState. It is written only through setLoading.
     */
    private val pendingLoad = MutableLiveData<Boolean>()
    /**
     * Rebuilds the item list from the last home response without a new request.
     * trackAnalyticsEvent and onboardingShownSet use it after changing preferences that
     * buildHomeItems reads.
     */
    private val homeItemsRefresh = liveDataOf(Unit)
    /**
     * Set at construction and at the start of each fetch. shouldRefresh compares it with the
     * current time.
     */
    private var lastRefreshMillis: Long = System.currentTimeMillis()

    /**
     * Set from ticketingPrefs.orderIdInPayment by clearLocation and set to null by
     * resetRouteCache. It is exposed through getLocationFlow.
     */
    private val locationQuery = MutableLiveData<String?>()
    private val locationFlow = locationQuery.asLifecycleOwner()

    /**
     * True while the consent confirmation dialog should be shown. acceptConsent sets it when a
     * flag is pending, and onDeletionChoice resets it to false. It is exposed through
     * getShowConsentFlow.
     */
    private val feedbackConfirm = MutableLiveData(false)
    private val feedbackFlag = feedbackConfirm.asLifecycleOwner()

    private val loadingFlow = pendingLoad.asLifecycleOwner()

    /**
     * Starts from the stored rating. onEmojiChosen replaces it, and because feedbackFlow feeds the
     * triple in homeItems, each change rebuilds the home items with the new rating.
     */
    private val feedbackState = MutableLiveData(FeedbackRating(feedbackPrefs.chosenFeedbackRating))
    private val feedbackFlow = feedbackState.asLifecycleOwner()

    /**
     * Has no initial value and is set only by requestRefresh. Until then neither the cart count
     * nor the ticket count is fetched.
     */
    private val refreshSignal = MutableLiveData<Unit>()
    /**
     * Each signal fetches the cart asynchronously. A null total becomes 0 via countOrZero.
     */
    private val cartFlow = refreshSignal.mapAsync(viewModelScope) {
        cartService.fetchCart().totalNumberOfItems
    }.mapSuccess { countOrZero(it) }
    /**
     * Same as cartFlow, for wallet groups. A null total becomes 0.
     */
    private val ticketFlow = refreshSignal.mapAsync(viewModelScope) {
        ticketingService.fetchWalletGroups().totalNumberOfItems
    }.mapSuccess { countOrZero(it) }

    /**
     * Example: cart 2 and tickets 0 give HomeDetailState(2, true, false).
     */
    private val badgeFlow = combineLatestPair(cartFlow, ticketFlow).map {
        pairToCounts(it)
    }

    /**
     * dismissOnboarding acts only while this holds true.
     */
    private val onboardingState = MutableLiveData(featureOnboardingPreferencesService.isOnboardingShown)
    private val onboardingFlow = onboardingState.asLifecycleOwner()

    /**
     * True only when the route onboarding has not been seen and canShowRouteOnboarding allows it.
     * dismissRouteOnboarding sets it to false.
     */
    private val trafficState = MutableLiveData(
        !featureOnboardingPreferencesService.routeOnboardingSeen &&
            featureOnboardingPreferencesService.canShowRouteOnboarding()
    )
    /**
     * The prompt shows only when all three hold: remote opt-out is enabled, trafficState is true,
     * and the badge reports cart items. Example: trafficState true and 1 cart item give true, but
     * only while isOptOutEnabled() also returns true.
     */
    private val summaryState = combineLatestPair(trafficState, badgeFlow).map { (showRouteOnboarding, badgeState) ->
        remoteConfigService.isOptOutEnabled() && showRouteOnboarding && badgeState.hasCartItems
    }

    /**
     * Read once at construction; it is not re-checked if the permission changes later.
     */
    private val notificationPermissionState = notificationService.canScheduleExactAlarms()

    /**
     * Runs fetchHomeResponse in viewModelScope and yields a Result of the response. homeItems
     * below combines it with homeItemsRefresh and feedbackFlow, maps it through mapHomeResult,
     * merges it with allLoadedItems, and then re-maps on every debounced routeRefresh.
     */
    private val homeData = homeRefresh.mapAsync(viewModelScope) {
        fetchHomeResponse()
    }

    // Home items, re-evaluated whenever a route's journeys finish loading
    private val homeItems = combineLatestPair(
        merge(
            allLoadedItems,
            combineLatestTriple(homeData, homeItemsRefresh, feedbackFlow).map { mapHomeResult(it) }
        ),
        merge(liveDataOf(Unit), routeRefresh.debounce(100L))
    ).map(::combineResults)

    private fun countOrZero(value: Int?): Int = value ?: 0

    /**
     * Turns a failed load into a Success list of the planner plus an ErrorItem, so the planner
     * stays usable. It also clears the loading flag, which fetchHomeResponse leaves set when
     * loadUserItems throws before its own setLoading(false).
     */
    private fun buildErrorResult(error: Result.Error): Result<List<HomeItem>> {
        val errorMessage = errorFormatter.toErrorMessage(error.error, true)
        setLoading(false)
        return Result.Success(
            listOf(
                createPlannerItem(),
                HomeItem.ErrorItem("error", errorMessage)
            )
        )
    }

    /**
     * The total is the sum of the two counts. Example: 1 and 3 give HomeDetailState(4, true,
     * true).
     */
    private fun pairToCounts(pair: Pair<Int, Int>): HomeDetailState {
        val (cartCount, ticketCount) = pair
        val totalCount = cartCount + ticketCount
        return HomeDetailState(totalCount, cartCount > 0, ticketCount > 0)
    }

    /**
     * The second element is only the refresh trigger (Unit), so it is ignored; only the item
     * result is mapped.
     */
    private fun combineResults(pair: Pair<Result<List<HomeItem>>, *>): Result<List<HomeItem>> {
        val (items, _) = pair
        return mapCombinedResult(items)
    }

    /**
     * Errors become the planner-plus-error list. Each RouteItem in a Success list is swapped for
     * its cached state, and other items pass through as they are. Loading and Empty are returned
     * unchanged. An exception during the swap becomes Result.Error.
     */
    private fun mapCombinedResult(result: Result<List<HomeItem>>): Result<List<HomeItem>> {
        return when (result) {
            is Result.Error -> buildErrorResult(result)
            is Result.Success -> try {
                Result.Success(result.value.map { item ->
                    when (item) {
                        is HomeItem.RouteItem -> attachRouteJourneys(item)
                        else -> item
                    }
                })
            } catch (error: Exception) {
                Result.Error(error)
            }
            is Result.Loading -> result
            is Result.Empty -> result
        }
    }

    /**
     * With no cache entry, the item keeps the state it was built with (Loading from addRoutes).
     */
    private fun attachRouteJourneys(item: HomeItem.RouteItem): HomeItem.RouteItem {
        val state = routeCache[item.route.id]
        return state?.let { item.copy(result = it) } ?: item
    }

    /**
     * The middle Unit is the homeItemsRefresh trigger. Only a Success response is built into
     * items; any exception while building becomes Result.Error, which mapCombinedResult then shows
     * as the planner-plus-error list.
     */
    private fun mapHomeResult(
        result: Triple<Result<ApiHomeResponse>, Unit, FeedbackRating?>
    ): Result<List<HomeItem>> {
        val (response, _, feedback) = result
        return when (response) {
            is Result.Success -> try {
                Result.Success(buildHomeItems(response.value, feedback!!))
            } catch (error: Exception) {
                Result.Error(error)
            }
            is Result.Error -> response
            is Result.Loading -> response
            is Result.Empty -> response
        }
    }

    /**
     * The default argument is evaluated on each call. from is a Current location only when
     * location permission is granted, otherwise null.
     */
    private fun createPlannerItem(
        currentLocation: PlannerLocation.Current? = currentPlannerLocation()
    ): HomeItem.PlannerItem {
        return HomeItem.PlannerItem(
            plannerOptions = PlannerOptions(from = currentLocation),
            state = textSize,
        )
    }

    /**
     * Sections are added in a fixed order: planner, banners, the min-SDK calamity, the server
     * calamity, the feedback request, consent info, suggestion, locations, stops, routes and
     * recent plans, with the edit button always last. The permission check runs once and its
     * result is shared by the planner item and the location items. updateTextSize runs first and
     * only writes the preference.
     */
    private fun buildHomeItems(
        homeResponse: ApiHomeResponse,
        headerState: FeedbackRating,
    ): List<HomeItem> {
        val items = mutableListOf<HomeItem>()
        updateTextSize(homeResponse)
        val currentPlannerLocation = currentPlannerLocation()
        items.add(createPlannerItem(currentPlannerLocation))
        addBanners(items, homeResponse)
        addMinSdkCalamity(items)
        addCalamity(items, homeResponse)
        addFeedbackRequest(items, homeResponse, headerState)
        if (consentService.shouldShowBanner()) {
            items.add(HomeItem.ConsentInfoItem())
        }
        addSuggestion(items, homeResponse)
        addLocations(items, homeResponse, currentPlannerLocation)
        addStops(items, homeResponse)
        addRoutes(items, homeResponse)
        addRecentPlans(items, homeResponse)
        items.add(HomeItem.EditButton())
        return items
    }

    /**
     * Every journey row of a route gets one shared platform text size, based on the longest actual
     * platform text. Example: "5", "14b" and null give "14b". With no journeys, or only null
     * platforms, the size comes from "".
     */
    private fun buildRouteState(
        homeHomeRoute: ApiHomeRoute,
        response: ApiPlansPreviewResponse,
        item: HomeItem.RouteItem,
    ): JourneyListState.Success {
        val platformTextSize =
            PlatformTextSize.get(response.journeys.map { it.platform?.actual }.maxByOrNull { it?.length ?: 0 } ?: "")
        val items = response.journeys.mapIndexed { index, journey ->
            buildJourneyItem(
                journey = journey,
                journeyIndex = index,
                numberOfJourneys = homeHomeRoute.numberOfJourneys,
                item = item,
                platformTextSize = platformTextSize,
            )
        }
        // Each journey's total comes from the route passed in.
        return JourneyListState.Success(item.id, items)
    }

    /**
     * A cancelled journey shows only planned times, with no actual time, and its accessibility
     * text wraps the delay text in the cancelled-transfer string; it has no transfer, duration or
     * platform details. Other journeys get formatted stop times, transfers such as 2 shown as
     * "2x", and a platform flagged as changed whenever actual and planned differ (actual null and
     * planned "3" counts as changed; null and null does not).
     */
    private fun buildJourneyItem(
        journey: ApiJourneyPreview,
        journeyIndex: Int,
        numberOfJourneys: Int,
        item: HomeItem.RouteItem,
        platformTextSize: PlatformTextSize,
    ): HomeJourney {
        return if (journey.status == ApiJourneyStatus.Cancelled) {
            HomeJourney(
                departure = StopTime(formatter.formatTime(journey.departure.planned), null),
                arrival = StopTime(formatter.formatTime(journey.arrival.planned), null),
                a11YContentDescription = resourceService.formatString(
                    R.string.home_push_journey_cancelled_transfer,
                    formatter.formatDelay(journey.arrival, journey.departure, journey.delayMinutes()),
                ),
                isCancelled = true,
                journeyId = journey.id,
                scheduleName = item.route.id,
                journeyIndex = journeyIndex,
                journeyTotal = numberOfJourneys,
                scheduleIndex = item.analyticsIndex,
                scheduleTotal = item.analyticsListLength,
                scheduleCreatedBy = item.createdBy,
                plannerOptions = item.route.options.toPlannerOptions(),
            )
        } else {
            HomeJourney(
                departure = formatter.buildStopTime(journey.departure),
                arrival = formatter.buildStopTime(journey.arrival),
                a11YContentDescription = formatter.formatDelay(journey.arrival, journey.departure, journey.delayMinutes()),
                transferA11YText = A11yText(
                    text = journey.numberOfChanges.toString() + "x",
                    contentDescription = resourceService.quantityString(
                        R.plurals.journey_transfers_description,
                        journey.numberOfChanges,
                    ),
                ),
                durationA11YText = A11yText(
                    text = formatter.formatDurationClock(journey.duration),
                    contentDescription = formatter.formatDurationText(journey.duration),
                ),
                platformDetails = PlatformDetails(
                    text = journey.platform?.actual,
                    hasPlatformChanged = journey.platform?.actual != journey.platform?.planned,
                    platformTextSize = platformTextSize,
                ),
                isDelayed = journey.delayMinutes().delayed,
                journeyId = journey.id,
                scheduleName = item.route.id,
                journeyIndex = journeyIndex,
                journeyTotal = numberOfJourneys,
                scheduleIndex = item.analyticsIndex,
                scheduleTotal = item.analyticsListLength,
                scheduleCreatedBy = item.createdBy,
                plannerOptions = item.route.options.toPlannerOptions(),
            )
        }
    }

    /**
     * Adds nothing when banners is null. The id comes from the title, so two banners with the same
     * title share an id. Each color pair carries a light and a dark variant.
     */
    private fun addBanners(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse,
    ) {
        homeResponse.banners?.let { banners: Collection<ApiJourneyBanner> ->
            for (banner in banners) {
                items.add(
                    HomeItem.Banner(
                        id = "banner_${banner.title}",
                        title = banner.title,
                        subtitle = banner.urlText,
                        backgroundColorRes = ColorLightDark(
                            colorLight = banner.backgroundColorLight.colorInt,
                            colorDark = banner.backgroundColorDark.colorInt,
                        ),
                        textColorRes = ColorLightDark(
                            colorLight = banner.textColorLight.colorInt,
                            colorDark = banner.textColorDark.colorInt,
                        ),
                        borderColor = ColorLightDark(
                            colorLight = banner.edgeColorLight.colorInt,
                            colorDark = banner.edgeColorDark.colorInt,
                        ),
                        url = banner.url,
                        icon = banner.icon,
                    ),
                )
            }
        }
    }

    /**
     * The time is stamped before the request, so the three-minute window in shouldRefresh counts
     * from when the request started. If loadUserItems throws, the loading flag stays true until
     * buildErrorResult clears it.
     */
    private suspend fun fetchHomeResponse(): ApiHomeResponse {
        lastRefreshMillis = System.currentTimeMillis()
        setLoading(true)
        val response: ApiHomeResponse = homeService.loadUserItems()
        setLoading(false)

        return response
    }

    val loadingState: LiveData<Boolean> get() = loadingFlow

    /**
     * Only the calamity from the server response. It always uses the id "calamity_home".
     */
    private fun addCalamity(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse,
    ) {
        homeResponse.calamity?.let { calamity ->
            items.add(
                HomeItem.Calamity(
                    id = "calamity_home",
                    isSpecified = calamity.isSpecified,
                    title = calamity.title,
                    subTitle = calamity.subTitle,
                    content = calamity.content,
                    summary = calamity.summary,
                    calamity = calamity.toCalamity(),
                )
            )
        }
    }

    /**
     * Skipped whenever the response has a calamity; the locally built min-SDK calamity does not
     * count. A positive rating gets the texts that name the app store; an unrated or non-positive
     * rating gets the request texts.
     */
    private fun addFeedbackRequest(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse,
        headerState: FeedbackRating,
    ) {
        if (homeResponse.calamity == null) {
            if (feedbackService.shouldShowFeedback()) {
                items.add(
                    HomeItem.FeedbackRequestItem(
                        id = "feedback-request",
                        isRatingGiven = headerState.isRated(),
                        statusTexts = if (headerState.isPositive()) {
                            FeedbackStatusTexts(
                                cardTitle = resourceService.formatString(R.string.home_feedback_star_6),
                                title = resourceService.formatString(
                                    R.string.home_feedback_star_7,
                                    preferencesService.appStore.displayName,
                                ),
                                primary = resourceService.formatString(R.string.home_feedback_star_5),
                            )
                        } else {
                            FeedbackStatusTexts(
                                cardTitle = resourceService.formatString(R.string.home_feedback_request_title),
                                title = resourceService.formatString(R.string.home_feedback_request_body),
                                primary = resourceService.formatString(R.string.home_feedback_request_button),
                            )
                        }
                    )
                )
            }
        }
    }

    /**
     * Emits true while the consent confirmation dialog should be shown, backed by feedbackConfirm.
     */
    fun getShowConsentFlow(): LiveData<Boolean> {
        return feedbackFlag
    }

    fun getOnboardingFlow() = onboardingFlow

    fun getConsentState() = consentState

    fun getDeleteState() = deleteState

    /**
     * Uses postValue, so fetchHomeResponse can call it from its coroutine. As with any LiveData,
     * when several posts arrive before the main thread runs, only the last is delivered.
     */
    private fun setLoading(shouldShowLoading: Boolean) {
        pendingLoad.postValue(shouldShowLoading)
    }

    /**
     * Locations for which HomeLocationItem.create returns null are dropped, but the index, the
     * total and the header count all use the full list. Example: 3 locations with one dropped give
     * a header for 3 and 2 shown items. Without any shown location, no header is added.
     */
    private fun addLocations(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse,
        currentPlannerLocation: PlannerLocation.Current?,
    ) {
        val locationCount = homeResponse.locations.size
        val locations = homeResponse.locations.mapIndexedNotNull { index, location ->
            val item = HomeLocationItem.create(location, currentPlannerLocation, index, locationCount, false)
            item?.let(::splitLeadingEmoji)
        }
        if (locations.isNotEmpty()) {
            items.add(
                HomeItem.HeaderItem(
                    id = "locations-header",
                    title = resourceService.formatString(R.string.home_locations_header_title),
                    titleAccessible = resourceService.formatString(R.string.home_locations_header_sub_title, homeResponse.locations.size),
                )
            )
            items.add(HomeItem.Locations(locations = locations))
        }
    }

    /**
     * Shown when any system-created route (advertisements excluded) or any system-created location
     * has the highlight indicator set, and only until suggestionFeedbackDismissed is set by
     * onboardingShownSet.
     */
    private fun addSuggestion(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse,
    ) {
        val hasEligibleContent = homeResponse.routes.any { route ->
            route is ApiHomeRoute &&
                route.createdBy == ApiCreatedBy.System &&
                route.showHighlightIndicator
        } || homeResponse.locations.takeIf { items ->
            items.isNotEmpty() &&
                items.any { location ->
                    location.createdBy == ApiCreatedBy.System && location.showHighlightIndicator
            }
        }?.isNotEmpty() == true
        val canShowSuggestion = hasEligibleContent

        if (canShowSuggestion && !preferencesService.suggestionFeedbackDismissed) {
            items.add(
                HomeItem.SuggestionItem(
                    id = "suggestion",
                    title = resourceService.formatString(R.string.home_item_suggestion_title_new),
                    message = resourceService.formatString(R.string.home_item_suggestion_body_new),
                )
            )
        }
    }

    /**
     * Moves the leading emoji of the display label into the emoji field.
     */
    private fun splitLeadingEmoji(item: HomeLocationItem.LocationItem): HomeLocationItem.LocationItem {
        // end is one code point past the match, so a surrogate pair is kept whole. Example: "🏠
        // Home" with a match at 0 gives end 2, emoji "🏠" and label "Home". Any text before the
        // match ends up in the emoji field too.
        val label = item.displayLabel
        // An empty label skips the lookup. A null match leaves the item unchanged.
        val match = if (label.isNotEmpty()) emojiHelper.emojiLength(label) else null
        return if (match != null) {
            val end = label.offsetByCodePoints(match, 1)
            item.copy(
                emojiIcon = label.substring(0, end),
                displayLabel = label.substring(end).trim(),
            )
        } else {
            item
        }
    }

    /**
     * Built from app resources and independent of the response, so it can appear next to a server
     * calamity. It has its own id, so the two items do not collide.
     */
    private fun addMinSdkCalamity(items: MutableList<HomeItem>) {
        if (remoteConfigService.isBelowMinSdk()) {
            Logger.debug { "show minSupportedSDK Calamity" }
            val calamity = Calamity(
                true,
                resourceService.formatString(R.string.calamity_update_title),
                resourceService.formatString(R.string.calamity_update_type),
                "",
                resourceService.formatString(R.string.calamity_force_update_content),
                null,
            )
            items.add(
                HomeItem.Calamity(
                    id = "calamity_home_android_version",
                    isSpecified = calamity.isSpecified,
                    title = calamity.title,
                    subTitle = calamity.subTitle,
                    content = calamity.content,
                    summary = calamity.summary,
                    calamity = calamity,
                )
            )
        }
    }

    /**
     * The header count includes advertisements, while analyticsListLength counts only routes.
     * Example: route, ad, route gives a header for 3 and analytics positions 1/2 and 2/2; this
     * position is 1-based, unlike stops and recent plans. Entries of other types are dropped. Each
     * route starts as Loading with its journey count until loadRouteJourneys fills routeCache.
     */
    private fun addRoutes(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse
    ) {
        if (homeResponse.routes.isNotEmpty()) {
            items.add(
                HomeItem.HeaderItem(
                    id = "routes-header",
                    title = resourceService.formatString(R.string.home_routes_header_title),
                    titleAccessible = resourceService.formatString(R.string.home_routes_header_sub_title, homeResponse.routes.size)
                )
            )
        }
        val routeCount = homeResponse.routes.filterIsInstance<ApiHomeRoute>().size
        // Only routes are counted for the analytics position, advertisements are skipped
        var routeIndex = 0
        val routeItems = homeResponse.routes.mapNotNull { home ->
            when (home) {
                is ApiHomeRoute -> HomeItem.RouteItem(
                    id = home.id.hashCode().toLong(),
                    route = home,
                    result = JourneyListState.Loading(home.numberOfJourneys),
                    routeAccessible = if (home.showHighlightIndicator) {
                        resourceService.formatString(R.string.home_route_footer_text_new, home.options.from.label, home.options.to.label)
                    } else {
                        resourceService.formatString(R.string.home_route_footer_text, home.options.from.label, home.options.to.label)
                    },
                    showHighlightIndicator = home.showHighlightIndicator,
                    createdBy = home.createdBy.name,
                    analyticsIndex = ++routeIndex,
                    analyticsListLength = routeCount
                )
                is ApiHomeRouteAdvertisement -> HomeItem.Advertisement(
                    id = home.id,
                    advertisementParameters = home.parameters,
                )
                else -> null
            }
        }

        items.addAll(routeItems)
    }

    /**
     * A null or empty stop list adds neither a header nor items. The analytics index is 0-based.
     */
    private fun addStops(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse,
    ) {
        val stops = homeResponse.stops
        if (stops.isNullOrEmpty()) {
            return
        }

        val stopCount = stops.size
        items.add(
            HomeItem.HeaderItem(
                id = "stops-header",
                title = resourceService.formatString(R.string.home_stops_header_title),
                titleAccessible = resourceService.formatString(R.string.home_stops_header_sub_title, stopCount),
            )
        )
        items.addAll(
            stops.mapIndexed { index, stop ->
                val id = stop.hashCode().toLong()
                HomeItem.StopItem(
                    id = id,
                    location = ApiNormalLocation(
                        id = stop.id,
                        label = stop.label,
                        displayLabel = stop.displayLabel,
                        icon = stop.icon,
                    ),
                    displayLabel = stop.displayLabel,
                    icon = stop.icon,
                    analyticsIndex = index,
                    analyticsListLength = stopCount,
                )
            },
        )
    }

    /**
     * The header appears only for a non-empty list. The analytics index is 0-based, so 2 plans
     * give positions 0 and 1 of 2.
     */
    private fun addRecentPlans(
        items: MutableList<HomeItem>,
        homeResponse: ApiHomeResponse,
    ) {
        if (homeResponse.recentPlans.isNotEmpty()) {
            items.add(
                HomeItem.HeaderItem(
                    id = "recent-header",
                    title = resourceService.formatString(R.string.home_recent_header_title),
                    titleAccessible = resourceService.formatString(R.string.home_recent_header_sub_title, homeResponse.recentPlans.size)
                )
            )
        }
        val recentCount = homeResponse.recentPlans.size
        val recentItems = homeResponse.recentPlans.mapIndexed { index, recent ->
            HomeItem.RecentItem(
                id = recent.id.hashCode().toLong(),
                from = recent.options.from.label,
                to = recent.options.to.label,
                options = recent.options.toPlannerOptions(),
                recentItemAccessible = resourceService.formatString(
                    R.string.home_recent_plans_footer_text,
                    recent.options.from.label,
                    recent.options.to.label
                ),
                analyticsIndex = index,
                analyticsListLength = recentCount
            )
        }
        items.addAll(recentItems)
    }

    /**
     * Counts four sections: locations, recent plans, calamity and routes. Zero or one visible
     * section gives Medium, two or more give Small. Example: locations and routes give Small.
     * Stops and banners are not counted.
     */
    private fun updateTextSize(homeResponse: ApiHomeResponse) {
        val visibleSections = listOf(
            homeResponse.locations.isNotEmpty(),
            homeResponse.recentPlans.isNotEmpty(),
            homeResponse.calamity != null,
            homeResponse.routes.isNotEmpty(),
        ).count { it }
        preferencesService.homeHeaderState =
            if (visibleSections == 0 || visibleSections == 1) {
                HomeHeaderState.Medium
            } else {
                HomeHeaderState.Small
            }
    }

    private fun currentPlannerLocation(): PlannerLocation.Current? {
        return if (settingsPermissionsService.isGranted(LocationFeature.Location)) {
            PlannerLocation.Current(resourceService.formatString(R.string.navigation_home_action_description))
        } else {
            null
        }
    }

    fun getHomeItemsFlow(): LiveData<Result<List<HomeItem>>> {
        return homeItems
    }
    fun getPromptFlow(): LiveData<Boolean> {
        return summaryState
    }
    fun getFeedbackFlow(): LiveData<FeedbackRating> {
        return feedbackFlow
    }

    fun getBadgeFlow(): LiveData<HomeDetailState> {
        return badgeFlow
    }

    fun getNotificationPermissionState() = notificationPermissionState

    /** The journeys' departure alarms as they are stored: home's alarm icon and its sheet. */
    val departureAlarms: LiveData<List<DepartureAlarm>> = notificationService.getAllAlarms().asLiveData()

    /**
     * Runs in viewModelScope with empty success and failure callbacks, so the caller gets no
     * result; the alarm list updates through departureAlarms.
     */
    fun removeDepartureAlarm(departureAlarm: DepartureAlarm) {
        viewModelScope.launch { notificationService.removeAlarm(departureAlarm, {}, {}) }
    }

    fun getLocationFlow(): LiveData<String?> {
        return locationFlow
    }

    /**
     * Always closes the dialog and clears the pending flag first. A confirmed deletion marks
     * consent as accepted and starts deleteUserData; onActionResult then continues on success. A
     * declined deletion runs applyConsentToggle, whose success calls acceptConsent through
     * consentState.
     */
    fun onDeletionChoice(isDeletionConfirmed: Boolean) {
        feedbackConfirm.value = false
        consentPreferencesService.set(false)

        if (isDeletionConfirmed) {
            consentPreferencesService.setAccepted(true)
            deleteUserData()
        } else {
            applyConsentToggle()
        }
    }

    /**
     * Acts only while the state is true; it stores the shown flag and hides the onboarding.
     */
    fun dismissOnboarding() {
        if (onboardingState.value == true) {
            featureOnboardingPreferencesService.isOnboardingShown = true
            onboardingState.value = false
        }
    }

    /**
     * Logs one analytics event per emoji, stores the score and pushes the new rating into
     * feedbackState, which rebuilds the home items with the rated texts.
     */
    fun onEmojiChosen(chosenEmoji: FeedbackEmoji) {
        val eventId = when (chosenEmoji) {
            FeedbackEmoji.Excited -> R.string.analytics_home_feedback_excited
            FeedbackEmoji.Happy -> R.string.analytics_home_feedback_happy
            FeedbackEmoji.Unhappy -> R.string.analytics_home_feedback_unhappy
            FeedbackEmoji.Sad -> R.string.analytics_home_feedback_sad
        }
        analyticsService.logEventIdOnly(eventId)
        val feedback = chosenEmoji.toFeedbackScore()

        feedbackPrefs.chosenFeedbackRating = feedback
        feedbackState.value = FeedbackRating(feedback)
    }

    /**
     * Called on successful results from consentState and onActionResult, as well as directly. It
     * first clears shouldRefreshHomeScreen, so after this only the three-minute rule in
     * shouldRefresh can ask for a refresh.
     */
    fun acceptConsent() {
        preferencesService.shouldRefreshHomeScreen = false

        when {
            // Without consent, a pending flag opens the confirmation dialog, a pending deletion
            // deletes user data (once; then the flag asks for consent again), and anything else
            // reloads the home screen.
            !consentService.hasConsent() -> {
                when {
                    consentPreferencesService.get() == true -> {
                        feedbackConfirm.value = true
                    }
                    consentPreferencesService.isDeletion() -> {
                        consentPreferencesService.setDeletion(false)
                        consentPreferencesService.set(true)
                        deleteUserData()
                    }
                    else -> refreshHome()
                }
            }
            else -> refreshHome()
        }
    }

    /**
     * The cache is cleared before the reload, so rebuilt route items do not pick up journeys from
     * the previous load.
     */
    private fun refreshHome() {
        routeCache.clear()
        homeRefresh.value = Unit
    }

    /**
     * refreshSignal is set only here, so without remote opt-out the badge counts and the route
     * prompt are never computed.
     */
    fun requestRefresh() {
        if (remoteConfigService.isOptOutEnabled()) {
            refreshSignal.value = Unit
        }
    }

    /**
     * Clears locationQuery and ticketingPrefs.orderIdInPayment; routeCache is not touched.
     */
    fun resetRouteCache() {
        locationQuery.value = null
        ticketingPrefs.orderIdInPayment = null
    }

    /**
     * True when a refresh was flagged, or when more than 180000 ms have passed since the last
     * fetch started. Exactly 180000 ms still gives false.
     */
    fun shouldRefresh():Boolean {
        val needRefresh = preferencesService.shouldRefreshHomeScreen
            ||
        System.currentTimeMillis() - lastRefreshMillis > TimeUnit.MINUTES.toMillis(3)
        return needRefresh
    }

    /**
     * Copies orderIdInPayment into locationQuery. A null order id leaves locationQuery unchanged.
     */
    fun clearLocation() {
        val item = ticketingPrefs.orderIdInPayment
        item?.let {
            locationQuery.value = it
        }
    }

    /**
     * Acts only when the prompt currently reads true. summaryState is a mapped LiveData, so its
     * value is only kept current while it has an active observer.
     */
    fun dismissRouteOnboarding() {
        if (summaryState.value == true) {
            featureOnboardingPreferencesService.routeOnboardingSeen = true
            trafficState.value = false
        }
    }

    /**
     * Besides logging, it resets the stored feedback rating, the dismissal time and the counter,
     * then rebuilds the items. feedbackState keeps its in-memory rating, so the rebuilt list still
     * uses the last chosen rating.
     */
    fun trackAnalyticsEvent(analyticsClickEventRes: Int) {
        analyticsService.logEventIdOnly(analyticsClickEventRes)
        feedbackPrefs.chosenFeedbackRating = null
        feedbackPrefs.feedbackDismissedEpoch = System.currentTimeMillis()
        feedbackPrefs.appInstancesSinceDismissFeedback = 0L
        homeItemsRefresh.value = Unit
    }

    /**
     * Stores the dismissal and rebuilds, so the next list leaves out the suggestion.
     */
    fun onboardingShownSet() {
        preferencesService.suggestionFeedbackDismissed = true
        homeItemsRefresh.value = Unit
    }

    /**
     * Does nothing for routes without journeys or with loaded journeys. When the cache already
     * holds this route, it only signals routeRefresh so homeItems attaches the cached state to the
     * loading item. Otherwise it fetches the preview plans, allowing alternatives unless stored
     * options say otherwise. A failure is cached as an Error state with the formatted message.
     * Either way, routeRefresh is posted after the cache write, so the re-map sees the new state.
     */
    fun loadRouteJourneys(item: HomeItem.RouteItem) {
        if (item.route.numberOfJourneys == 0 || item.result is JourneyListState.Success) {
            return
        }
        if (routeCache.containsKey(item.route.id)) {
            routeRefresh.postValue(Unit)
            return
        }

        viewModelScope.launch {
            val newState = try {
                val allowAlternative = plannerOptionsDao.getAll()?.allowAlternative ?: true
                val options = item.route.options
                val response = plannerService.fetchPreviewPlans(
                    item.route.id,
                    options.firstMile,
                    options.lastMile,
                    allowAlternative,
                )

                buildRouteState(item.route, response, item)
            } catch (error: Exception) {
                JourneyListState.Error(
                    item.route.numberOfJourneys,
                    errorFormatter.toErrorMessage(error).message,
                )
            }

            routeCache[item.route.id] = newState
            routeRefresh.postValue(Unit)
        }
    }

    /**
     * Logs every result. On success, it resets the accepted flag and re-runs acceptConsent, which
     * now sees the pending flag set by acceptConsent before deletion. Any other result only hides
     * the loading indicator.
     */
    private fun onActionResult(result: ActionResult<Any?>?) {
        analyticsService.logActionResult(result!!)
        when (result) {
            is ActionResult.Success<*> -> {
                consentPreferencesService.setAccepted(false)
                acceptConsent()
            }
            else -> setLoading(false)
        }
    }

    /**
     * Runs initializeSuspend under the DeleteUserData action; the resulting ActionResult is
     * delivered to deleteTrigger and handled by onActionResult.
     */
    private fun deleteUserData() {
        viewModelScope.launchLiveData(DataPrivacyAction.DeleteUserData, deleteTrigger) {
            consentService.initializeSuspend()
        }
    }

    /**
     * Runs acceptService under the ConsentToggle action; its ActionResult goes to consentTrigger,
     * whose peek calls acceptConsent on success.
     */
    fun applyConsentToggle() {
        viewModelScope.launchLiveData(DataPrivacyAction.ConsentToggle, consentTrigger) {
            consentService.acceptService()
        }
    }

    /**
     * Runs on Dispatchers.Default and returns the Job so the caller can wait for it or cancel it.
     * The alarm offset comes from minutesToAlarm of the same alarm.
     */
    fun scheduleDepartureAlarm(departureAlarm: DepartureAlarm, onSuccess: () -> Unit, onFailed: () -> Unit): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            notificationService.scheduleAlarmWithOffset(departureAlarm, departureAlarm.minutesToAlarm, onSuccess, onFailed)
        }
    }

    /**
     * Reschedules all stored alarms on Dispatchers.Default and returns the Job.
     */
    fun syncDepartureAlarms(): Job = viewModelScope.launch(Dispatchers.Default) {
            notificationService.rescheduleAllAlarms()

    }

    /**
     * Only resets the consent service; it starts no deletion and pushes nothing into
     * deleteTrigger, unlike deleteUserData.
     */
    fun deleteUser() {
        consentService.reset()
    }


}
