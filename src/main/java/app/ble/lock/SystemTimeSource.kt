/*
 * Clock2 whose now() reads wall-clock epoch milliseconds from System.currentTimeMillis.
 */
package app.ble.lock

class SystemTimeSource(private val clock: DefaultInstanceHolder, private val cache: MarkerInterface) : Clock2 {
    override fun now(): Long {
        return System.currentTimeMillis()
    }
}
