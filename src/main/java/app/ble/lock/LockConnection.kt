package app.ble.lock

import og.G_2

/**
 * A sensor of -1 means no reading yet; convertSensor maps it to 3.
 */
data class LockConnection(
    val connection: G_2,
    val battery: Int? = null,
    val swRevision: SwRevision? = null,
    val sensor: Int = -1
)
