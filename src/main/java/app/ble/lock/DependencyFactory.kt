/*
 * Registers a Koin factory that builds a new BleLockController on each request from three
 * callbacks and a device string resolved through RxBleClient.
 */
package app.ble.lock

import app.lock.error.LockError
import com.polidea.rxandroidble2.RxBleClient

internal val lockModule = org.koin.dsl.module {

    factory { (connected: (RentalSession) -> Unit, device: String, failure: (LockError) -> Unit, suddenDisconnect: (String?) -> Unit) ->
        BleLockController(connected, get<RxBleClient>().getBleDevice(device), failure, suddenDisconnect)
    }
}
