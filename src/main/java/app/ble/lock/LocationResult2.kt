/*
 * Models the outcome of a location lookup: empty, a new fix whose non-null fields override the
 * base values, or an error holding its throwable, which keeps the null defaults.
 */
package app.ble.lock

import bike.donkey.lockkit.Coordinates

sealed class LocationResult2(
    open val coordinates: Coordinates? = null,
    open val accuracy: Float? = null,
    open val time: Long? = null,
    open val isMock: Boolean = false,
) {
    object LocationEmpty : LocationResult2()
    data class New(override val coordinates: Coordinates, override val accuracy: Float, override val time: Long, override val isMock: Boolean) :
        LocationResult2()

    data class Error(val error: Throwable) : LocationResult2()
}
