/*
 * Holds a snapshot of one lock connection; sensor is -1 until it is set.
 */
package app.ble.lock

import com.polidea.rxandroidble2.RxBleConnection

data class LockConnection(
    val connection: RxBleConnection,
    val battery: Int? = null,
    val swRevision: SwRevision? = null,
    val sensor: Int = -1
)
