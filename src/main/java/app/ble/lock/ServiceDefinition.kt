package app.ble.lock

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import wc.e_2

/**
 * single keeps one shared instance for the container, built from the Android application context.
 */
val BLE_SERVICE = module {
    single { e_2.a(androidContext()) }
}
