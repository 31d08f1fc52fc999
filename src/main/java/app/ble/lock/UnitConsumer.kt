/*
 * Singleton callback that accepts any value and does nothing.
 */
package app.ble.lock

internal object UnitConsumer : (Any) -> Unit {
    override fun invoke(p1: Any) {
    }
}
