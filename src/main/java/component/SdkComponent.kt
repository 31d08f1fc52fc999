package component

import android.content.Context
import app.ble.lock.KoinHolder
import app.ble.lock.SdkConfig
import org.koin.core.Koin

/**
 * Base of the SDK's entry point: its own Koin, read at each use from KoinHolder (so what was
 * injected lazily resolves in the Koin that runs when it is first used), and its set-up, which
 * restarts that Koin with the context and the config.
 */
abstract class SdkComponent {
    val koin: Koin
        get() = KoinHolder.koinApp.koin

    fun koinApp(): SdkComponent = this

    fun setUp(context: Context, config: SdkConfig) {
        KoinHolder.restart(context, config)
    }
}
