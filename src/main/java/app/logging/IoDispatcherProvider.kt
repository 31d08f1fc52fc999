/*
 * Provider that returns Dispatchers.IO for blocking I/O work.
 */
package app.logging

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal object IoDispatcherProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.IO
}
