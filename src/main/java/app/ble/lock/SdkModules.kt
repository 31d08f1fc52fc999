package app.ble.lock

import org.koin.core.module.Module

/** The SDK's Koin modules: the core one it starts with, and the full set it restarts with. */
object SdkModules {
    fun getCoreModule(): Module = coreModule

    fun getModules(): MutableList<Module> = modules.toMutableList()
}
