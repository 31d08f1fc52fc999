/*
 * Adapts a callback that takes a sensor value and an optional software revision into one
 * LockStatus.ReadCharacteristics update passed to onUpdate.
 */
package app.ble.lock

import lock.status.LockStatus

internal class EventForwarder(private val onUpdate: (LockStatus.ReadCharacteristics) -> Unit) : (Int, String?) -> Unit {
    override fun invoke(initialSensor: Int, lockSwRevision: String?) =
        onUpdate(LockStatus.ReadCharacteristics(initialSensor, lockSwRevision))
}
