package app.ble.lock

internal class InitializingCallback(private val owner: BleLockController, private val deviceName: String, private val callback: (Result<Any?>) -> Unit) : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        // The result is reported first, then passed with the callback to finishJob.
        owner.reportResult(result, "Initializing", deviceName)
        owner.finishJob(callback, result)
    }
}
