package app.android.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import logging.Logger

/**
 * Opens the link in the app that handles it. Without one, the messageRes toast is shown and
 * failureCallback runs.
 */
fun Activity.openUrlOrWarn(
    url: String,
    @StringRes messageRes: Int,
    failureCallback: () -> Unit = {},
) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Logger.warn(e) { "No app opens $url" }
        showToastResource(messageRes)
        failureCallback()
    }
}
