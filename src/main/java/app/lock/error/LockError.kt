/*
 * Models lock-operation failures as a closed set of throwables that callers can throw and match
 * exhaustively with when. Each case passes the sealed base a display title built from an
 * ErrorCodes value through IntegerStrings, a fixed description and an optional hint. The base
 * exposes the title as the Throwable message. Several cases share one code, so the message alone
 * cannot tell them apart and the type must.
 */
package app.lock.error

import app.ble.lock.ErrorCodes
import app.ble.lock.IntegerStrings

/**
 * Outside code can read title only through message; description and hint are public.
 */
sealed class LockError(
  private val name: String,
  private val title: String,
  public val description: String,
  public val hint: String? = null
): Throwable() {
  /**
   * message returns the title, not the description, so LocationOffError and
   * LocationPermissionError give the same message because both use ErrorCodes.LOCATION.
   */
  override val message: String
    get() = title

  /**
   * Each object is one shared instance, so as a Throwable it carries the stack trace captured when
   * the object was first initialized, not one from each throw.
   */
  public object OutOfKeysError : LockError(
    name = "OutOfKeys",
    title = IntegerStrings.toDisplayString(ErrorCodes.OUT_OF_KEYS),
    description = "App has run out of keys",
    hint = "Make sure to initialize the lock before other lock actions"
  )

  public object BluetoothOffError : LockError(
    name = "BluetoothOff",
    title = IntegerStrings.toDisplayString(ErrorCodes.BLUETOOTH_OFF),
    description = "Bluetooth needs to be ON to perform the action"
  )

  public object LocationOffError : LockError(
    name = "LocationOff",
    title = IntegerStrings.toDisplayString(ErrorCodes.LOCATION),
    description = "Location services needs to be ON to perform the action"
  )

  public object LocationPermissionError : LockError(
    name = "LocationPermission",
    title = IntegerStrings.toDisplayString(ErrorCodes.LOCATION),
    description = "Location needs to be ALLOWED to perform the action"
  )

  public object BluetoothUnauthorizedError : LockError(
    name = "BluetoothUnauthorized",
    title = IntegerStrings.toDisplayString(ErrorCodes.BLUETOOTH_UNAUTHORIZED),
    description = "Nearby devices permission needs to be ALLOWED to perform the action"
  )

  public object OfflineDuringPickupError : LockError(
    name = "OfflineDuringPickup",
    title = IntegerStrings.toDisplayString(ErrorCodes.OFFLINE_DURING_PICKUP),
    description = "First unlock requires online connection"
  )

  public object SearchTimeoutError : LockError(
    name = "SearchTimeout",
    title = IntegerStrings.toDisplayString(ErrorCodes.TIMEOUT),
    description = "Search timeout occurred while scanning for locks"
  )

  /**
   * A plain class, so two ConnectionError instances with the same hint are not equal; the hint may
   * be null.
   */
  public class ConnectionError(hint: String?) : LockError(
    name = "ConnectionError",
    title = IntegerStrings.toDisplayString(ErrorCodes.CONNECTION_ERROR),
    description = "Connection error occurred",
    hint = hint
  )

  public object ConnectionTimeoutError : LockError(
    name = "ConnectionTimeout",
    title = IntegerStrings.toDisplayString(ErrorCodes.TIMEOUT),
    description = "Connection timeout occurred while establishing the connection to the lock"
  )

  public object UnlockTimeoutError : LockError(
    name = "UnlockTimeout",
    title = IntegerStrings.toDisplayString(ErrorCodes.UNLOCK),
    description = "Unlock timeout occurred",
    hint = "This can be caused by using the wrong order of the lock actions (clearing cache)"
  )

  /**
   * Equality and toString come from originalCause, and its message becomes the hint, which is null
   * if the cause has no message. The cause is not handed to Throwable, so cause stays null.
   */
  public data class UnlockCommandError(private val originalCause: Throwable) : LockError(
    name = "UnlockCommandError",
    title = IntegerStrings.toDisplayString(ErrorCodes.UNLOCK),
    description = "Unlock command error occurred",
    hint = originalCause.message
  )

  public object LockTimeoutError : LockError(
    name = "LockTimeout",
    title = IntegerStrings.toDisplayString(ErrorCodes.LOCK),
    description = "Lock timeout occurred",
    hint = "Make sure to physically push the lever in order to lock"
  )

  public data class LockCommandError(private val originalCause: Throwable) : LockError(
    name = "LockCommandError",
    title = IntegerStrings.toDisplayString(ErrorCodes.LOCK),
    description = "Lock command error occurred",
    hint = originalCause.message
  )

  public object PostConnectionLockCheckError : LockError(
    name = "PostConnectionLockCheckFailed",
    title = IntegerStrings.toDisplayString(ErrorCodes.LOCK_CHECK),
    description = "Post connection lock check failed",
    hint = "Lock might have unexpectedly open, please make sure it is locked"
  )

  /**
   * timeSinceStart affects only data-class equality and toString; the hint text is the same for
   * every instance.
   */
  public data class ExtraLockCheckFailed(private val timeSinceStart: Long) : LockError(
    name = "ExtraLockCheckFailed",
    title = IntegerStrings.toDisplayString(ErrorCodes.LOCK_CHECK),
    description = "Extra lock check failed",
    hint = "Lock might have unexpectedly open, please make sure it is locked"
  )

  /**
   * Like ConnectionError, instances compare by identity and the hint may be null.
   */
  public class FatalError(hint: String?) : LockError(
    name = "FatalError",
    title = IntegerStrings.toDisplayString(ErrorCodes.FATAL),
    description = "Fatal error has occurred",
    hint = hint
  )

  public companion object
}
