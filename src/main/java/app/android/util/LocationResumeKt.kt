/*
 * Fails a suspended coroutine with a CurrentLocationException marked as invalid settings, keeping
 * the given throwable as its cause.
 */
package app.android.util

import kotlin.coroutines.Continuation

import nl.dralara.services.library.current_location.CurrentLocationError
import nl.dralara.services.library.current_location.CurrentLocationException

internal fun Continuation<*>.resumeWithLocationError(
  exception: Throwable,
) {
  resumeWith(
    Result.failure(
      CurrentLocationException(
        CurrentLocationError.CurrentLocationInvalidSettings,
        exception,
      )
    )
  )
}
