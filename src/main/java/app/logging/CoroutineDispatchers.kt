/*
 * Global access point for coroutine dispatchers. Each getter calls its replaceable provider on
 * every read, so swapping a provider affects later reads only.
 */
package app.logging

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher

object CoroutineDispatchers {

    /**
     * Assigning a new provider changes what mainDispatcher returns on its next read.
     */
    var mainProvider: () -> MainCoroutineDispatcher = MainDispatcherProvider

    var defaultProvider: () -> CoroutineDispatcher = DefaultDispatcherProvider

    var ioProvider: () -> CoroutineDispatcher = IoDispatcherProvider

    val mainDispatcher: MainCoroutineDispatcher get() = mainProvider()

    val defaultDispatcher: CoroutineDispatcher get() = defaultProvider()

    val ioDispatcher: CoroutineDispatcher get() = ioProvider()
}
