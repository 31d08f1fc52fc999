/*
 * Wraps a result callback so each result is first reported under the "Initializing" label with the
 * device name, then passed to finishJob with the callback.
 */
package app.ble.lock

internal class InitializingCallback<T>(private val owner: LockController, private val deviceName: String, private val callback: (Result<T>) -> Unit) : (Result<T>) -> Unit {
    override fun invoke(result: Result<T>) {
        owner.reportResult(result, "Initializing", deviceName)
        owner.finishJob(callback, result)
    }
}
