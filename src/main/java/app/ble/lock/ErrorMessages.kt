/*
 * Uses a LockError's description, else the message, else an empty string.
 */
package app.ble.lock

import app.lock.error.LockError

fun Throwable.throwableMessage(): String {
    val description = (this as? LockError)?.description
    return nullToDefault(description, message.orEmpty())
}
