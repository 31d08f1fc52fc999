/*
 * Registers the given SdkConfig as a single definition in the passed Koin module.
 */
package app.ble.lock

import org.koin.core.module.Module

internal class ServiceModuleInit(
    private val config: SdkConfig
) : (Module) -> Unit {

    override fun invoke(registry: Module) {
        registry.single { config }
    }
}
