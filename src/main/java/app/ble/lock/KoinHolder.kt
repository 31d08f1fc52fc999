/*
 * Holds the process-wide Koin application. It starts with only the core module and no Android
 * context, and restart replaces it with a full graph built from the given context and config.
 */
package app.ble.lock

import android.content.Context
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object KoinHolder {
    var koinApp: KoinApplication = koinApplication {
        val modules = listOf(
            SdkModules.getCoreModule(),
        )
        androidLogger(Level.NONE)
        modules(modules)
    }
        private set

    fun restart(context: Context, config: SdkConfig) {
        // The old application is shut down before the new one is assigned.
        koinApp.close()

        koinApp = koinApplication {
            androidContext(context)
            allowOverride(true)
            val moduleDefinitions = SdkModules.getModules()
            // This mutates the list that getModules returns. Because overrides are allowed, the
            // config module may redefine earlier bindings.
            moduleDefinitions.add(module(moduleDeclaration = ServiceModuleInit(config)))
            androidLogger(Level.NONE)
            modules(moduleDefinitions)
        }
    }
}
