/*
 * Adds an Android Context setup step to the lock Callbacks.
 */
package app.ble.lock

import android.content.Context

interface AndroidCallbacks : Callbacks {
    fun init(context: Context)
}
