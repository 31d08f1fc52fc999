package nl.dralara.ui.features.home

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.ExperimentalMaterial3Api
import analytics.DependencyInitService
import analytics.RemoteConfigService
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import app.home.HomeActiveDepartureAlarmBottomSheet
import components.NTContentState
import nl.dralara.domain.Result
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.NavigationUI
import kotlinx.coroutines.launch
import app.binding.DrawerBinding
import app.config.AppConfig
import app.platform.ResourceService
import app.preferences.AppPreferences
import app.text.ScheduleFormatter
import app.theme.AppTheme
import com.usercentrics.sdk.UsercentricsUserInteraction
import consent.PushNotificationPage
import model.HomeJourney
import nl.dralara.ui.features.journey.detail.JourneySource
import javax.inject.Inject
import nl.dralara.R
import nl.dralara.domain.Calamity
import nl.dralara.domain.JourneyIds
import nl.dralara.domain.JourneyPart
import nl.dralara.domain.PlanOrigin
import nl.dralara.domain.PlannerInfo
import nl.dralara.domain.PlannerOptions
import app.android.util.openStoreListing
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import ui.components.nativecomposable.ActionButtonKind
import ui.components.nativecomposable.NTSnackbarVisuals

// Shows a snackbar with the given message and waits until it is dismissed.
internal suspend fun emitSearchSnackbar(
    searchState: SnackbarHostState,
    fragment: HomeFragment,
    messageId: Int,
    kind: ActionButtonKind
) {
    val visuals = NTSnackbarVisuals(
        message = fragment.resourceService.formatString(messageId),
        type = kind
    )

    searchState.showSnackbar(visuals)
}

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}

class OwnerProvider(
    private val provider: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {

    /**
     * The provider is re-invoked on every call; nothing is cached here.
     */
    override fun invoke(): ViewModelStoreOwner = provider()
}

class ViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {

    /**
     * The owner is resolved lazily on first call, not at construction.
     */
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}

class CreationExtrasProvider(
    private val extrasProducer: (
        (() -> CreationExtras?)
    )?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // A producer that is absent or returns null falls back to the owner's defaults, so extras
        // are never null.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            // Owners lacking defaults get empty extras rather than the fragment's.
            CreationExtras.Empty
        }
    }
}

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerLazy.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // An owner without its own default factory borrows the fragment's, so creation still
            // has a factory.
            fragment.defaultViewModelProviderFactory
        }
    }
}

/**
 * The home destination of navgraph_root: the dashboard of the planner, saved locations, stops and
 * routes, recent plans, banners and the calamity card, from the home endpoint through
 * HomeViewModel. Its items' clicks open the planner, stops, journeys and links from here.
 */
class HomeFragment : BaseHomeFragment() {
    @Inject
    lateinit var appStartupService: DependencyInitService

    @Inject
    lateinit var buildConfig: AppConfig

    @Inject
    lateinit var formatter: ScheduleFormatter

    @Inject
    lateinit var preferencesService: AppPreferences

    @Inject
    lateinit var remoteConfigService: RemoteConfigService

    @Inject
    lateinit var resourceService: ResourceService

    internal val viewModel: HomeViewModel by viewModels()

    private var drawerBinding: DrawerBinding? = null

    override val screenNameRes: Int = R.string.screen_home

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The home screen sits in the drawer that holds the navigation menu
        val binding = DrawerBinding.inflate(inflater, container, false)
        drawerBinding = binding
        // A pick in the drawer's menu opens the destination of the item's id and closes the drawer
        NavigationUI.setupWithNavController(binding.navigation, findNavController())
        binding.compose.setContent {
            AppTheme {
                ComposableScreen()
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        drawerBinding = null
    }

    @Composable
    override fun ComposableScreen() {
        val drawer = drawerBinding ?: return
        HomeScreenContent(this, drawer).drawContent()
    }

    /**
     * The home screen: the measured top bar (MainContainerContent) with the menu and the badge of
     * cart and tickets, the departure alarms' icon and the edit button, the list of home items as
     * the view model loads them, and the sheet of departure alarms that the alarm icon opens.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    internal fun renderMainContainer(onMenuClick: () -> Unit) {
        val homeItems by viewModel.getHomeItemsFlow().observeAsState(Result.Loading)
        val departureAlarms by viewModel.departureAlarms.observeAsState(emptyList())
        val listState = rememberLazyListState()
        val topBarHeight = remember { mutableStateOf(0.dp) }
        val headerHeight = remember { mutableStateOf(HeaderHeight()) }
        val tooltipHidden = remember { mutableStateOf(false) }
        val departureAlarmsShown = remember { mutableStateOf(false) }
        // Once the edit button was used, its onboarding counts as seen.
        LaunchedEffect(tooltipHidden.value) {
            if (tooltipHidden.value) hideHomeEditButtonTooltip()
        }
        Column(modifier = Modifier.fillMaxSize()) {
            MainContainerContent(
                topBarHeight,
                this@HomeFragment,
                EditButtonClickAction(this@HomeFragment),
                listState,
                rememberTopAppBarState(),
                headerHeight,
                tooltipHidden,
                onMenuClick,
                departureAlarmsShown,
            ).renderContainer()
            // A retry loads home again; it must not run the consent card's accept action
            // (RetryLoadAction), which would give consent.
            NTContentState(
                result = homeItems,
                onRetry = viewModel::acceptConsent,
            ) { items ->
                LazyListContent(
                    listState,
                    viewModel::acceptConsent,
                    this@HomeFragment,
                    true,
                    EditButtonClickAction(this@HomeFragment),
                ).renderContent(this, items)
            }
            HomeActiveDepartureAlarmBottomSheet(
                activeDepartureAlarms = departureAlarms,
                showBottomSheet = departureAlarmsShown.value,
                onAlarmClicked = ::openDepartureAlarmJourney,
                onDismissRequest = { departureAlarmsShown.value = false },
                onDepartureAlarmDelete = viewModel::removeDepartureAlarm,
                formatCountDown = { seconds -> formatter.formatDurationSeconds(seconds) },
            )
        }
    }

    /** An alarm of the departure alarms' sheet opens its journey, loaded again by its id. */
    private fun openDepartureAlarmJourney(journeyId: String) {
        findNavController().navigate(
            HomeFragmentDirections.actionToJourneyDetail(
                JourneyIds(listOf(journeyId)),
                PlannerOptions(),
                journeyId,
                JourneySource.Refresh,
            ),
        )
    }

    /**
     * Keeps the view model's one-off work observed while home shows: the consent and deletion
     * results, the consent flow, and a pending ticket order, which opens its status.
     */
    @Composable
    internal fun observeInComposeAction() {
        viewModel.getConsentState().observeAsState()
        viewModel.getDeleteState().observeAsState()
        // A consent change to confirm asks for consent again, as the first start does: Deny all
        // confirms the deletion of the user's data, Accept all gives consent again.
        val showConsentFlow by viewModel.getShowConsentFlow().observeAsState(false)
        LaunchedEffect(showConsentFlow) {
            if (showConsentFlow) {
                PushNotificationPage(requireContext(), consentService.createSettings(bannerNoOffButton = true)).show { response ->
                    viewModel.onDeletionChoice(response?.action == UsercentricsUserInteraction.DENY_ALL)
                }
            }
        }
        val orderId by viewModel.getLocationFlow().observeAsState()
        LaunchedEffect(orderId) {
            orderId?.let {
                viewModel.resetRouteCache()
                findNavController().navigate(HomeFragmentDirections.actionToTicketOrderStatus(it))
            }
        }
    }

    override fun onViewReady(view: View, initialState: Boolean) {
        // A ticket order that was being paid when the app left shows its status
        viewModel.clearLocation()
        // The app's services that wait for the first screen start once home shows
        if (initialState) {
            viewLifecycleOwner.lifecycleScope.launch {
                appStartupService.initAllDependencies(this)
            }
        }
        // A saved item changed elsewhere (edit home, a route, a location) or an old list loads home again.
        if (viewModel.shouldRefresh()) {
            viewModel.acceptConsent()
            viewModel.requestRefresh()
        }
    }

    internal fun openPlannerWithPart(journeyPart: JourneyPart, plannerOptions: PlannerOptions) {
        findNavController().navigate(HomeFragmentDirections.actionToFromTo(plannerOptions, journeyPart))
    }

    private fun openPlanner(plannerOptions: PlannerOptions) {
        findNavController().navigate(
            HomeFragmentDirections.actionToPlanner(PlannerInfo(plannerOptions, PlanOrigin.Home)),
        )
    }

    fun openLocationItem(item: HomeLocationItem.LocationItem) {
        openPlanner(item.plannerOptions)
    }

    fun openRecentItemEntry(item: HomeItem.RecentItem) {
        openPlanner(item.options)
    }

    fun openRouteItemEntry(item: HomeItem.RouteItem) {
        openPlanner(item.route.options.toPlannerOptions())
    }

    /** A long press plans the route the other way round. */
    fun reverseRouteItemEntry(item: HomeItem.RouteItem) {
        val options = item.route.options.toPlannerOptions()
        openPlanner(options.copy(from = options.to, to = options.from))
    }

    fun openStopItem(item: HomeItem.StopItem) {
        findNavController().navigate(HomeFragmentDirections.actionToStopDetails(item.location.id))
    }

    fun showCalamityEntry(calamity: Calamity) {
        findNavController().navigate(HomeFragmentDirections.actionToCalamityDetail(calamity))
    }

    /** A journey of a route card opens among the route's other previewed journeys. */
    fun previewJourneyEntry(journeyIds: JourneyIds, selectedJourney: HomeJourney) {
        findNavController().navigate(
            HomeFragmentDirections.actionToJourneyDetail(
                journeyIds,
                selectedJourney.plannerOptions,
                selectedJourney.journeyId,
                JourneySource.Preview,
            ),
        )
    }

    fun openAppStoreRatingEntry() {
        openStoreListing(requireActivity(), preferencesService.appStore)
    }

    fun onEditButtonClick() {
        findNavController().navigate(R.id.home_edit_fragment)
    }

    fun hideHomeEditButtonTooltip() {
        viewModel.dismissRouteOnboarding()
    }
}
