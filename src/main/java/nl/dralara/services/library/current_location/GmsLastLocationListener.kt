/*
 * Completes a cancellable current-location request. A successful task with a non-null location
 * resumes the coroutine with that location; a failure or a null result resumes it with
 * CurrentLocationNotAvailable.
 */
package nl.dralara.services.library.current_location

import android.location.Location
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import nl.dralara.services.library.current_location.CurrentLocationError.CurrentLocationNotAvailable

internal class GmsLastLocationListener(
    private val token: CancellationTokenSource,
    private val cont: CancellableContinuation<Location>
): OnCompleteListener<Location> {
    override fun onComplete(task: Task<Location>) {
        // A successful task with a null result also falls through to the exception branch, where
        // task.exception is then null.
        task.isSuccessful
            .let { if (it) task.result else null }
            ?.let { cont.resume(it) }
            ?: cont.resumeWithException(CurrentLocationException(reason = CurrentLocationNotAvailable, cause = task.exception))
    }
}
