package app.logging

import yl.CoroutineDispatcher
import yl.Dispatchers

/**
 * Default value of ioProvider; returns Dispatchers.IO on each call.
 */
internal object IoDispatcherProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.IO
}
