package app.android.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.widget.Toast
import androidx.annotation.StringRes
import app.platform.LocationFeature
import logging.Logger
import nl.dralara.domain.AppStore
import nl.dralara.domain.EmailMessage

/**
 * Opens the link in the app that handles it (a browser for web links). Without one, nothing opens
 * and a warning is logged.
 */
fun Activity.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Logger.warn(e) { "No app opens $url" }
    }
}

/**
 * Opens the dialer with the number of the tel: link filled in; the user still places the call.
 * Without a dialer the missingApplicationRes message is shown.
 */
fun Activity.dialPhone(url: String, @StringRes missingApplicationRes: Int) {
    try {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(this, missingApplicationRes, Toast.LENGTH_LONG).show()
    }
}

/**
 * Opens a new e-mail with the message's addresses, subject and body in the user's mail app.
 */
fun Activity.composeEmail(message: EmailMessage) {
    val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")).apply {
        putExtra(Intent.EXTRA_EMAIL, message.toAddress.toTypedArray())
        putExtra(Intent.EXTRA_CC, message.ccAddress.toTypedArray())
        putExtra(Intent.EXTRA_BCC, message.bccAddress.toTypedArray())
        message.subject?.let { putExtra(Intent.EXTRA_SUBJECT, it) }
        message.body?.let { putExtra(Intent.EXTRA_TEXT, it) }
    }
    startMailApp(intent)
}

/**
 * Opens a new e-mail from a mailto: link, e.g. "mailto:support@example.org?subject=Ticket".
 */
fun Activity.composeEmail(mailto: String) = startMailApp(Intent(Intent.ACTION_SENDTO, Uri.parse(mailto)))

private fun Activity.startMailApp(intent: Intent) {
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.warn(e) { "No mail app" }
    }
}

/**
 * Opens the app's page in the store it came from: the store app where it is installed, else the
 * store's web page.
 */
fun openStoreListing(activity: Activity, appStore: AppStore) {
    val packageName = activity.packageName
    val (storeUri, webUri) = when (appStore) {
        AppStore.PlayStore -> "market://details?id=$packageName" to
            "https://play.google.com/store/apps/details?id=$packageName"
        AppStore.AppGallery -> "appmarket://details?id=$packageName" to
            "https://appgallery.huawei.com/app/$packageName"
    }
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(storeUri)))
    } catch (e: ActivityNotFoundException) {
        activity.openUrl(webUri)
    }
}

/**
 * Opens the system screen where the user allows this app to set exact alarms (Android 12 and
 * later; earlier versions need no permission for them).
 */
fun Activity.openExactAlarmSettings() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:$packageName"))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(e) { "No exact alarm settings" }
        }
    }
}

/**
 * Opens the system page of this app, where the user grants or revokes its permissions.
 */
fun Activity.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
    try {
        startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Logger.warn(e) { "No app settings" }
    }
}

/**
 * Opens the system screen where the user allows what the feature needs: the app's notification
 * settings for notifications (Android 8 and later), else the app's own settings page.
 */
fun Activity.openPermissionSettings(feature: LocationFeature) {
    if (feature == LocationFeature.PostNotifications && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(e) { "No notification settings" }
        }
    } else {
        openAppSettings()
    }
}
