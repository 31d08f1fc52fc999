/*
 * Koin module that provides a single fused location client, built from the Android context.
 */
package app.ble.lock

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import com.google.android.gms.location.LocationServices

val BLE_SERVICE = module {
    single { LocationServices.getFusedLocationProviderClient(androidContext()) }
}
