package app.android.util

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import logging.Logger

/**
 * Hides the soft keyboard of the focused view (the window's own view when nothing has focus).
 */
fun FragmentActivity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    getInputMethodManager().hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Starts the intent and then runs onSuccess; when no app handles it, a toast shows the message
 * instead.
 */
fun FragmentActivity.startActivityOrWarn(
    intent: Intent,
    @StringRes messageResId: Int,
    onSuccess: () -> Unit = {},
) {
    try {
        startActivity(intent)
        onSuccess()
    } catch (e: ActivityNotFoundException) {
        showToastResource(messageResId)
    }
}

/**
 * Opens the system screen of the settings action for this app (its package as the data). Without
 * one, nothing opens and a warning is logged.
 */
fun FragmentActivity.launchAction(action: String) {
    try {
        startActivity(Intent(action, Uri.fromParts("package", packageName, null)))
    } catch (e: ActivityNotFoundException) {
        Logger.warn(e) { "No screen for $action" }
    }
}

/**
 * A back callback for the owner's lifetime. Without an activity it is returned but never called.
 */
fun FragmentActivity?.addOnBackPressedCallback(
    isEnabled: Boolean,
    owner: LifecycleOwner,
    onBackPressed: () -> Unit,
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(isEnabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    this?.onBackPressedDispatcher?.addCallback(owner, callback)
    return callback
}

/**
 * Goes back as the back button would: through the enabled callbacks, else by finishing.
 */
fun FragmentActivity.dispatchBackPress() = onBackPressedDispatcher.onBackPressed()

/**
 * Hides the status and navigation bars; a swipe from the edge shows them for a moment.
 */
fun FragmentActivity.enterFullscreen() {
    val controller = WindowCompat.getInsetsController(window, window.decorView)
    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    controller.hide(WindowInsetsCompat.Type.systemBars())
}
