/*
 * Builds and holds the app's object graph by hand. Five module objects feed the Provide*
 * factories. Shared objects sit in Kotlin lazy properties, each built once on first read, in
 * whatever order demand reaches them. Service getters and the internal view model functions create
 * new objects on every call. A lazy value that reached back into itself while being built would
 * recurse, so the Retrofit client is passed behind a dagger.Lazy to break one such loop. Every
 * fragment injector starts with injectBaseFragment, directly or through
 * injectSearchLocationFragment or injectBasePlannerFragment, before setting its own fields.
 */
package di

import analytics.AnalyticsService
import analytics.ConsentService
import analytics.RemoteConfigService
import analytics.DependencyInitService
import android.app.Application
import app.ads.AdsManager
import app.ads.AdsManager2
import app.di4.DatabaseModule
import app.di4.ProvideAddressDao
import app.di4.ProvideCartService
import app.di4.ProvideClock
import app.di4.ProvideCurrentLocation
import app.di4.ProvideDatabase
import app.di4.ProvideFeedbackPrefs
import app.di4.ProvideJourneyService
import app.di4.ProvideLocationDao
import app.di4.ProvidePlanService
import app.di4.ProvideTicketService
import app.di4.ProvideWalletService
import alarm.database.ExtraPlannerOptionsRepository
import app.cache.JourneyDiskCache
import app.journey.JourneyCache
import cache.TicketGroupCache
import nl.dralara.services.TicketingService
import app.home.HomeFragmentFieldSetters
import app.home.HomeFragmentInjector
import app.calrivik.CalriVikViewModel2
import app.di4.ProvideProductService
import app.journey.ProductsRepository
import calrivik.CalriVikComponent
import nl.dralara.ui.features.ticketing.shop.CalriVikFragment
import app.journey.CartService
import app.journey.DepartureAlarmScheduler
import app.journey.FeedbackPrompt
import app.journey.JourneyPlanRepository
import app.journey.NetworkMonitor
import app.journey.PlannerOptionsRepository
import app.journey.UserItemsLoader
import app.journey.OnboardingPermissions
import app.platform.PermissionRequester
import app.preferences.FeedbackPreferences
import app.text.EmojiLengthFinder
import app.text.ScheduleFormatter
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.internal.GeneratedComponent
import java.time.Clock
import nl.dralara.base.BaseFragment
import nl.dralara.database.DralaRaDatabase
import nl.dralara.services.library.current_location.CurrentLocationProvider
import nl.dralara.services.library.current_location.CurrentLocationService
import nl.dralara.ui.features.home.HomeFragment
import nl.dralara.ui.features.home.HomeViewModel
import android.content.Context
import app.ads.ApiAvailabilityService
import app.api.HomeService
import app.api.UserService
import app.config.ApiLogStore
import app.config.AppConfig
import app.config.KillSwitchViewModel
import app.config.PermissionHelper
import app.deeplink.IntentRouter
import api.client.ApiLoggingInterceptor
import api.client.EpochTimeProvider
import api.client.HeaderInterceptor
import api.client.PassthroughInterceptor
import api.client.SecurityTokenProvider
import app.di4.AnalyticsModule
import app.di4.ProvideAccountPrefs
import app.di4.ProvideApiUrl
import app.di4.ProvideEncryptedKey
import app.di4.ProvideHttpCache
import app.di4.ProvideLocale
import app.di4.ProvideLoggingInterceptor
import app.di4.ProvideMoshiJsonParser
import app.di4.ProvideOkHttpClient
import app.di4.ProvideRetrofit
import javax.inject.Provider
import com.squareup.moshi.Moshi
import kotlin.random.Random
import nl.dralara.utils.helpers.KeyEncryptionHelper
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import app.di4.AppModule
import app.di4.NetworkModule
import app.di4.ProvideConsentPrefs
import app.di4.ProvideContext
import app.di4.ProvideDeveloperSettingsPrefs
import app.di4.ProvideFeatureOnboardingPrefs
import app.di4.ProvideFirebaseAnalytics
import app.di4.ProvideHomeService
import app.di4.ProvideMainPrefs
import app.di4.ProvideOnboardingPrefs
import app.di4.ProvideRemoteConfig
import app.di4.ProvideTicketingPrefs
import app.di4.ProvideUserService
import app.di4.SharedPrefsModule
import app.journey.PpidManager
import app.journey.WidgetUpdater
import app.platform.ResourceService
import app.preferences.AppPreferences
import app.preferences.ConsentPreferences
import app.preferences.DeveloperPrefs
import app.preferences.FeatureOnboardingPrefs
import app.preferences.OnboardingPreferences
import app.preferences.PaymentPreferences
import app.text.ErrorMessageMapper
import base.BaseActivity
import main.MainViewModel
import nl.dralara.DralaRaApplication
import nl.dralara.services.AuthStateManager
import nl.dralara.services.FeedbackService
import nl.dralara.ui.AppAuthActivity
import nl.dralara.ui.KillSwitchActivity
import nl.dralara.ui.MainActivity
import nl.dralara.ui.StartActivity
import nl.dralara.utils.widget.DralaRaGlanceWidgetReceiver
import nl.dralara.utils.widget.DralaRaGlanceWidgetReceiver_GeneratedInjector
import nl.dralara.ui.features.ticketing.ticketsupport.TicketSupportFragment
import nl.dralara.ui.features.ticketing.ticketvalidity.TicketValidityFragment
import ticketsupport.TicketSupportFragmentInjector
import ticketvalidity.TicketValidityFragmentInjector

import app.api.LocationService
import app.di4.ProvideLocationService
import app.journey.LocationRepository
import nl.dralara.services.OpenStreetMapService
import nl.dralara.ui.features.stop_details.StopDetailsFragment
import stopdetails.StopDetailsComponent
import ui.stopdetails.StopDetailsViewModel

// Edit home and the saved locations, stops and routes (helper a2)
import app.home.edit.HomeEditComponent
import app.home.edit.HomeEditViewModel
import app.journey.ItemReorderer
import app.journey.UserRouteRepository
import nl.dralara.ui.features.home.edit.HomeEditFragment

// a1: calamity, disturbances, settings, account info
import app.di4.ProvideCalamityService
import app.di4.ProvideDisturbanceService
import app.disturbances.DisturbanceDetailViewModel
import app.journey.ApiDataRepository
import app.journey.DisturbanceService
import calamity.CalamityDetailPresenter_GeneratedInjector
import disturbances.DisturbanceDetailPresenter_GeneratedInjector
import disturbances.DisturbancesPresenter_GeneratedInjector
import nl.dralara.ui.features.calamity.CalamityDetailFragment
import nl.dralara.ui.features.disturbances.DisturbanceDetailFragment
import nl.dralara.ui.features.disturbances.DisturbancesFragment
import nl.dralara.ui.features.disturbances.DisturbancesViewModel
import ui.calamity.CalamityDetailViewModel
import info.SettingsComponent
import nl.dralara.ui.features.settings.SettingsFragment

import app.journey.SavedJourneyService
import app.pelvirio.compose.SavedJourneysViewModel
import journeys.JourneySectionState
import cache.JourneyInfo
import nl.dralara.ui.features.pelvirio.SavedJourneysFragment

/**
 * The app's one component, created by the Application (DiApplication). It builds the objects of
 * the modules in app/di4 through their Provide* factories, keeps one of each that the modules
 * scope as singletons, and injects the @Inject fields of the Application and the activities.
 * view models are built by its ViewModelFactory.
 */
class AppComponent(private val application: Application) :
    GeneratedComponent,
    HomeFragmentInjector,
    TicketValidityFragmentInjector,
    TicketSupportFragmentInjector,
    velmerex.VelmeRexFragmentInjector,
    app.ticketing.TicketOverviewFragmentInjector,
    ticketamount.TicketAmountListener,
    ticketdetail.TicketDetailListener,
    fenveto.FenveToComponent,
    personinfo.TicketPersonInfoListener,
    ticketorder.TicketOrderPlacementListener,
    StopDetailsComponent,
    HomeEditComponent,
    CalriVikComponent,
    JourneySectionState,
    DralaRaGlanceWidgetReceiver_GeneratedInjector,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    // rental
    rental.RentalSupportComponent,
    rentalcheck.RentalCheckComponent,
    booking.RentalConditionsEntryPoint,
    quarodor.QuaroDorEntryPoint,
    flexov.FlexOvDetailEntryPoint,
    // rental-map: hand-in locations, facilities, booking start
    handin.HandInLocationsEntryPoint,
    // rental-facilities: the rental facilities map (R2)
    facilities.RentalFacilitiesEntryPoint,
    // rental-trip
    trip.RentalTripEntryPoint,
    booking.RentalBookingStartEntryPoint,
    // a1: calamity, disturbances, settings, account info
    CalamityDetailPresenter_GeneratedInjector,
    DisturbancesPresenter_GeneratedInjector,
    DisturbanceDetailPresenter_GeneratedInjector,
    SettingsComponent,
    // shop: product detail, cart, payment, account info
    calrivik.CalriVikDetailComponent,
    // payment: the billing and rental payment screens
    app.ui.ticketing.ShoppingCartBillingListener,
    payment.AdyenPaymentEntryPoint,
    // journey: journey detail, legs, price, vehicle position
    journeyprice.JourneyPriceComponent,
    journeydetail.JourneyDetailComponent,
    vehicleposition.VehiclePositionFragmentInjector,
    journeyleg.JourneyLegComponent,
    accountinfo.AccountInfoInputPagerPresenter_GeneratedInjector,
    accountinfo.AccountInfoPresenter_GeneratedInjector,
    // planner
    plannersettings.PlannerDisplaySettingsComponent,
    // location: location, stop and contact search
    stopsearch.StopSearchComponent,
    planner.BasePlannerComponent,
    // cart: the shopping cart, add/edit ticket screens
    cart.ShoppingCartListener,
    planner.PlannerComponent,
    ticketorder.TicketOrderStatusFragmentInjector,
    // planner (s3): the favourite route screens
    homeeditroute.RouteEditPresenter_GeneratedInjector,
    // shared-vehicles: pick a shared vehicle near the start or end (P8)
    selectshared.SelectSharedVehicleComponent,
    // add-edit-ticket: the travellers' data of the shop's tickets
    addticket.TicketShopAddTicketListener,
    editticket.TicketShopEditTicketListener,
    // map-picker: choose a location on the map (P4)
    mirovan.HomeEditAction {
    // Plain module objects created with the component. Their only use here is as the first
    // argument of the Provide* factories.
    private val appModule = AppModule()
    private val networkModule = NetworkModule()
    private val sharedPrefsModule = SharedPrefsModule()
    private val analyticsModule = AnalyticsModule()
    private val databaseModule = DatabaseModule()

    // Built while the component is still being constructed: after the modules above, but before
    // any lazy delegate below is assigned. ViewModelFactory may keep this reference, but reading a
    // component property from its own constructor would hit an unassigned delegate and throw.
    val viewModelFactory = ViewModelFactory(this)

    // Singletons, built on first use

    val context: Context by lazy { ProvideContext.provide(appModule, application) }

    // One AppConfig serves the whole graph. The application's buildConfig, HomeFragment,
    // SettingsFragment, RentalTripFragment and the header interceptor all receive this same
    // instance.
    val appConfig: AppConfig by lazy { AppConfig() }

    val resourceService: ResourceService by lazy { ResourceService(context) }

    // Wraps the prefs from ProvideMainPrefs. The API URL, clock, current location provider,
    // encrypted key and many screens take this one instance, so they all read stored values
    // through the same object.
    val appPreferences: AppPreferences by lazy {
        AppPreferences(ProvideMainPrefs.provide(sharedPrefsModule, context), appConfig, resourceService)
    }

    // Each preference wrapper from here on gets its own prefs object from a separate Provide
    // factory on sharedPrefsModule. None is built until the wrapper is first read.
    val consentPreferences: ConsentPreferences by lazy {
        ConsentPreferences(ProvideConsentPrefs.provide(sharedPrefsModule, context))
    }

    val onboardingPreferences: OnboardingPreferences by lazy {
        OnboardingPreferences(ProvideOnboardingPrefs.provide(sharedPrefsModule, context))
    }

    val featureOnboardingPrefs: FeatureOnboardingPrefs by lazy {
        FeatureOnboardingPrefs(ProvideFeatureOnboardingPrefs.provide(sharedPrefsModule, context))
    }

    val developerPrefs: DeveloperPrefs by lazy {
        DeveloperPrefs(ProvideDeveloperSettingsPrefs.provide(sharedPrefsModule, context))
    }

    // Backed by the prefs from ProvideTicketingPrefs. TicketingService, the intent router and the
    // drop-in service share this one instance, as do the cart, ticket overview and order status
    // view models.
    val paymentPreferences: PaymentPreferences by lazy {
        PaymentPreferences(ProvideTicketingPrefs.provide(sharedPrefsModule, context))
    }

    // Built from resourceService and the analytics object from ProvideFirebaseAnalytics. Because
    // the property is lazy, that object is not created before this service is first read.
    val analyticsService: AnalyticsService by lazy {
        AnalyticsService(resourceService, ProvideFirebaseAnalytics.provide(analyticsModule, context))
    }

    val remoteConfigService: RemoteConfigService by lazy {
        RemoteConfigService(ProvideRemoteConfig.provide(analyticsModule))
    }

    // Depends on the preferences and analyticsService but not on ConsentService. ConsentService
    // and HeaderInterceptor can therefore both take it without forming a construction cycle.
    val ppidManager: PpidManager by lazy { PpidManager(appPreferences, consentPreferences, analyticsService) }

    // Needs only appPreferences. The application, every base fragment, adsManager2 and the shared
    // map service all take this one instance.
    val apiAvailabilityService: ApiAvailabilityService by lazy { ApiAvailabilityService(appPreferences) }

    val apiLogStore: ApiLogStore by lazy { ApiLogStore() }

    val permissionHelper: PermissionHelper by lazy { PermissionHelper() }

    val intentRouter: IntentRouter by lazy { IntentRouter(resourceService, paymentPreferences) }

    val feedbackService: FeedbackService by lazy { FeedbackService(appConfig) }

    // Uses the same ProvideAccountPrefs factory as accountStateHolder further down, each through
    // its own wrapper object.
    val authStateManager: AuthStateManager by lazy {
        AuthStateManager(ProvideAccountPrefs.provide(sharedPrefsModule, context))
    }

    val moshi: Moshi by lazy { ProvideMoshiJsonParser.provide(networkModule) }

    // Whatever ProvideApiUrl derives from appPreferences is fixed at first read. The lazy keeps
    // that HttpUrl, and retrofit is built from it once, so later preference changes do not reach
    // it.
    val apiUrl: HttpUrl by lazy { ProvideApiUrl.provide(networkModule, appPreferences) }

    // The key comes from ProvideEncryptedKey, which gets appPreferences and a KeyEncryptionHelper
    // created just for this call. The random source and epoch time provider are passed in as
    // arguments.
    val securityTokenProvider: SecurityTokenProvider by lazy {
        SecurityTokenProvider(
            ProvideEncryptedKey.provide(appModule, context, appPreferences, KeyEncryptionHelper(context)),
            Random.Default,
            EpochTimeProvider(),
        )
    }

    // The locale arrives as a Provider that calls ProvideLocale.provide on every get, so a single
    // interceptor can read the current locale per use. Building this interceptor builds
    // consentService, which reads userService and so creates retrofit.
    val headerInterceptor: HeaderInterceptor by lazy {
        HeaderInterceptor(
            Provider { ProvideLocale.provide(appModule) },
            appConfig,
            ppidManager,
            securityTokenProvider,
            appPreferences,
            developerPrefs,
            consentService,
        )
    }

    // Read only through the dagger.Lazy handed to retrofit. Its interceptors and the HTTP cache
    // from ProvideHttpCache are each made once and shared by every service proxy created from
    // retrofit.
    val okHttpClient: OkHttpClient by lazy {
        ProvideOkHttpClient.provide(
            networkModule,
            headerInterceptor,
            ApiLoggingInterceptor(analyticsService, apiLogStore, developerPrefs),
            ProvideLoggingInterceptor.provide(networkModule, appConfig),
            PassthroughInterceptor(),
            ProvideHttpCache.provide(networkModule, context),
        )
    }

    // Suppose the client were passed directly. Then building okHttpClient would build
    // headerInterceptor, then consentService, then userService, then retrofit, which would enter
    // okHttpClient's own lazy initializer again on the same thread and recurse without end. The
    // dagger.Lazy breaks that loop.
    val retrofit: Retrofit by lazy {
        // The client is built when the first call is made
        ProvideRetrofit.provide(networkModule, apiUrl, moshi, dagger.Lazy { okHttpClient })
    }

    // Shares the one Moshi with the network stack and the disk caches. Every base fragment, the
    // kill-switch activity, the widget receiver, the drop-in service and the rental trip view
    // model get this instance.
    val errorMessageMapper: ErrorMessageMapper by lazy { ErrorMessageMapper(resourceService, moshi) }

    // userService is read once at construction, so the updater keeps a single service proxy rather
    // than a fresh one per use.
    val widgetUpdater: WidgetUpdater by lazy { WidgetUpdater(context, userService) }

    // Reading userService here creates retrofit as a side effect, and widgetUpdater and
    // ppidManager are built first if needed. The header interceptor, the application, MainActivity
    // and every base fragment then share this instance.
    val consentService: ConsentService by lazy {
        ConsentService(
            onboardingPreferences,
            featureOnboardingPrefs,
            consentPreferences,
            userService,
            resourceService,
            context,
            widgetUpdater,
            ppidManager,
            remoteConfigService,
        )
    }

    // A single database instance. The address DAO and the planner options object below both come
    // from it through databaseModule.
    val database: DralaRaDatabase by lazy { ProvideDatabase.provide(databaseModule, context) }

    // The Clock from ProvideClock, given appPreferences. ScheduleFormatter, TicketingService,
    // ValidityService and the tickets and rental trip view models share it, so they agree on the
    // current time.
    val clock: Clock by lazy { ProvideClock.provide(appModule, appPreferences) }

    // The location source from ProvideCurrentLocation. permissionRequester and
    // currentLocationService both wrap this one provider.
    val currentLocationProvider: CurrentLocationProvider by lazy {
        ProvideCurrentLocation.provide(appModule, context, appPreferences)
    }

    val feedbackPreferences: FeedbackPreferences by lazy {
        FeedbackPreferences(ProvideFeedbackPrefs.provide(sharedPrefsModule, context))
    }

    val permissionRequester: PermissionRequester by lazy { PermissionRequester(context, currentLocationProvider) }

    // Combines the permission requester, the location provider and developer prefs. The home,
    // planner, search, rental and map screens all take this one instance.
    val currentLocationService: CurrentLocationService by lazy {
        CurrentLocationService(context, permissionRequester, currentLocationProvider, developerPrefs)
    }

    // Gets the locale through a Provider, so it can be read anew when needed, plus the shared
    // clock. Nearly every view model and several fragments take this one formatter.
    val scheduleFormatter: ScheduleFormatter by lazy {
        ScheduleFormatter(resourceService, Provider { ProvideLocale.provide(appModule) }, clock)
    }

    // Every base fragment receives adsManager. adsManager2, built from a different set of objects,
    // goes only to DependencyInitService and the FlexOv detail fragment.
    val adsManager: AdsManager by lazy {
        AdsManager(context, analyticsService, remoteConfigService, ppidManager, consentService, appConfig)
    }

    val adsManager2: AdsManager2 by lazy {
        AdsManager2(apiAvailabilityService, appConfig, context, appPreferences, developerPrefs)
    }

    // One prompt over feedbackPreferences, shared by HomeViewModel and DependencyInitService.
    val feedbackPrompt: FeedbackPrompt by lazy { FeedbackPrompt(feedbackPreferences) }

    // Takes the address DAO straight from the database. HomeViewModel, DependencyInitService, the
    // journey detail view model and the journey detail fragment share this scheduler.
    val departureAlarmScheduler: DepartureAlarmScheduler by lazy {
        DepartureAlarmScheduler(
            ProvideAddressDao.provide(databaseModule, database),
            resourceService,
            context,
            scheduleFormatter,
        )
    }

    // Pairs a disk cache with a journey service proxy. TicketingService, every
    // JourneyPlanRepository built here, SavedJourneyService and the journey screens all receive
    // this same cache.
    val journeyCache: JourneyCache by lazy {
        JourneyCache(JourneyDiskCache(context, moshi), ProvideJourneyService.provide(networkModule, retrofit))
    }

    // Takes two service proxies, ticket and wallet, from the one Retrofit, plus a TicketGroupCache
    // created only here. The shared journeyCache and clock complete its inputs.
    val ticketingService: TicketingService by lazy {
        TicketingService(
            ProvideTicketService.provide(networkModule, retrofit),
            TicketGroupCache(context, moshi),
            journeyCache,
            resourceService,
            paymentPreferences,
            ProvideWalletService.provide(networkModule, retrofit),
            clock,
        )
    }

    // The object ProvideLocationDao returns from the database. Each PlannerOptionsRepository
    // created below wraps this same instance.
    val extraPlannerOptions: ExtraPlannerOptionsRepository by lazy {
        ProvideLocationDao.provide(databaseModule, database)
    }

    // One monitor shared by DependencyInitService, the saved journeys and journey detail
    // fragments, and the ticket overview view model.
    val networkMonitor: NetworkMonitor by lazy { NetworkMonitor(context) }

    // Takes eleven objects and is read only by injectHomeFragment. Injecting HomeFragment for the
    // first time therefore builds most of the location, alarm, ads and remote-config graph at
    // once.
    val dependencyInitService: DependencyInitService by lazy {
        DependencyInitService(
            context,
            networkMonitor,
            departureAlarmScheduler,
            adsManager2,
            featureOnboardingPrefs,
            feedbackPrompt,
            appConfig,
            resourceService,
            remoteConfigService,
            currentLocationService,
            openStreetMapService,
        )
    }

    // Unscoped: a new service proxy on each use, over the one Retrofit

    val homeService: HomeService get() = ProvideHomeService.provide(networkModule, retrofit)

    // Because each read makes a new proxy, objects that take userService at construction keep the
    // one they were given. These are consentService, widgetUpdater, locationRepository,
    // userRouteRepository and savedJourneyService.
    val userService: UserService get() = ProvideUserService.provide(networkModule, retrofit)

    // View models

    internal fun mainViewModel() =
        MainViewModel(consentService, OnboardingPermissions(featureOnboardingPrefs, permissionHelper, context))

    // One CartService shared by the home, shop, cart, billing and add/edit ticket view models, so
    // they all work through the same instance.
    val cartService: CartService by lazy { CartService(ProvideCartService.provide(networkModule, retrofit)) }

    // Each call builds a new HomeViewModel with its own UserItemsLoader, JourneyPlanRepository and
    // EmojiLengthFinder. The services and preferences passed in are the component's shared ones.
    internal fun homeViewModel() = HomeViewModel(
        UserItemsLoader(homeService),
        resourceService,
        remoteConfigService,
        permissionRequester,
        JourneyPlanRepository(
            ProvidePlanService.provide(networkModule, retrofit),
            currentLocationService,
            journeyCache,
            analyticsService,
            PlannerOptionsRepository(extraPlannerOptions),
        ),
        cartService,
        ticketingService,
        errorMessageMapper,
        scheduleFormatter,
        appPreferences,
        departureAlarmScheduler,
        paymentPreferences,
        feedbackPreferences,
        feedbackPrompt,
        consentService,
        analyticsService,
        EmojiLengthFinder(),
        consentPreferences,
        featureOnboardingPrefs,
        extraPlannerOptions,
    )

    // Injectors

    fun injectDralaRaApplication(application: DralaRaApplication) {
        // Every value here is a lazy singleton, so the application and all later consumers hold
        // the same ConsentService, AnalyticsService, PpidManager and ApiAvailabilityService.
        application.buildConfig = appConfig
        application.consentService = consentService
        application.analyticsService = analyticsService
        application.anonymousUserService = ppidManager
        application.apiAvailabilityService = apiAvailabilityService
    }

    fun injectStartActivity(activity: StartActivity) {
        activity.feedbackService = feedbackService
    }

    fun injectAppAuthActivity(activity: AppAuthActivity) {
        activity.authStateManager = authStateManager
    }

    // Sets only MainActivity's own fields. When called from inject(BaseActivity), the kill-switch
    // fields have already been set.
    fun injectMainActivity(activity: MainActivity) {
        activity.deeplinkHandler = intentRouter
        activity.analyticsService = analyticsService
        activity.consentService = consentService
        activity.permissionHelper = permissionHelper
        activity.prefs = appPreferences
        activity.apiLogger = apiLogStore
        activity.developerPreferencesService = developerPrefs
    }

    /** What the kill switch of every activity reads in onCreate. */
    fun injectKillSwitchActivity(activity: KillSwitchActivity) {
        activity.errorFormatter = errorMessageMapper
        activity.preferencesService = appPreferences
        // Each injected activity gets a new KillSwitchViewModel over a fresh homeService proxy,
        // not shared with other activities.
        activity.forceUpdateLiveData = KillSwitchViewModel(homeService)
    }

    // Base fields come first, then HomeFragment's own through HomeFragmentFieldSetters. This is
    // the only place dependencyInitService is handed out.
    override fun injectHomeFragment(fragment: HomeFragment) {
        injectBaseFragment(fragment)
        HomeFragmentFieldSetters.setAppStartupService(fragment, dependencyInitService)
        HomeFragmentFieldSetters.setBuildConfig(fragment, appConfig)
        HomeFragmentFieldSetters.setFormatter(fragment, scheduleFormatter)
        HomeFragmentFieldSetters.setPreferencesService(fragment, appPreferences)
        HomeFragmentFieldSetters.setRemoteConfigService(fragment, remoteConfigService)
        HomeFragmentFieldSetters.setResourceService(fragment, resourceService)
    }

    // Each injection makes a new EmojiLengthFinder. The widget updater and error mapper are the
    // shared instances.
    override fun injectDralaRaGlanceWidgetReceiver(receiver: DralaRaGlanceWidgetReceiver) {
        receiver.locationWidgetService = widgetUpdater
        receiver.emojiHelper = EmojiLengthFinder()
        receiver.errorFormatter = errorMessageMapper
    }

    /** What every fragment of the newer screens reads from its base. */
    fun injectBaseFragment(fragment: BaseFragment) {
        // Every fragment injector here runs this before its own setters, so fragment-specific
        // fields are always set after these five.
        fragment.errorFormatter = errorMessageMapper
        fragment.analyticsService = analyticsService
        fragment.apiAvailabilityService = apiAvailabilityService
        fragment.consentService = consentService
        fragment.adsManager = adsManager
    }

    /** Hilt's fragment bases ask whether Fragment.getContext() keeps its fix; it does. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /** Called by BaseActivity before the activity is created. */
    fun inject(activity: BaseActivity) {
        // Runs for every BaseActivity, so the kill-switch fields are set first. The MainActivity
        // fields follow only when the runtime type matches.
        injectKillSwitchActivity(activity)
        if (activity is MainActivity) injectMainActivity(activity)
    }

    // rental: the rental screens' injectors and view models

    override fun inject(fragment: nl.dralara.ui.features.rental.support.RentalSupportFragment) {
        injectBaseFragment(fragment)
    }

    override fun injectRentalCheckFragment(fragment: nl.dralara.ui.features.rental.check_state.RentalCheckFragment) {
        injectBaseFragment(fragment)
        fragment.developerPreferencesService = developerPrefs
    }

    // A getter like homeService, so rentalCheckViewModel, rentalBookingStartViewModel,
    // reservationPaymentViewModel and rentalTripViewModel each get their own proxy.
    val reservationService: app.api.ReservationService
        get() = app.di4.ProvideReservationService.provide(networkModule, retrofit)

    internal fun rentalCheckViewModel() = nl.dralara.ui.features.rental.check_state.RentalCheckViewModel(reservationService)

    override fun injectRentalConditionsFragment(fragment: nl.dralara.ui.features.rental.main.booking.RentalConditionsFragment) {
        injectBaseFragment(fragment)
    }

    internal fun rentalSupportViewModel() = nl.dralara.ui.features.rental.support.RentalSupportViewModel(resourceService)

    // Unlike reservationService this is lazy, so the rental details, FlexOv, hand-in, NortaLio,
    // facilities and trip view models all share one repository.
    val rentalRepository: app.journey.RentalRepository by lazy {
        app.journey.RentalRepository(app.di4.ProvideRentalService.provide(networkModule, retrofit))
    }

    override fun injectQuaroDorFragment(fragment: nl.dralara.ui.features.rental.detail.rental.QuaroDorFragment) {
        injectBaseFragment(fragment)
        fragment.openStreetMapService = openStreetMapService
        fragment.resourceService = resourceService
    }

    internal fun rentalDetailsViewModel() = app.quarodor.RentalDetailsViewModel(scheduleFormatter, rentalRepository, resourceService)

    override fun injectFlexOvDetailFragment(fragment: nl.dralara.ui.features.rental.detail.flexov.FlexOvDetailFragment) {
        injectBaseFragment(fragment)
        fragment.tracker = adsManager2
        fragment.config = resourceService
    }

    internal fun flexOvViewModel() = app.torberia.FlexOvViewModel(rentalRepository, resourceService)

    // Takes the caller's SavedStateHandle and a new IntervalTimerRetriever per call; the other
    // arguments are shared objects.
    internal fun rentalHandInLocationsViewModel(savedState: androidx.lifecycle.SavedStateHandle) = ui.rental.handin.RentalHandInLocationsViewModel(
        savedState, rentalRepository, resourceService, app.timer.IntervalTimerRetriever(), currentLocationService, developerPrefs
    )

    internal fun rentalLocationSearchViewModel() =
        app.map.RentalLocationSearchViewModel(locationRepository, currentLocationService, permissionRequester, resourceService)

    // accountStateHolder is declared further down; being lazy, it is built on this call if nothing
    // else has read it yet.
    internal fun rentalBookingStartViewModel(savedState: androidx.lifecycle.SavedStateHandle) = app.rental.booking.RentalBookingStartViewModel(
        savedState, accountStateHolder, currentLocationService, reservationService, resourceService, developerPrefs, analyticsService
    )

    // Tickets (ticket wallet screens)

    override fun injectMembers(fragment: TicketValidityFragment) {
        injectBaseFragment(fragment)
    }

    override fun injectMembers(fragment: TicketSupportFragment) {
        injectBaseFragment(fragment)
        // The support screen gets the same PpidManager the application holds as its anonymous user
        // service.
        fragment.anonymousUserService = ppidManager
    }

    // Stops (stop details, stop search) and the map picker: area a4

    val locationService: LocationService get() = ProvideLocationService.provide(networkModule, retrofit)

    // Built once, with the locationService and userService proxies read at construction. The stop
    // details, home edit, search, contact search, save, planner and map picker view models all
    // share it.
    val locationRepository: LocationRepository by lazy {
        LocationRepository(locationService, userService, appPreferences, widgetUpdater)
    }

    // One map service, given to the QuaroDor, stop details, hand-in, booking start, trip, leg and
    // facilities fragments.
    val openStreetMapService: OpenStreetMapService by lazy { OpenStreetMapService(apiAvailabilityService, context) }

    internal fun stopDetailsViewModel() = StopDetailsViewModel(locationRepository, scheduleFormatter)

    override fun inject(fragment: StopDetailsFragment) {
        injectBaseFragment(fragment)
        fragment.remoteConfigService = remoteConfigService
        fragment.formatter = scheduleFormatter
        fragment.openStreetMapService = openStreetMapService
    }

    // Edit home and the saved locations, stops and routes (helper a2)

    val userRouteRepository: UserRouteRepository by lazy { UserRouteRepository(userService, appPreferences) }

    // homeService is read twice here, so ItemReorderer and UserItemsLoader each get a separate
    // proxy.
    internal fun homeEditViewModel() = HomeEditViewModel(
        ItemReorderer(homeService, appPreferences),
        userRouteRepository,
        locationRepository,
        UserItemsLoader(homeService),
        widgetUpdater,
    )

    override fun inject(fragment: HomeEditFragment) {
        injectBaseFragment(fragment)
    }

    // Ticket shop (a6)

    internal fun calriVikViewModel2() = CalriVikViewModel2(
        scheduleFormatter,
        analyticsService,
        ProductsRepository(ProvideProductService.provide(networkModule, retrofit)),
        cartService,
    )

    override fun inject(fragment: CalriVikFragment) {
        injectBaseFragment(fragment)
    }

    // a1: calamity, disturbances, settings, account info

    internal fun calamityDetailViewModel() = CalamityDetailViewModel()

    // Lazy and shared by the disturbances and disturbance detail view models.
    val disturbanceService: DisturbanceService by lazy {
        DisturbanceService(ProvideDisturbanceService.provide(networkModule, retrofit))
    }

    // The ApiDataRepository and its calamity service proxy are new for each view model.
    internal fun disturbancesViewModel() = DisturbancesViewModel(
        disturbanceService,
        ApiDataRepository(ProvideCalamityService.provide(networkModule, retrofit)),
        analyticsService,
    )

    internal fun disturbanceDetailViewModel() =
        DisturbanceDetailViewModel(disturbanceService)

    override fun injectCalamityDetailFragment(fragment: CalamityDetailFragment) = injectBaseFragment(fragment)

    override fun injectDisturbancesFragment(fragment: DisturbancesFragment) = injectBaseFragment(fragment)

    override fun injectDisturbanceDetailFragment(fragment: DisturbanceDetailFragment) = injectBaseFragment(fragment)

    override fun inject(fragment: SettingsFragment) {
        injectBaseFragment(fragment)
        fragment.buildConfigHelper = appConfig
        fragment.remoteConfigService = remoteConfigService
        fragment.anonymousUserService = ppidManager
        fragment.permissionHelper = permissionHelper
    }

    // a3: journey screens and saved journeys

    /** The saved journeys kept on the device (SavedJourneyService keeps it in step with the backend). */
    val savedJourneyDiskCache: JourneyInfo by lazy { JourneyInfo(context, moshi) }

    // Builds its own JourneyPlanRepository, separate from those in the home and planner view
    // models but over the same journeyCache. It also takes a second journey service proxy, besides
    // the one inside journeyCache.
    val savedJourneyService: SavedJourneyService by lazy {
        SavedJourneyService(
            userService,
            ProvideJourneyService.provide(networkModule, retrofit),
            journeyCache,
            JourneyPlanRepository(
                ProvidePlanService.provide(networkModule, retrofit),
                currentLocationService,
                journeyCache,
                analyticsService,
                PlannerOptionsRepository(extraPlannerOptions),
            ),
            savedJourneyDiskCache,
        )
    }

    // The saved journeys and journey detail view models share the one SavedJourneyService.
    internal fun savedJourneysViewModel() = SavedJourneysViewModel(savedJourneyService, scheduleFormatter)

    override fun inject(fragment: SavedJourneysFragment) {
        injectBaseFragment(fragment)
        fragment.connectivityService = networkMonitor
    }

    // wallet: ticket wallet (overview, detail), ticket ordering, VelmeRex

    override fun injectMembers(fragment: nl.dralara.ui.features.ticketing.velmerex.VelmeRexFragment) {
        injectBaseFragment(fragment)
    }

    // shop: product detail, cart, payment, account info

    val accountStateHolder: app.journey.AccountStateHolder by lazy {
        // Uses the same ProvideAccountPrefs factory as authStateManager through its own
        // AccountPreferences wrapper. The shop, cart, booking start and ticket order view models
        // and the account info fragments share this holder.
        app.journey.AccountStateHolder(app.preferences.AccountPreferences(ProvideAccountPrefs.provide(sharedPrefsModule, context)))
    }

    // A getter, so each read wraps a new product service proxy in a new ProductsRepository;
    // calriVikViewModel2 builds its own the same way.
    val productsRepository: ProductsRepository
        get() = ProductsRepository(ProvideProductService.provide(networkModule, retrofit))

    internal fun calriVikViewModel() = app.calrivik.CalriVikViewModel(
        scheduleFormatter,
        app.text.BulletTextFormatter(resourceService),
        productsRepository,
        accountStateHolder,
        developerPrefs,
    )

    override fun inject(fragment: nl.dralara.ui.features.ticketing.shop.CalriVikDetailFragment) {
        injectBaseFragment(fragment)
    }

    // journey: journey detail, legs, price, vehicle position

    internal fun journeyPriceViewModel() = app.journey.price.JourneyPriceViewModel(
        resourceService,
        app.journey.JourneyApiRepository(ProvideJourneyService.provide(networkModule, retrofit)),
        scheduleFormatter,
    )

    override fun injectJourneyPriceFragment(fragment: nl.dralara.ui.features.journey.price.JourneyPriceFragment) =
        injectBaseFragment(fragment)

    // timetableRepository is declared below; reading it here builds it on first call. The
    // ShareService and its proxy are new per view model.
    internal fun journeyDetailViewModel() = nl.dralara.ui.features.journey.detail.JourneyDetailViewModel(
        journeyCache,
        savedJourneyService,
        app.journey.ShareService(app.di4.ProvideShareService.provide(networkModule, retrofit)),
        departureAlarmScheduler,
        timetableRepository,
        scheduleFormatter,
    )

    // Shared by the journey detail and timetable view models.
    val timetableRepository: app.journey.TimetableRepository by lazy {
        app.journey.TimetableRepository(app.di4.ProvideTimetableService.provide(networkModule, retrofit))
    }

    internal fun timetableViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        app.ui.vehicleposition.TimetableViewModel(savedState, timetableRepository, scheduleFormatter, resourceService)

    override fun injectJourneyDetailFragment(fragment: nl.dralara.ui.features.journey.detail.JourneyDetailFragment) {
        injectBaseFragment(fragment)
        // Journey detail gets a new MapPresenter per injection instead of the shared map service
        // the other map screens receive.
        fragment.openStreetMapService = app.directions.MapPresenter()
        fragment.settingsPermissionsService = permissionRequester
        fragment.resourceService = resourceService
        fragment.connectivityService = networkMonitor
        fragment.notificationService = departureAlarmScheduler
    }

    // wallet: ticket overview, ticket amount

    val validityService: app.platform.ValidityService by lazy { app.platform.ValidityService(scheduleFormatter, clock) }

    override fun injectTicketOverviewFragment(fragment: nl.dralara.ui.features.ticketing.ticketoverview.TicketOverviewFragment) {
        injectBaseFragment(fragment)
    }

    // A new IntervalTimerRetriever per view model. The ticketing service, validity service and
    // network monitor are the shared ones.
    internal fun ticketOverviewViewModel() = app.ticketing.TicketOverviewViewModel(
        ticketingService,
        paymentPreferences,
        validityService,
        resourceService,
        remoteConfigService,
        scheduleFormatter,
        app.timer.IntervalTimerRetriever(),
        networkMonitor,
    )

    override fun onTicketAmountFragmentReady(fragment: nl.dralara.ui.features.ticketing.ticketamount.TicketAmountFragment) {
        injectBaseFragment(fragment)
    }

    // Takes the caller's SavedStateHandle and the shared journeyCache, so the amount screen reads
    // journeys from the same cache as the journey and planner screens.
    internal fun ticketAmountViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        ticketamount.TicketAmountViewModel(savedState, scheduleFormatter, journeyCache)

    override fun injectAccountInfoInputPagerFragment(fragment: nl.dralara.ui.features.account.info.AccountInfoInputPagerFragment) {
        injectBaseFragment(fragment)
        fragment.accountInfoService = accountStateHolder
    }

    override fun injectRentalInfoFragment(fragment: nl.dralara.ui.features.account.info.RentalInfoFragment) {
        injectBaseFragment(fragment)
        fragment.resourceService = resourceService
        fragment.accountInfoService = accountStateHolder
    }

    // planner: the planner, its options and display settings, shared vehicles

    val plannerPreferences: app.preferences.PlannerPreferences by lazy {
        // Built over the prefs from ProvidePlannerPrefs and shared by the planner settings and
        // planner view models.
        app.preferences.PlannerPreferences(app.di4.ProvidePlannerPrefs.provide(sharedPrefsModule, context))
    }

    internal fun plannerSettingsViewModel() =
        planner.settings.PlannerSettingsViewModel(scheduleFormatter, resourceService, plannerPreferences, analyticsService)

    override fun injectPlannerDisplaySettingsFragment(
        fragment: nl.dralara.ui.features.planner.settings.PlannerDisplaySettingsFragment,
    ) {
        injectBaseFragment(fragment)
        fragment.settingsService = scheduleFormatter
        fragment.analyticsTracker = resourceService
    }
    override fun onTicketDetailFragmentReady(fragment: nl.dralara.ui.features.ticketing.ticketdetail.TicketDetailFragment) {
        injectBaseFragment(fragment)
        fragment.developerPrefs = developerPrefs
        fragment.formatter = scheduleFormatter
    }

    // Gets the shared clock directly as well as through validityService and scheduleFormatter,
    // which were built with the same Clock.
    internal fun ticketsViewModel() = app.tickets.TicketsViewModel(
        ticketingService,
        validityService,
        resourceService,
        analyticsService,
        scheduleFormatter,
        clock,
    )
    // location: location, stop and contact search

    /** The search screens without a Hilt-style base of their own ask for this from their base. */
    fun injectSearchLocationFragment(fragment: app.location.LocationFragment) {
        // StopSearchFragment and the hand-in, booking start and facilities rental fragments are
        // all passed here, so each is a LocationFragment. Each gets its base fields plus the
        // permission requester before its own.
        injectBaseFragment(fragment)
        fragment.settingsPermissionsService = permissionRequester
    }

    override fun inject(fragment: nl.dralara.ui.features.search.stop_details.StopSearchFragment) =
        injectSearchLocationFragment(fragment)

    // The same four shared objects go to locationSearchViewModel, locationSearchProvider,
    // stopSearchViewModel, rentalLocationSearchViewModel and currentLocationSearchHandler. Each
    // call builds a new object over them.
    internal fun locationSearchViewModel() =
        app.location.search.LocationSearchViewModel(locationRepository, currentLocationService, permissionRequester, resourceService)

    internal fun fromToViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        planner.fromto.FromToViewModel(savedState, currentLocationService)

    internal fun locationSearchProvider() =
        app.location.LocationSearchProvider(locationRepository, currentLocationService, permissionRequester, resourceService)

    internal fun contactSearchViewModel() = app.contacts.ContactSearchViewModel(
        locationRepository,
        resourceService,
        app.platform.ContactAddressSearch(permissionRequester, context),
    )

    internal fun stopSearchViewModel() =
        stopsearch.StopSearchViewModel(locationRepository, currentLocationService, permissionRequester, resourceService)

    // Gets two distinct PlannerOptionsRepository objects, one inside its JourneyPlanRepository and
    // one passed directly, both wrapping the same extraPlannerOptions. A new nearby-locations
    // repository and new plan service proxies are also made per call.
    internal fun plannerViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        nl.dralara.ui.features.planner.PlannerViewModel(
            savedState,
            scheduleFormatter,
            JourneyPlanRepository(
                ProvidePlanService.provide(networkModule, retrofit),
                currentLocationService,
                journeyCache,
                analyticsService,
                PlannerOptionsRepository(extraPlannerOptions),
            ),
            resourceService,
            plannerPreferences,
            featureOnboardingPrefs,
            locationRepository,
            remoteConfigService,
            app.journey.NearbyLocationsRepository(app.di4.ProvideNearbyLocationService.provide(networkModule, retrofit)),
            developerPrefs,
            consentService,
            analyticsService,
            PlannerOptionsRepository(extraPlannerOptions),
        )

    // PlannerBaseHiltFragment's inject replaces PlannerHiltFragment's: the fields of both bases are set here.
    override fun injectPlannerFragment(fragment: nl.dralara.ui.features.planner.PlannerFragment) {
        // injectBasePlannerFragment already runs injectBaseFragment, so calling it alone covers
        // the base fields.
        injectBasePlannerFragment(fragment)
        fragment.dateRangeProvider = plannerDateRangeProvider
    }

    /** The days the planner can plan for, which its time picker offers. */
    val plannerDateRangeProvider: app.journey.PlannerDateRangeProvider by lazy {
        // Lazy, with a plan service proxy of its own, separate from the ones inside each
        // JourneyPlanRepository.
        app.journey.PlannerDateRangeProvider(ProvidePlanService.provide(networkModule, retrofit))
    }

    // BaseUserRouteFragment also starts here, so route screens get the same planner base fields as
    // the planner itself.
    override fun injectBasePlannerFragment(fragment: nl.dralara.ui.features.planner.BasePlannerFragment) {
        injectBaseFragment(fragment)
        fragment.eventLogger = appConfig
        fragment.remoteConfigService = remoteConfigService
        fragment.viewModelFactory = appPreferences
    }

    // shop2: the cart, billing, rental payment

    val paymentsRepository: app.journey.PaymentsRepository by lazy {
        // One repository shared by the cart, billing and reservation payment view models.
        app.journey.PaymentsRepository(app.di4.ProvidePaymentService.provide(networkModule, retrofit))
    }

    internal fun shoppingCartViewModel() = app.ticketing.cart.ShoppingCartViewModel(
        scheduleFormatter,
        resourceService,
        analyticsService,
        cartService,
        accountStateHolder,
        developerPrefs,
        paymentPreferences,
        paymentsRepository,
    )
    // wallet2: the ticket options of an order (FenveTo)
    override fun inject(fragment: nl.dralara.ui.features.ticketing.fenveto.FenveToFragment) {
        injectBaseFragment(fragment)
    }

    internal fun fenveToViewModel() = fenveto.FenveToViewModel(ticketingService, scheduleFormatter, resourceService, validityService)
    // planner2: the route editor's view model, shared vehicles
    internal fun userRouteViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        app.planner.userroute.UserRouteViewModel(
            savedState,
            userRouteRepository,
            resourceService,
            analyticsService,
            remoteConfigService,
            PlannerOptionsRepository(extraPlannerOptions),
        )

    internal fun nortaLioViewModel() = nortalio.NortaLioViewModel(rentalRepository, currentLocationService, resourceService)
    // rental-map: the hand-in locations map (R6) and the booking start (R4)
    override fun injectRentalHandInLocationsFragment(fragment: nl.dralara.ui.features.rental.main.hand_in.RentalHandInLocationsFragment) {
        injectSearchLocationFragment(fragment)
        fragment.openStreetMapService = openStreetMapService
        fragment.resourceService = resourceService
    }
    // location3: save a favourite stop or location (H5, H6)
    internal fun saveStopViewModel() = app.savestop.SaveStopViewModel(locationRepository)

    // Both save view models take only the shared locationRepository, the same one the search and
    // home edit screens use.
    internal fun saveLocationViewModel() = savelocation.SaveLocationViewModel(locationRepository)

    // cart: the shopping cart, add/edit ticket screens
    override fun onCartFragmentReady(fragment: nl.dralara.ui.features.ticketing.shop.cart.ShoppingCartFragment) {
        injectBaseFragment(fragment)
        fragment.formatter = scheduleFormatter
    }

    // journey3: the vehicle position (J4), the legs (J2)
    override fun injectMembers(fragment: nl.dralara.ui.features.vehicle_position.VehiclePositionFragment) {
        injectBaseFragment(fragment)
        fragment.currentLocationService = currentLocationService
        fragment.permissionHelper = permissionHelper
    }

    // payment: the billing and rental payment screens (the Adyen drop-in; its service shares the coordinator)
    val adyenPaymentCoordinator by lazy { nl.dralara.services.library.AdyenPaymentCoordinator() }

    override fun onBillingFragmentReady(fragment: nl.dralara.ui.features.ticketing.shop.billing.ShoppingCartBillingFragment) =
        injectBaseFragment(fragment)

    override fun injectRentalAdyenPaymentFragment(fragment: nl.dralara.ui.features.rental.payment.RentalAdyenPaymentFragment) =
        injectBaseFragment(fragment)

    /** The drop-in's service, as a Hilt-generated service base would inject it when it is created. */
    fun injectAdyenDropInService(service: nl.dralara.services.library.AdyenDropInService) {
        // The coordinator set here is the same lazy instance passed to
        // shoppingCartBillingViewModel and reservationPaymentViewModel, so the service and those
        // view models share one object.
        service.adyenPaymentService = adyenPaymentCoordinator
        service.moshi = moshi
        service.errorFormatter = errorMessageMapper
        service.cartSession = analyticsService
        service.ticketingPrefs = paymentPreferences
    }

    // A new KeyEncryptionHelper per view model. The coordinator, payments repository and cart
    // service are shared.
    internal fun shoppingCartBillingViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        app.ui.ticketing.ShoppingCartBillingViewModel(
            savedState, context, moshi, resourceService, analyticsService, developerPrefs,
            adyenPaymentCoordinator, paymentsRepository, cartService, KeyEncryptionHelper(context),
        )

    // Takes a reservationService proxy read fresh on this call in place of cartService, and no
    // analytics service. It shares the coordinator and payments repository with the billing view
    // model.
    internal fun reservationPaymentViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        adyen.payment.ReservationPaymentViewModel(
            savedState, context, moshi, resourceService, developerPrefs,
            adyenPaymentCoordinator, paymentsRepository, reservationService, KeyEncryptionHelper(context),
        )

    // rental-trip: the rental trip screen (R5) and its lock
    val rentalLockManager: analytics.RentalLockManager by lazy {
        // One lock manager for the component, with a KeyEncryptionHelper of its own. Each
        // rentalTripViewModel receives this same instance.
        analytics.RentalLockManager(context, appConfig, KeyEncryptionHelper(context), developerPrefs)
    }

    override fun injectRentalTripFragment(fragment: nl.dralara.ui.features.rental.main.trip.RentalTripFragment) {
        injectBaseFragment(fragment)
        fragment.settingsPermissionsService = permissionRequester
        fragment.openStreetMapService = openStreetMapService
        fragment.resourceService = resourceService
        fragment.formatter = scheduleFormatter
        fragment.buildConfig = appConfig
    }

    // A new BulletTextFormatter and a new reservationService proxy per call. The lock manager,
    // rental repository and clock are shared.
    internal fun rentalTripViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        nl.dralara.ui.features.rental.main.trip.RentalTripViewModel(
            savedState,
            analyticsService,
            resourceService,
            rentalLockManager,
            reservationService,
            rentalRepository,
            currentLocationService,
            developerPrefs,
            errorMessageMapper,
            app.text.BulletTextFormatter(resourceService),
            clock,
        )

    // planner (s3): the favourite route screens (their view model is userRouteViewModel above)
    internal fun currentLocationSearchHandler() =
        navigationargs.CurrentLocationSearchHandler(locationRepository, currentLocationService, permissionRequester, resourceService)

    // Goes through injectBasePlannerFragment, and so through injectBaseFragment, before adding the
    // resource service.
    override fun injectBaseUserRouteFragment(fragment: nl.dralara.ui.features.home.edit.route.BaseUserRouteFragment) {
        injectBasePlannerFragment(fragment)
        fragment.resourceService = resourceService
    }
    // wallet: the ticket order of a journey (person info, order placement, order status)
    override fun onTicketPersonInfoFragmentReady(fragment: nl.dralara.ui.features.ticketing.ticketingpersoninfo.TicketPersonInfoFragment) {
        injectBaseFragment(fragment)
    }

    internal fun ticketPersonInfoViewModel() = personinfo.TicketPersonInfoViewModel(resourceService)

    override fun onTicketOrderPlacementFragmentReady(fragment: nl.dralara.ui.features.ticketing.ticketingorder.TicketOrderPlacementFragment) {
        injectBaseFragment(fragment)
    }

    internal fun ticketOrderViewModel(savedState: androidx.lifecycle.SavedStateHandle) = ticketing.order.TicketOrderViewModel(
        savedState, scheduleFormatter, resourceService, ticketingService, analyticsService, accountStateHolder, developerPrefs,
    )

    override fun injectMembers(fragment: nl.dralara.ui.features.ticketing.ticketorderstatus.TicketOrderStatusFragment) =
        injectBaseFragment(fragment)

    // Builds a TipTextBuilder around its own BulletTextFormatter. Dispatchers.Default is passed in
    // as an argument.
    internal fun ticketOrderStatusViewModel() = nl.dralara.ui.features.ticketing.ticketorderstatus.TicketOrderStatusViewModel(
        paymentPreferences,
        resourceService,
        analyticsService,
        app.text.TipTextBuilder(resourceService, app.text.BulletTextFormatter(resourceService)),
        ticketingService,
        kotlinx.coroutines.Dispatchers.Default,
    )

    override fun injectRentalBookingStartFragment(fragment: nl.dralara.ui.features.rental.main.booking.RentalBookingStartFragment) {
        injectSearchLocationFragment(fragment)
        fragment.openStreetMapService = openStreetMapService
        fragment.resourceService = resourceService
    }

    // journey3: the legs (J2)
    internal fun journeyLegsViewModel() = app.journey.leg.JourneyLegsViewModel(
        journeyCache,
        app.journey.DirectionsLoader(ProvideJourneyService.provide(networkModule, retrofit), resourceService),
        scheduleFormatter,
        resourceService,
    )

    // Gets a new LocationServiceChecker per injection, alongside the shared map, permission and
    // location services.
    override fun injectJourneyLegFragment(fragment: nl.dralara.ui.features.journey.leg.JourneyLegFragment) {
        injectBaseFragment(fragment)
        fragment.openStreetMapService = openStreetMapService
        fragment.permissionHelper = permissionHelper
        fragment.settingsPermissionsService = permissionRequester
        fragment.locationServiceChecker = app.platform.LocationServiceChecker(context)
        fragment.currentLocationService = currentLocationService
        fragment.resourceService = resourceService
    }

    // shared-vehicles: pick a shared vehicle near the start or end (P8)
    override fun injectNortaLioFragment(fragment: nl.dralara.ui.features.planner.select_shared.NortaLioFragment) {
        injectBaseFragment(fragment)
        fragment.permissionHelper = permissionHelper
    }
    // add-edit-ticket: add tickets of a product, edit the tickets of a cart line
    override fun onAddTicketFragmentReady(fragment: nl.dralara.ui.features.ticketing.shop.tickets.add.CalriVikAddTicketFragment) =
        injectBaseFragment(fragment)

    override fun onEditTicketFragmentReady(fragment: nl.dralara.ui.features.ticketing.shop.tickets.edit.CalriVikEditTicketFragment) =
        injectBaseFragment(fragment)

    // Both ticket editing view models take the caller's SavedStateHandle and the shared
    // cartService, the same CartService the cart and billing screens use.
    internal fun calriVikAddTicketViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        calrivik.CalriVikAddTicketViewModel(savedState, cartService, resourceService)

    internal fun calriVikPersonalDataViewModel(savedState: androidx.lifecycle.SavedStateHandle) =
        ticketing.shop.tickets.CalriVikPersonalDataViewModel(savedState, cartService, resourceService)

    // settings: first/last-mile speed and maximum time (X2)
    internal fun speedSettingsViewModel() =
        nl.dralara.ui.features.settings.SpeedSettingsViewModel(PlannerOptionsRepository(extraPlannerOptions), resourceService)

    // Like speedSettingsViewModel, wraps the shared extraPlannerOptions in a new
    // PlannerOptionsRepository, so both settings screens and the planner go through one underlying
    // object.
    internal fun maximumTimeViewModel() =
        nl.dralara.ui.features.settings.MaximumTimeViewModel(PlannerOptionsRepository(extraPlannerOptions), resourceService)

    // map-picker: choose a location on the map (P4)
    override fun inject(fragment: nl.dralara.ui.features.mirovan.MiroVanFragment) {
        injectBaseFragment(fragment)
        fragment.currentLocationService = currentLocationService
        fragment.permissionHelper = permissionHelper
    }

    internal fun miroVanViewModel() = mirovan.MiroVanViewModel(locationRepository, resourceService)
    // rental-facilities: the rental facilities map (R2)
    val facilitiesPreferences: app.preferences.FacilitiesPreferences by lazy {
        // Built over the prefs from ProvideRentalPrefs, only when the facilities view model first
        // needs it.
        app.preferences.FacilitiesPreferences(app.di4.ProvideRentalPrefs.provide(sharedPrefsModule, context))
    }

    // New LocationServiceChecker and IntervalTimerRetriever per call; facilitiesPreferences and
    // rentalRepository are shared.
    internal fun rentalFacilitiesViewModel(savedState: androidx.lifecycle.SavedStateHandle) = app.rental.facilities.RentalFacilitiesViewModel(
        savedState, rentalRepository, resourceService, analyticsService, scheduleFormatter, facilitiesPreferences,
        app.platform.LocationServiceChecker(context), app.timer.IntervalTimerRetriever(), currentLocationService,
    )

    // Passes through injectSearchLocationFragment, so the fragment gets its base fields and the
    // permission requester before the map and resource fields.
    override fun injectRentalFacilitiesFragment(fragment: nl.dralara.ui.features.rental.main.facilities.RentalFacilitiesFragment) {
        injectSearchLocationFragment(fragment)
        fragment.openStreetMapService = openStreetMapService
        fragment.resourceService = resourceService
    }
}
