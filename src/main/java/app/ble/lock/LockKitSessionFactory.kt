package app.ble.lock

import aq.ParametersHolder
import dq.Scope

internal object LockKitSessionFactory : Function2<Scope, ParametersHolder, LockController> {
    /**
     * Every dependency is resolved from the scope; the parameters holder is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LockController = LockController(
        settings = p1.get(),
        apiService = p1.get(),
        lockKitManager = p1.get(),
        userSession = p1.get(),
        deviceManager = p1.get(),
    )
}
