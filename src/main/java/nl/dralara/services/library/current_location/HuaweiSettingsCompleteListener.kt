/*
 * Translates an HMS location settings check into a resumed coroutine, following the same rules as
 * the Play services listener. A satisfied check resumes with Unit. A status-6 failure whose
 * exception is a ResolvableApiException with a resolution becomes a
 * CurrentLocationResolutionException carrying its IntentSender. Anything else goes to
 * resumeWithLocationError.
 */
package nl.dralara.services.library.current_location

import android.content.IntentSender
import com.huawei.hmf.tasks.OnCompleteListener
import com.huawei.hmf.tasks.Task
import com.huawei.hms.common.ApiException
import com.huawei.hms.common.ResolvableApiException
import com.huawei.hms.location.LocationSettingsResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.android.util.resumeWithLocationError

internal class HuaweiSettingsCompleteListener(
    private val cont: Continuation<Unit>
): OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            // Rethrows the task's failure as ApiException, so the resume below runs only when the
            // check succeeded.
            task.getResultThrowException(ApiException::class.java)
            cont.resume(Unit)
        } catch (ex: ApiException) {
            // 6: the settings can be fixed by showing a resolution to the user
            if (ex.getStatusCode() == 6) {
                try {
                    // Status 6 without a usable resolution falls back to the generic error path.
                    val resolvable = ex as? ResolvableApiException
                    val resolution = resolvable?.getResolution()

                    if (resolution != null) {
                        cont.resumeWithException(CurrentLocationResolutionException(resolution.intentSender, ex))
                    } else {
                        cont.resumeWithLocationError(ex)
                    }
                } catch (sendEx: IntentSender.SendIntentException) {
                    cont.resumeWithLocationError(sendEx)
                }
            } else {
                cont.resumeWithLocationError(ex)
            }
        }
    }
}
