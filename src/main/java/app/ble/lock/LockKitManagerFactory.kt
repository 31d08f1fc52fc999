/*
 * Koin definition that builds a LockKitManager, taking both constructor arguments from the scope
 * by inferred type and ignoring parameters.
 */
package app.ble.lock

import org.koin.core.parameter.ParametersHolder
import bike.donkey.lockkit.LockKitManager
import org.koin.core.scope.Scope

internal object LockKitManagerFactory : Function2<Scope, ParametersHolder, LockKitManager> {
    override fun invoke(p1: Scope, p2: ParametersHolder): LockKitManager = LockKitManager(
        p1.get(),
        p1.get()
    )
}
