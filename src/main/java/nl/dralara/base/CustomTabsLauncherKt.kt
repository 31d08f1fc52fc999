/*
 * Opens a URL from an activity, using a custom tab when the caller asks for one and an intent for
 * it can be built, and otherwise passing the URL to openUrlOrWarn. A null URL or a failed custom
 * tab launch shows a toast with the given string resource. The callback runs only after a launch
 * that reported no failure.
 */
package nl.dralara.base

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.annotation.StringRes
import androidx.browser.customtabs.CustomTabsIntent
import app.android.util.createCustomTabsIntent
import app.android.util.openUrlOrWarn
import app.android.util.showToastResource
import logging.Logger

fun openUrl(
    activity: Activity,
    url: String?,
    useCustomTabs: Boolean,
    @StringRes messageRes: Int,
    callback: () -> Unit,
) {
    openUrlWithFallback(activity, url, useCustomTabs, messageRes, callback)
}

private fun openUrlWithFallback(
    activity: Activity,
    url: String?,
    useCustomTabs: Boolean,
    @StringRes messageRes: Int,
    callback: () -> Unit,
) {
    // A null URL ends here with a logged error and the toast, so callback is not called.
    if (url == null) {
        Logger.error { "Could not open url with custom tabs, url == null" }
        activity.showToastResource(messageRes)
        return
    }

    val customTabsIntent = createCustomTabsIntent(activity)
    // Even when useCustomTabs is true, a null result from createCustomTabsIntent sends the URL
    // down the fallback path instead.
    val customTabsAvailable = useCustomTabs && customTabsIntent != null
    if (customTabsAvailable) {
        // Here and in the fallback below, callback runs only after a successful launch.
        launchCustomTab(activity, customTabsIntent, url, messageRes) { callback() }
        return
    }

    // Fall back to normal activity
    var opened = true
    activity.openUrlOrWarn(
        url,
        messageRes,
        failureCallback = { opened = false },
    )
    if (opened) callback()
}

private fun launchCustomTab(
    activity: Activity,
    customTabs: CustomTabsIntent,
    url: String,
    @StringRes errorMessageRes: Int,
    onSuccess: () -> Unit,
): Boolean =
    try {
        customTabs.launchUrl(activity, Uri.parse(url))
        onSuccess()
        true
    } catch (exception: ActivityNotFoundException) {
        val intent: Intent = customTabs.intent
        Logger.warn(exception) { "Could not start CustomTabsIntent: ${intent.getPackage()}\"" }
        activity.baseContext.showToastResource(errorMessageRes)
        false
    }
