package extensions

import android.view.View

/**
 * Hides this view (GONE) when [condition] holds; otherwise shows it and runs [onShown] on it.
 */
inline fun <T : View> T.goneIf(condition: Boolean, onShown: T.() -> Unit = {}) {
    visibility = if (condition) View.GONE else View.VISIBLE
    if (!condition) onShown()
}
