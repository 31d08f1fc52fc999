/*
 * Resumes a last-location coroutine with the location an HMS task reports on success, passing a
 * null location through unchanged.
 */
package nl.dralara.services.library.current_location

import android.location.Location
import com.huawei.hmf.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class HuaweiLastLocationSuccessListener(
    private val cont: Continuation<Location?>
): OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) = resumeWithLocation(location)

    private fun resumeWithLocation(location: Location?) = cont.resume(location)
}
