/*
 * Shows the details of one journey and lets the user save it, share it, add it to a calendar, set
 * a departure alarm and open its legs, stops, rentals, tickets and disturbances. onViewReady reads
 * the parcelled arguments, asks the view model to load the journey and observes detailState for
 * share requests. ComposableScreen then draws from the view model's journeyState and
 * facilitiesTrigger LiveData, and taps either call into the view model or reach a navigate helper
 * that logs a debug line and calls navigateWithTransition. Results come back through LiveData:
 * vehiclePosition and actionResult become snackbars or a navigation, and detailState becomes a
 * share or calendar intent.
 */
package nl.dralara.ui.features.journey.detail

import app.theme.DimenTokens
import analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import analytics.JourneyActionMessage
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.outlined.Alarm
import androidx.compose.material.icons.outlined.BookmarkBorder
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.max
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.gms.maps.model.LatLng
import components.NTContentState
import components.Tooltip
import components.TooltipArrowPosition
import ui.components.nativecomposable.ButtonStyle
import ui.components.nativecomposable.LocalScreenBackgroundColor
import ui.components.nativecomposable.NTButton
import ui.components.nativecomposable.NTDropdownMenu
import ui.components.nativecomposable.NTIcon
import ui.components.nativecomposable.IconType
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.foundation.layout.size
import androidx.navigation.fragment.findNavController
import ui.components.nativecomposable.NTIconButton
import ui.components.nativecomposable.NTModalBottomSheet
import ui.components.nativecomposable.NTScaffold
import design.ScrollShadow
import ui.components.nativecomposable.ActionButtonKind
import design.TopBarButton
import design.ntScrollBehavior
import ui.components.nativecomposable.showTypedSnackbar
import app.journey.DepartureAlarmScheduler
import app.journey.NetworkMonitor
import app.android.util.startIntentForResult
import javax.inject.Inject
import journey.detail.JourneyViewState
import journey.detail.ShareJourney
import journey.detail.ShareOption
import journey.detail.TicketInfo
import journey.detail.VehiclePositionTripInformation
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import app.directions.MapPresenter
import nl.dralara.R
import nl.dralara.database.entity.DepartureAlarm
import nl.dralara.domain.ActionResult
import nl.dralara.domain.Result
import nl.dralara.services.api.model.ApiJourneyStatus
import nl.dralara.services.api.model.ApiShortenRequest
import nl.dralara.services.api.model.ApiTimetableRequest
import nl.dralara.ui.features.journey.price.JourneyPriceArgs
import nl.dralara.ui.features.rental.domain.RentalFacilitiesArguments
import nl.dralara.ui.features.rental.domain.RentalModality
import app.platform.LocationFeature
import app.platform.PermissionRequester
import app.platform.Status
import app.platform.ResourceService
import nl.dralara.utils.handlers.ResultRenderer
import app.theme.AppTheme
import widgets.MeasuredHeader

/**
 * Hosts the journey detail screen on top of JourneyDetailHiltFragment, which supplies tracker,
 * analyticsService, errorFormatter, performActionRequired and the navigation and URL helpers used
 * below.
 */
class JourneyDetailFragment : JourneyDetailHiltFragment() {

    /**
     * Reports no screen name resource to the base class.
     */
    override val screenNameRes: Int? = null

    @Inject internal lateinit var openStreetMapService: MapPresenter

    /**
     * Used only by scheduleAlarmWithPermission to read the post-notifications permission state.
     */
    @Inject lateinit var settingsPermissionsService: PermissionRequester

    /**
     * Turns string resource ids into text for snackbars, both for the offline retry message and
     * for the success messages of view model actions.
     */
    @Inject lateinit var resourceService: ResourceService

    /**
     * Checked in onRetry, so that a retry without a connection shows a snackbar instead of
     * reloading.
     */
    @Inject lateinit var connectivityService: NetworkMonitor

    @Inject lateinit var notificationService: DepartureAlarmScheduler

    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and keeps the loaded
     * journey across it.
     */
    internal val viewModel: JourneyDetailViewModel by viewModels()

    /**
     * Reports the tooltip to the tracker only when the value is true and the fragment is resumed,
     * so null and false are ignored. Because onResume passes this same instance with the same view
     * lifecycle owner each time, LiveData does not register it twice.
     */
    private val tooltipObserver = Observer<Boolean?> { shouldShowTooltip ->
        if (shouldShowTooltip == true && isResumed) {
            tracker.onTooltipShown()
        }
    }

    /**
     * Reads the arguments on first access only. LazyThreadSafetyMode.NONE adds no locking, so that
     * first read must not race another thread.
     */
    private val args: JourneyDetailFragmentArgs by lazy(LazyThreadSafetyMode.NONE) {
        val arguments = arguments
        val parcelable =
            if (arguments != null) {
                // The bundle key is the class's full name, the same key newInstance writes.
                val name = JourneyDetailFragmentArgs::class.java.name
                // API 33 and later use the typed getParcelable overload. Older releases fall back
                // to the untyped one, which is deprecated there.
                if (Build.VERSION.SDK_INT >= 33) {
                    arguments.getParcelable(name, JourneyDetailFragmentArgs::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    arguments.getParcelable(name)
                }
            } else {
                null
            }
        // A missing bundle or a missing entry throws on first use, which happens in onViewReady,
        // so the fragment cannot run without arguments.
        parcelable as JourneyDetailFragmentArgs? ?: throw IllegalArgumentException("Arguments required")
    }

    /**
     * Starts loading as soon as the view exists, passing whether Google Play services are
     * available so the view model can adapt the journey to that.
     */
    override fun onViewReady(view: View, initialState: Boolean) {
        super.onViewReady(view, initialState)

        viewModel.loadJourney(
            journeyId = args.journeyId,
            journeySource = args.journeySource,
            isGooglePlayServicesAvailable = apiAvailabilityService.isGoogleServicesAvailable(requireActivity()),
            shortId = args.shortId,
            plannerOptions = args.plannerOptions,
        )

        // Lets accessibility services read out the screen title, since the top bar is drawn with
        // an empty title.
        view.announceForAccessibility(getString(R.string.journey_detail_title))

        // Each non-null ShareJourney emitted here launches a share or calendar intent, and null is
        // skipped. onResume calls resetShareState, so a request is not meant to be handled once
        // more after the user returns.
        viewModel.detailState.observe(viewLifecycleOwner) { shareJourney ->
            if (shareJourney != null) {
                handleShareJourney(shareJourney)
            }
        }
    }

    /**
     * Asks the view model to emit the current journey again and to reload the departure alarm, so
     * the top bar and the alarm sheet reflect its latest state.
     */
    override fun onReady() {
        viewModel.reemitJourney()
        viewModel.reloadAlarm()
    }

    override fun onPause() {
        super.onPause()
        // Closes any rental prompt while the screen is not in the foreground.
        viewModel.dismissRentalPrompt()
    }

    override fun onResume() {
        super.onResume()

        // Reapplies the planner options and clears the share state on every resume, before the
        // tooltip observer is attached again.
        viewModel.setPlannerOptions(args.journeySource)
        viewModel.resetShareState()
        viewModel.tooltipShown.observe(viewLifecycleOwner, tooltipObserver)
    }

    /**
     * Builds the whole screen. journeyState starts as Result.Loading until the LiveData emits, and
     * facilitiesTrigger holds the departure alarm that both the top bar and the bottom sheet read.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun ComposableScreen() {
        val journeyResult by viewModel.journeyState.observeAsState(Result.Loading)
        val alarmState by viewModel.facilitiesTrigger.observeAsState()
        // Uses plain remember, so an open alarm sheet is closed again after a configuration
        // change.
        var showAlarmSheet by remember { mutableStateOf(false) }
        val snackbarHostState = remember { SnackbarHostState() }
        val scope = rememberCoroutineScope()
        val onDismissAlarmSheet = { showAlarmSheet = false }
        // Launches the snackbar in the composition's coroutine scope, so click handlers and
        // LiveData observers that cannot suspend can still show messages.
        val showMessage: (String, ActionButtonKind) -> Unit = { message, type ->
            scope.launch { snackbarHostState.showTypedSnackbar(message, type) }
        }
        // Formats a string resource first and then shows it through showMessage. The alarm sheet
        // and the offline retry path use it.
        val showMessageRes: (Int, ActionButtonKind) -> Unit = { messageRes, type ->
            showMessage(resourceService.formatString(messageRes), type)
        }

        // Runs once when the screen enters composition and wires the view model's action results
        // to the snackbar host.
        LaunchedEffect(Unit) {
            observeViewModelActions(showMessage)
        }

        val scrollBehavior = TopAppBarDefaults.ntScrollBehavior()
        // The actions work out the alarm flags. showAlarm needs an alarm that has not yet gone
        // off, and isAlarmSet needs isActive, so an alarm that exists but is inactive shows the
        // plain alarm icon. The save icon reflects isSaved, and shareRequest may be null while the
        // journey is loading.
        NTScaffold(
            title = "",
            navigationIcon = { topAppBarBackButton { findNavController().navigateUp() } },
            actions = {
                val departureAlarm = alarmState?.departureAlarm
                val showAlarm = departureAlarm != null && !departureAlarm.alarmHasOccurred()
                val isAlarmSet = alarmState?.departureAlarm?.isActive() == true
                val isSaved = journeyResult.value?.isSaved == true
                TopBarActionButtons(
                    showAlarm,
                    isAlarmSet,
                    isSaved,
                    { showAlarmSheet = true },
                    journeyResult.value?.shareJourneyRequest,
                )
            },
            scrollBehavior = scrollBehavior,
            snackbarHost = { SnackbarHost(snackbarHostState) },
            content = {
                val isLoading = journeyResult == Result.Loading
                var isRefreshing by remember { mutableStateOf(isLoading) }
                isRefreshing = isLoading
                NTContentState(
                    result = journeyResult,
                    isLoading = isRefreshing,
                    onRetry = {
                        if (connectivityService.isConnected()) {
                            // Reloads only when connected. Offline, the retry clears the refresh
                            // flag so the spinner stops, and it shows a neutral no-connection
                            // snackbar instead.
                            viewModel.retry()
                        } else {
                            isRefreshing = false
                            showMessageRes(R.string.no_internet_connection, ActionButtonKind.Neutral)
                        }
                    },
                    onRefresh = { viewModel.refresh() },
                    content = { journey ->
                        val departureAlarm = alarmState?.departureAlarm
                        JourneyDetailContent(
                            journey,
                            departureAlarm != null && !departureAlarm.alarmHasOccurred(),
                            alarmState?.departureAlarm?.isActive() == true,
                            {},
                            {},
                        )
                    },
                )
                val alarm = alarmState
                if (alarm != null) {
                    // Composed only once alarm state exists. skipPartiallyExpanded makes the sheet
                    // open fully rather than stopping at half height.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    NTModalBottomSheet(
                        visible = showAlarmSheet,
                        onDismissRequest = onDismissAlarmSheet,
                        sheetState = sheetState,
                        containerColor = AppTheme.colors.surface,
                    ) {
                        // DepartureAlarmSheet builds the sheet content from the alarm, this
                        // fragment, the message callback and the dismiss callback, and that
                        // content is then invoked with the sheet content's receiver.
                        DepartureAlarmSheet(alarm, this@JourneyDetailFragment, showMessageRes, onDismissAlarmSheet)(this)
                    }
                }
            },
        )
    }

    /**
     * Lays out the header, the scrollable list and the sticky footer in a column, with the
     * facilities tooltip layered on top in the outer Box.
     */
    @Composable
    private fun JourneyDetailContent(
        journeyState: JourneyViewState,
        showAlarm: Boolean,
        isAlarmSet: Boolean,
        legContent: @Composable (JourneyItem) -> Unit,
        transferContent: @Composable (JourneyItem) -> Unit,
    ) {
        // A cancelled or delayed journey turns all content below it to the error text colour
        // through LocalContentColor.
        val contentColor =
            if (journeyState.status.isCancelledOrDelayed()) {
                AppTheme.colors.textError
            } else {
                LocalContentColor.current
            }
        CompositionLocalProvider(LocalContentColor provides contentColor) {
            Box {
                val showFacilities by viewModel.showFacilities.observeAsState(false)
                var tooltipTopPadding by remember { mutableStateOf(0.dp) }
                Column(Modifier.fillMaxSize()) {
                    MeasuredHeader(
                        onHeightChanged = { height: Dp ->
                            // Let the facilities tooltip overlap the bottom of the header
                            if (showFacilities) {
                                // Example: a 120dp header gives 88dp of padding, while a 20dp
                                // header is clamped to 0dp. The padding only changes while
                                // showFacilities is true, so it keeps its last value otherwise.
                                tooltipTopPadding = max(height - 32.dp, 0.dp)
                            }
                        },
                    ) {
                        JourneySummary(journeyState)
                    }
                    // weight(1f) gives the list all the height left between the header and the
                    // footer, so the footer stays pinned at the bottom.
                    Box(
                        Modifier
                            .weight(1f)
                            .fillMaxSize(),
                    ) {
                        JourneyDetailScrollableContent(
                            PaddingValues(bottom = DimenTokens.dimension05),
                            journeyState,
                            showAlarm,
                            isAlarmSet,
                            legContent,
                            transferContent,
                        )
                        // Past journeys get neither the scroll shadow nor the board button, so the
                        // list runs to the bottom edge.
                        if (!journeyState.isInPast) {
                            ScrollShadow(Modifier.align(Alignment.BottomCenter))
                        }
                    }
                    if (!journeyState.isInPast) {
                        JourneyStickyFooter(Modifier.background(LocalScreenBackgroundColor.current)) {
                            // The board button opens ticketing or the VelmeRex screen, depending
                            // on ticket availability.
                            handleTicketInfo(journeyState.ticketInfo)
                        }
                    }
                }
                // Drawn after the Column inside the Box, so the tooltip overlaps the content,
                // anchored at the top end and pushed down by the measured header padding.
                if (showFacilities) {
                    Tooltip(
                        text = stringResource(R.string.journey_detail_facilities_tooltip),
                        modifier =
                            Modifier
                                .width(220.dp)
                                .align(Alignment.TopEnd)
                                .padding(top = tooltipTopPadding, end = DimenTokens.dimension05),
                        arrowPosition = TooltipArrowPosition.BottomEnd,
                    )
                }
            }
        }
    }

    @Composable
    private fun JourneyDetailScrollableContent(
        contentPadding: PaddingValues,
        journeyState: JourneyViewState,
        showAlarm: Boolean,
        isAlarmSet: Boolean,
        legContent: @Composable (JourneyItem) -> Unit,
        transferContent: @Composable (JourneyItem) -> Unit,
    ) {
        // The list holds one header item, then one row per journey item, then one footer item.
        // Only the bottom padding is set, which keeps the last item clear of the footer and its
        // shadow.
        LazyColumn(contentPadding = contentPadding) {
            item {
                JourneyDetailHeader(
                    journeyState,
                    showAlarm,
                    isAlarmSet,
                    onDisturbanceClick = ::openDisturbance,
                    onPriceClick = ::openJourneyPrice,
                )
            }
            val journeyItems = journeyState.legItems
            // Splits the items by kind once per list build, so each row receives every group
            // without filtering again. visibleTransfers keeps only the transfers that have a
            // label.
            val locations = journeyItems.filterIsInstance<JourneyItem.Stop>()
            val legs = journeyItems.filterIsInstance<JourneyItem.Intermediate>()
            val transfers = journeyItems.filterIsInstance<JourneyItem.Transfer>()
            val visibleTransfers = transfers.filter { it.label != null }
            items(journeyItems) { item ->
                // The handlers log a selection at the item's place among the items of its kind.
                val kindItems = when (item) {
                    is JourneyItem.Stop -> locations
                    is JourneyItem.Intermediate -> legs
                    else -> transfers
                }
                // Each row gets its own handler objects. The leg, stop, stops-toggle and
                // alerts-toggle handlers also receive the item and the list for its kind, while
                // the others receive only the fragment.
                JourneyItemRow(
                    item,
                    journeyItems,
                    journeyState,
                    locations,
                    legs,
                    transfers,
                    visibleTransfers,
                    legContent,
                    transferContent,
                    onLegClick = LegClickHandler(this@JourneyDetailFragment, kindItems, item),
                    onStopClick = LocationClickHandler(this@JourneyDetailFragment, kindItems, item),
                    onFlexOvClick = FlexOvDetailsHandler(this@JourneyDetailFragment),
                    onRentalClick = RentalModalityFacilityHandler(this@JourneyDetailFragment),
                    onRentalFacilitiesClick = RentalFacilitiesClickHandler(this@JourneyDetailFragment),
                    onRentalFacilitiesOpen = RentalFacilitiesOpenHandler(this@JourneyDetailFragment),
                    onDisturbanceClick = DisturbanceClickHandler(this@JourneyDetailFragment),
                    onVehiclePositionClick = VehiclePositionHandler(this@JourneyDetailFragment),
                    onStopsToggle = ActionClickHandler(this@JourneyDetailFragment, kindItems, item),
                    onAlertsToggle = JourneyStateChangeHandler(this@JourneyDetailFragment, kindItems, item),
                )
            }
            item {
                JourneyDetailFooter(
                    journeyState,
                    onBannerClick = ::openBannerUrl,
                    onPlaylistClick = ::openPlaylist,
                    onJourneyAdviceClick = ::openJourneyAdvice,
                )
            }
        }
    }

    /**
     * Full-width primary board button. The caller adds the screen background, so list content does
     * not show through behind it.
     */
    @Composable
    private fun JourneyStickyFooter(
        modifier: Modifier,
        onClick: () -> Unit,
    ) {
        NTButton(
            text = stringResource(R.string.board_journey),
            modifier =
                modifier
                    .padding(horizontal = DimenTokens.dimension05)
                    .padding(vertical = DimenTokens.dimension03),
            onClick = onClick,
            style = ButtonStyle.PrimaryFullWidth,
            icon = IconType.Action,
        )
    }

    /**
     * The save button shows a filled check when the journey is saved, and tapping it unsaves.
     * Otherwise it shows a bookmark outline, and the save runs only through performActionRequired.
     * The alarm button shows only when showAlarm is true and is filled when the alarm is active.
     * An overflow menu offers share and add to calendar.
     */
    @Composable
    private fun TopBarActionButtons(
        showAlarm: Boolean,
        isAlarmSet: Boolean,
        isSaved: Boolean,
        onAlarmClick: () -> Unit,
        shareRequest: ApiShortenRequest?,
    ) {
        if (isSaved) {
            NTIconButton(
                onClick = {
                    viewModel.unsaveJourney()
                    tracker.showSnackbar(R.string.journey_unsaved)
                },
                modifier = Modifier.size(40.dp),
                colors = IconButtonDefaults.filledIconButtonColors(containerColor = AppTheme.colors.primary, contentColor = AppTheme.colors.onPrimary),
            ) { NTIcon(IconType.Check) }
        } else {
            TopBarButton(
                onClick = {
                    performActionRequired(JourneyActionMessage.SaveJourney) {
                        // Saves the view model's currentJourney rather than the rendered state,
                        // then shows the saved snackbar through the tracker.
                        viewModel.saveJourney(viewModel.currentJourney)
                        tracker.showSnackbar(R.string.journey_saved)
                    }
                },
            ) {
                Icon(Icons.Outlined.BookmarkBorder, contentDescription = stringResource(R.string.save_journey))
            }
        }

        if (showAlarm) {
            if (isAlarmSet) {
                NTIconButton(
                    onClick = { onAlarmClick() },
                    modifier = Modifier.size(40.dp),
                    colors = IconButtonDefaults.filledIconButtonColors(containerColor = AppTheme.colors.primary, contentColor = AppTheme.colors.onPrimary),
                ) { NTIcon(IconType.AlarmClock, contentDescriptionRes = R.string.edit_alarm_screen_title) }
            } else {
                TopBarButton(onClick = { onAlarmClick() }) {
                    Icon(Icons.Outlined.Alarm, contentDescription = stringResource(R.string.set_departure_alarm))
                }
            }
        }

        // rememberSaveable keeps the menu open across a configuration change. Each menu item
        // closes it after forwarding its choice.
        var menuExpanded by rememberSaveable { mutableStateOf(false) }
        TopBarButton(onClick = { menuExpanded = !menuExpanded }) {
            Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.more_options))
        }
        NTDropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
        ) {
            DropdownMenuItem(
                text = { Text(stringResource(R.string.share)) },
                onClick = {
                    viewModel.onShareJourney(ShareOption.SHARE, shareRequest)
                    menuExpanded = false
                },
            )
            DropdownMenuItem(
                text = { Text(stringResource(R.string.add_to_calendar)) },
                onClick = {
                    viewModel.onShareJourney(ShareOption.CALENDAR, shareRequest)
                    menuExpanded = false
                },
            )
        }
    }

    /**
     * Acts only when the post-notifications permission reads Success. It then closes the sheet
     * first and schedules the alarm with the minutes before departure. With any other status
     * nothing happens here, and neither onSuccess nor onFailed is called.
     */
    internal fun scheduleAlarmWithPermission(
        departureAlarm: DepartureAlarm,
        minutesBeforeDeparture: Float,
        onDismissRequest: () -> Unit,
        onSuccess: () -> Unit,
        onFailed: () -> Unit,
    ) {
        if (settingsPermissionsService.permissionState(this, LocationFeature.PostNotifications).value == Status.Success) {
            onDismissRequest()
            viewModel.scheduleAlarm(departureAlarm, minutesBeforeDeparture, onSuccess, onFailed)
        }
    }

    /**
     * Opens a calendar insert screen, titled with the origin and destination and located at the
     * origin. The event starts at departure and ends at arrival, both as epoch milliseconds.
     */
    private fun buildCalendarIntent(shareJourney: ShareJourney): Intent =
        Intent(Intent.ACTION_INSERT).apply {
            data = CalendarContract.Events.CONTENT_URI
            putExtra(
                CalendarContract.Events.TITLE,
                getString(R.string.share_journey_text, shareJourney.from, shareJourney.to),
            )
            putExtra(CalendarContract.Events.EVENT_LOCATION, shareJourney.from)
            putExtra(CalendarContract.Events.DESCRIPTION, shareJourney.buildText())
            putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, shareJourney.departure.toEpochMilli())
            putExtra(CalendarContract.EXTRA_EVENT_END_TIME, shareJourney.arrival.toEpochMilli())
        }

    /**
     * Sends the same title as subject and the journey text as plain text. Wrapping it in a chooser
     * makes the system ask for the target app each time.
     */
    private fun buildShareIntent(shareJourney: ShareJourney): Intent {
        val shareIntent =
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.share_journey_text, shareJourney.from, shareJourney.to),
                )
                putExtra(Intent.EXTRA_TEXT, shareJourney.buildText())
            }

        return Intent.createChooser(shareIntent, getString(R.string.share_journey_title))
    }

    /**
     * Every navigation helper below follows the same pattern. It writes a debug log line only when
     * Logger.writer is set, then navigates with the shared transition.
     */
    internal fun openDisturbance(disturbanceId: String) {
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to Disturbance", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.disturbance(disturbanceId))
    }

    internal fun openFlexOvDetail(
        operator: String,
        location: LatLng,
        modalityType: String,
    ) {
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to FlexOvDetail", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.flexOv(operator, location, modalityType))
    }

    /**
     * Always opens a leg of the journey from the arguments. A null legId is passed through to the
     * destination as it is.
     */
    internal fun openJourneyLeg(legId: String? = null) {
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to JourneyLeg: legId=$legId", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.journeyLeg(args.journeyId, legId))
    }

    /**
     * Navigation to ticketing happens only inside performActionRequired, with the OrderTicket
     * message.
     */
    private fun openTicketing(journeyId: String) {
        performActionRequired(JourneyActionMessage.OrderTicket) {
            navigateToTicketing(journeyId)
        }
    }

    private fun navigateToTicketing(journeyId: String) {
        // Sets the tracker's what's-new flag before opening ticketing. navigateToVelmeRex clears
        // the same flag.
        tracker.shouldShowWhatsNew = true
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to Ticketing", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.ticketing(journeyId))
    }

    /**
     * A null price argument is ignored, so tapping the price then does nothing.
     */
    private fun openJourneyPrice(priceArgs: JourneyPriceArgs?) {
        if (priceArgs != null) {
            val logger = Logger.writer
            if (logger != null) {
                Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to JourneyPrice", null, LogLevel.Debug)
            }
            navigateWithTransition(JourneyDetailDirections.journeyPrice(priceArgs))
        }
    }

    /**
     * Passes the facility id and rental modality unchanged to the QuaroDor destination.
     */
    internal fun openQuaroDor(
        facilityId: String,
        rentalModality: RentalModality,
    ) {
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to QuaroDor", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.quaroDor(facilityId, rentalModality))
    }

    internal fun openRentalFacilities(rentalFacilitiesArgs: RentalFacilitiesArguments) {
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to RentalFacilities", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.rentalFacilities(rentalFacilitiesArgs))
    }

    /**
     * Opens the stop screen for the given location id.
     */
    internal fun openStop(locationId: String) {
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to Stop", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.stop(locationId))
    }

    /**
     * The URL may be null when no FAQ link is known, and it is passed on as it is.
     */
    private fun navigateToVelmeRex(moreInformationUrl: String?) {
        tracker.shouldShowWhatsNew = false
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to VelmeRex", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.velmeRex(moreInformationUrl))
    }

    /**
     * Passes the timetable request and cluster code unchanged to the vehicle position screen.
     */
    private fun navigateToVehiclePosition(request: ApiTimetableRequest, clusterCode: String) {
        val logger = Logger.writer
        if (logger != null) {
            Logger.log(logger, "92:DEBUG_CRASH", "Navigate JourneyDetail to VehiclePosition", null, LogLevel.Debug)
        }
        navigateWithTransition(JourneyDetailDirections.vehiclePosition(request, clusterCode))
    }

    /**
     * Connects two view model results to the UI, and neither reacts to loading. A vehicle position
     * error shows a negative snackbar and clears the stored position. A success clears it too,
     * then casts the value to VehiclePositionTripInformation and navigates. Other actions show a
     * negative snackbar on error and a positive snackbar, taken from their type's success message,
     * on success.
     */
    private fun observeViewModelActions(showMessage: (String, ActionButtonKind) -> Unit) {
        val vehiclePositionErrorHandler =
            object : ResultRenderer {
                override fun onError(result: ActionResult.Error) {
                    val message = errorFormatter.toErrorMessage(result.error).message
                    showMessage(message, ActionButtonKind.Negative)
                    viewModel.clearVehiclePosition()
                }

                override fun onLoading(visible: Boolean, loading: ActionResult.Loading?) {}
            }
        viewModel.vehiclePosition.observeActionResult(vehiclePositionErrorHandler, false) { result ->
            viewModel.clearVehiclePosition()
            // The cast throws if the success carries any other type, so the view model must emit
            // VehiclePositionTripInformation here.
            val value = (result as ActionResult.Success<*>).value as VehiclePositionTripInformation
            navigateToVehiclePosition(value.request, value.clusterCode)
        }

        val actionErrorHandler =
            object : ResultRenderer {
                override fun onError(result: ActionResult.Error) {
                    val message = errorFormatter.toErrorMessage(result.error).message
                    showMessage(message, ActionButtonKind.Negative)
                }

                override fun onLoading(visible: Boolean, loading: ActionResult.Loading?) {}
            }
        viewModel.actionResult.observeActionResult(actionErrorHandler, false) { result ->
            showMessage(resourceService.formatString((result as ActionResult.Success<*>).type.successMessage), ActionButtonKind.Positive)
        }
    }

    private fun openBannerUrl(bannerUrl: String) {
        openUrlWithCustomTabs(bannerUrl)
    }

    /**
     * Opens the journey advice link from a string resource, then logs UitcheckGemist against the
     * journey id.
     */
    private fun openJourneyAdvice() {
        openUrlWithCustomTabs(requireContext().getString(R.string.playlist_deeplink_parameter_journey))

        analyticsService.logEvent(
            AnalyticsEvent.UitcheckGemist,
            AnalyticsScreen.JourneyAdvice,
            args.journeyId,
        )
    }

    /**
     * Opens the playlist, shows the play library snackbar and logs the Playlist event, in that
     * order.
     */
    private fun openPlaylist(playlistUrl: String) {
        openUrlWithCustomTabs(playlistUrl)

        tracker.showSnackbar(R.string.play_library)

        analyticsService.logEvent(
            AnalyticsEvent.Playlist,
            AnalyticsScreen.JourneyAdvice,
            args.journeyId,
        )
    }

    private fun handleShareJourney(shareJourney: ShareJourney) {
        // Chooses the intent by share option. If no app can handle it, startIntentForResult
        // receives a not-supported message resource for that option, and only success shows the
        // shared snackbar.
        when (shareJourney.shareOptions) {
            ShareOption.SHARE -> {
                startIntentForResult(
                    intent = buildShareIntent(shareJourney),
                    messageResId = R.string.not_supported,
                    onSuccess = { navigateShareDone() },
                )
            }

            ShareOption.CALENDAR -> {
                startIntentForResult(
                    intent = buildCalendarIntent(shareJourney),
                    messageResId = R.string.not_supported_calendar,
                    onSuccess = { navigateCalendarDone() },
                )
            }
        }
    }

    /**
     * When tickets are available it opens ticketing and returns. Otherwise it opens VelmeRex with
     * the unavailable FAQ URL.
     */
    private fun handleTicketInfo(ticketInfo: TicketInfo) {
        if (ticketInfo.ticketsAvailable) {
            openTicketing(ticketInfo.journeyId)
            return
        }
        navigateToVelmeRex(ticketInfo.ticketsUnavailableFaqUrl)
    }

    private fun navigateShareDone() {
        tracker.showSnackbar(R.string.journey_shared)
    }

    private fun navigateCalendarDone() {
        tracker.showSnackbar(R.string.journey_calendar_shared)
    }

    companion object {
        /**
         * Stores the arguments under the class's full name, the key the args property reads back,
         * so fragments built here satisfy its requirement.
         */
        fun newInstance(args: JourneyDetailFragmentArgs): JourneyDetailFragment {
            val fragment = JourneyDetailFragment()
            val bundle = Bundle()
            bundle.putParcelable(JourneyDetailFragmentArgs::class.java.name, args)
            fragment.arguments = bundle
            return fragment
        }
    }
}
