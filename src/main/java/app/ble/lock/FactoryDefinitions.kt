package app.ble.lock

import com.squareup.sqldelight.android.AndroidSqliteDriver
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/* The Koin factories KoinModules names that were not in the tree, in the style of their siblings. */

/** The e-key database, in the app's private database file. */
internal object EnvironmentFactory : (Scope, ParametersHolder) -> Environment {
    override fun invoke(scope: Scope, params: ParametersHolder): Environment =
        Environment.create(AndroidSqliteDriver(Environment.schema, scope.androidContext(), "lockkit-ekeys.db"))
}

/** The time-state store over the "lockkit-time-state-id" preferences. */
internal object MarkerFactory : (Scope, ParametersHolder) -> MarkerInterface {
    override fun invoke(scope: Scope, params: ParametersHolder): MarkerInterface =
        PrefsStateStore(scope.get(named("lockkit-time-state-id")))
}

/** The device controller, every dependency resolved by type. */
internal object AndroidCallbacksFactory : (Scope, ParametersHolder) -> AndroidCallbacks {
    override fun invoke(scope: Scope, params: ParametersHolder): AndroidCallbacks = DeviceLockController(
        scanner = scope.get(),
        keyStore = scope.get(),
        clock = scope.get(),
        device = scope.get(),
        locationSource = scope.get(),
        providers = scope.get(),
        environment = scope.get(),
    )
}
