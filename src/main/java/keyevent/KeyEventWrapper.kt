/*
 * Wraps a platform key event in an inline value class whose toString shows the wrapped event.
 */
package keyevent

import android.view.KeyEvent

/**
 * Wraps a platform [KeyEvent].
 */
@JvmInline
value class KeyEventWrapper(val nativeKeyEvent: KeyEvent) {
    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
