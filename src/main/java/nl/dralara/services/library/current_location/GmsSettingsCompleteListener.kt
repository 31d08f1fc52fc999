/*
 * Converts the outcome of a location settings check into a resumed coroutine. Success resumes with
 * Unit. A RESOLUTION_REQUIRED failure that carries a resolution becomes a
 * CurrentLocationResolutionException holding its IntentSender, so the caller can prompt the user.
 * Every other failure goes to resumeWithLocationError.
 */
package nl.dralara.services.library.current_location

import android.content.IntentSender
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import app.android.util.resumeWithLocationError

internal class GmsSettingsCompleteListener(
    private val cont: Continuation<Unit>
): OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(task: Task<LocationSettingsResponse>) {
        try {
            // getResult rethrows the task's failure as ApiException, so reaching the next line
            // means the settings are satisfied.
            task.getResult(ApiException::class.java)
            cont.resume(Unit)
        } catch (ex: ApiException) {
            if (ex.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                try {
                    // The cast is nullable: a resolution-required status without a
                    // ResolvableApiException, or one with no resolution, is handled as a plain
                    // error.
                    val resolvable = ex as? ResolvableApiException
                    val resolution = resolvable?.resolution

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
