/*
 * Singleton no-argument callback that does nothing; it backs emptyAction.
 */
package app.ble.lock

internal object UnitSupplier : () -> Unit {
    override fun invoke() {
    }
}
