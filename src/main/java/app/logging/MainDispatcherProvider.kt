package app.logging

import yl.Dispatchers
import yl.MainCoroutineDispatcher

/**
 * Default value of mainProvider; Dispatchers.Main is looked up each time mainDispatcher is read.
 */
internal object MainDispatcherProvider : () -> MainCoroutineDispatcher {

    override fun invoke(): MainCoroutineDispatcher = Dispatchers.Main
}
