/*
 * Exposes one handler that posts asynchronous messages to the main thread's looper.
 */
package app.consent

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat

object MainHandler {
    val handler: Handler = HandlerCompat.createAsync(Looper.getMainLooper())
}
