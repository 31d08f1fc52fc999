/*
 * Lets a coroutine cancellation handler cancel a Play services token; the cancellation cause it
 * receives is ignored.
 */
package nl.dralara.services.library.current_location

import com.google.android.gms.tasks.CancellationTokenSource

internal class GmsCancelListener(
    private val token: CancellationTokenSource
): (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) = cancelRequest(cause)

    private fun cancelRequest(cause: Throwable?) = token.cancel()
}
