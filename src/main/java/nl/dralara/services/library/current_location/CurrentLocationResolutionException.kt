package nl.dralara.services.library.current_location

import android.content.IntentSender

/**
 * Exception that can be resolved by the given intent sender.
 */
class CurrentLocationResolutionException(
    val intentSender: IntentSender,
    cause: Throwable
) : Exception(cause)
