/*
 * Shared no-op callbacks and a default priority of zero.
 */
package app.ble.lock

val emptyAction: () -> Unit = UnitSupplier
val unitConsumer: (Any) -> Unit = UnitConsumer

const val DEFAULT_PRIORITY = 0
