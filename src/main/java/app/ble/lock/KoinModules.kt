/*
 * Declares the lock SDK's Koin graph. Each declaration object registers its definitions on a
 * Module, those objects are wrapped into modules at the bottom, and the modules list gathers them
 * with lockModule and BLE_SERVICE for loading. Singles are built once per container and factories
 * on every lookup. Qualified entries are found by their name string, so both sides must match.
 */
package app.ble.lock

import android.bluetooth.BluetoothAdapter
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.android.gms.location.SettingsClient
import com.polidea.rxandroidble2.RxBleClient
import okhttp3.OkHttpClient
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Its LockController comes from RentalServiceFactory, while the data module registers
 * LockController with LockKitSessionFactory.
 */
private object CoreModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            single<SdkConfig>(definition = ConfigFactory)
            single<LockController>(definition = RentalServiceFactory)
        }
    }
}

private object DeviceModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            single<Environment>(definition = EnvironmentFactory)
            single<StringResolver>(definition = DeviceClientFactory)
            single<StringsHolder>(definition = emptyModuleFactory)
            single<BluetoothAdapter?>(definition = bluetoothAdapterFactory)
            factory<RxBleClient>(definition = ScannerFactory)
            single<ActionHandler>(definition = LockApiFactory)
            single<DefaultInstanceHolder>(definition = ConstantScopeProvider)
            // This is a factory, so each lookup calls TimeStatePrefsFactory again. The qualifier
            // keeps it apart from the SDK-state SharedPreferences in the data module.
            factory<SharedPreferences>(named("lockkit-time-state-id"), definition = TimeStatePrefsFactory)
            // The bind makes this single also resolvable as Store. The SettingsStore and
            // Preferences singles bind that type as well.
            single<MarkerInterface>(definition = MarkerFactory) bind Store::class
            single<SwRevisionRepository>(definition = lockManagerFactory)
            single<EmulatorDetector>(definition = defaultStateFactory)
            single<Flags>(definition = BluetoothAdapterDefinition)
            single<SettingsStore>(definition = DeviceSessionFactory) bind Store::class
            single<DeviceCacheRepository>(definition = SessionStoreFactory)
            single<SettingsClient>(definition = DeviceMapper)
            single<Converter>(definition = LockKitManagerFactory)
            single<AndroidCallbacks>(definition = AndroidCallbacksFactory)
        }
    }
}

private object DataModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.run {
            // PreferencesStateFactory fetches this entry by the same qualifier string.
            factory<SharedPreferences>(named("lockkit-sdk-state-id"), definition = SdkStatePrefsFactory)

            single<Preferences>(definition = PreferencesStateFactory) bind Store::class

            single<Clock2>(definition = clockCacheFactory)
            single<Gson>(definition = GsonProvider)
            single<OkHttpClient.Builder>(named("coroutines_http_client"), definition = HttpTimeoutFactory)
            // ClientServiceFactory looks this resolver up by this exact qualifier, so renaming
            // either side breaks SdkApi resolution.
            single<ServiceResolver>(named("coroutines_network_client"), definition = RemoteApiClientFactory)
            // As a factory, every SdkApi request asks the resolver again.
            factory<SdkApi>(definition = ClientServiceFactory)
            single<LockController>(definition = LockKitSessionFactory)
        }
    }
}

/**
 * Unlike the other two, this module is public, and because modules omits it, it takes effect only
 * if it is loaded separately.
 */
val coreModule: Module = module(moduleDeclaration = CoreModule)
private val deviceModule: Module = module(moduleDeclaration = DeviceModule)
private val dataModule: Module = module(moduleDeclaration = DataModule)
/**
 * coreModule is left out of this list; the lock connection's factory and the location client come
 * in their own modules.
 */
val modules: List<Module> = listOf(deviceModule, dataModule, lockModule, BLE_SERVICE)
