/*
 * Provider that returns Dispatchers.Main, the UI-thread dispatcher.
 */
package app.logging

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

internal object MainDispatcherProvider : () -> MainCoroutineDispatcher {

    override fun invoke(): MainCoroutineDispatcher = Dispatchers.Main
}
