/*
 * Holds a process-wide string resolver; call initialize before reading strings.
 */
package app.ble.lock

import android.content.Context

internal object StringsHolder {
    lateinit var strings: StringResolver
        private set

    fun initialize(context: Context) {
        strings = StringResolver2(context)
    }
}
