package app.logging

import yl.CoroutineDispatcher
import yl.Dispatchers

/**
 * Default value of defaultProvider; returns Dispatchers.Default on each call.
 */
internal object DefaultDispatcherProvider : () -> CoroutineDispatcher {
    override fun invoke(): CoroutineDispatcher = Dispatchers.Default
}
