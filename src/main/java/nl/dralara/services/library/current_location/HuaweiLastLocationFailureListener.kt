/*
 * Resumes a waiting last-location coroutine with a CurrentLocationException whose reason is
 * CurrentLocationFailure and whose cause is the HMS task's failure.
 */
package nl.dralara.services.library.current_location

import android.location.Location
import com.huawei.hmf.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import nl.dralara.services.library.current_location.CurrentLocationError.CurrentLocationFailure

internal class HuaweiLastLocationFailureListener(
    private val cont: Continuation<Location?>
): OnFailureListener {
    override fun onFailure(e: Exception) = cont.resumeWithException(CurrentLocationException(reason = CurrentLocationFailure, cause = e))
}
