package app.ble.lock

import app.map.SelectMapViewState

internal val lockModule = org.koin.dsl.module {

    // Parameters are positional, so callers must pass connected, device, failure, suddenDisconnect
    // in this order.
    factory { (connected: (Any?) -> Unit, device: SelectMapViewState, failure: (Any?) -> Unit, suddenDisconnect: (Any?) -> Unit) ->
        LockConnectionListener(connected, device, failure, suddenDisconnect)
    }
}
