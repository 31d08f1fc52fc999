/*
 * Singleton facade of the SDK that forwards each callback method it overrides unchanged to a
 * LockController, and runs initialization. The controller and SdkConfig are resolved lazily from
 * the Koin application obtained when the object is initialized, so neither is fetched until first
 * used. initialize sets up the component with the config, then asks the controller to initialize
 * with the token.
 */
package app.ble.lock

import android.content.Context
import app.ble.state.ConnectedState
import app.ble.state.KeyRemoved
import app.ble.state.KeyStored
import app.ble.state.SimulatedPending
import app.ble.state.SimulatedState
import app.lock.result.SdkReady
import component.SdkComponent
import lock.status.LockStatus
import org.koin.mp.KoinPlatformTools

/*
 * Public entry point for the SDK.
 */
internal object LockSdk : SdkComponent(), Callbacks {

    /**
     * koinApp() runs at object initialization, but get<LockController> runs only on the first read
     * of lockManager.
     */
    private val lockManagerLazy: Lazy<LockController> = koinApp().let { app ->
        lazy(KoinPlatformTools.defaultLazyMode()) {
            app.koin.get<LockController>()
        }
    }

    private val lockManager: LockController
        get() = lockManagerLazy.value

    private val configLazy: Lazy<SdkConfig> = koinApp().let { app ->
        lazy(KoinPlatformTools.defaultLazyMode()) {
            app.koin.get<SdkConfig>()
        }
    }

    val config: SdkConfig
        get() = configLazy.value

    override fun onResult(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedState>) -> Unit) {
        lockManager.onResult(deviceName, onUpdate, onResult)
    }

    override fun onError(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<SimulatedPending>) -> Unit) {
        lockManager.onError(deviceName, onUpdate, onResult)
    }

    override fun onRequest(deviceName: String, key: String, passkey: String, onResult: (Result<KeyStored>) -> Unit) {
        lockManager.onRequest(deviceName, key, passkey, onResult)
    }

    override fun onComplete(deviceName: String, onUpdate: (LockStatus) -> Unit, onResult: (Result<ConnectedState>) -> Unit) {
        lockManager.onComplete(deviceName, onUpdate, onResult)
    }

    override fun onCancel(deviceName: String, onResult: (Result<KeyRemoved>) -> Unit) {
        lockManager.onCancel(deviceName, onResult)
    }

    /*
     * Initializes the SDK.
     *
     * @param context an Android context
     * @param sdkToken the SDK token
     * @param onResult called with the result of the initialization
     */
    fun initialize(
        context: Context,
        sdkToken: String,
        onResult: (Result<SdkReady>) -> Unit
    ) {
        // Reading config here resolves it before setUp runs. The controller is first resolved on
        // the next line, unless a callback method ran earlier.
        super.setUp(context, config)
        lockManager.initializeSdk(context, sdkToken, onResult)
    }
}
