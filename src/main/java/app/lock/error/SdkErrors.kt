package app.lock.error

import app.ble.lock.ErrorCodes
import app.ble.lock.IntegerStrings

/** A lock action was asked for before the SDK token was verified. */
object SdkTokenMissing : LockError(
  name = "SdkTokenMissing",
  title = IntegerStrings.toDisplayString(ErrorCodes.FATAL),
  description = "SDK token is missing or not verified",
  hint = "Initialize the SDK with a valid token before other lock actions"
)

/** A lock action was asked for while another one still runs. */
object OngoingLockAction : LockError(
  name = "OngoingLockAction",
  title = IntegerStrings.toDisplayString(ErrorCodes.FATAL),
  description = "Another lock action is still running",
  hint = "Finish the running lock action before you start a new one"
)
