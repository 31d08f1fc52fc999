package app.ble.lock

import com.google.android.gms.location.LocationServices
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Extension function value needing a Scope receiver; parameters is not read.
 */
internal val DeviceMapper = fun Scope.(parameters: ParametersHolder) =
    LocationServices.getSettingsClient(androidContext())
