/*
 * Wraps a status callback so that each update is first logged at debug level with the message and
 * its description, then passed on unchanged.
 */
package app.ble.lock

import lock.status.LockStatus

internal class UpdateLogger(private val mCaller: LockController, private val mMsg: String, private val mCb: (LockStatus) -> Unit) : (LockStatus) -> Unit {
    override fun invoke(update: LockStatus) {
        mCaller.config.log(SdkConfig.LogLevel.DEBUG, "Update on $mMsg: ${update.description}")
        mCb(update)
    }
}
