/*
 * Turns a failed last-location task into a CurrentLocationException with reason
 * CurrentLocationFailure, keeping the task's exception as the cause, and resumes the waiting
 * coroutine with it.
 */
package nl.dralara.services.library.current_location

import android.location.Location
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import nl.dralara.services.library.current_location.CurrentLocationError.CurrentLocationFailure

internal class GmsLastLocationFailureListener(
    private val cont: Continuation<Location?>
 ): OnFailureListener {
    override fun onFailure(it: Exception) =
        cont.resumeWithException(CurrentLocationException(reason = CurrentLocationFailure, cause = it))
}
