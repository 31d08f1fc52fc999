/*
 * Returns the app's display label from the package manager for its own package, or "unknown" if
 * the lookup throws any exception.
 */
package app.lifecycle2

import android.content.Context
import android.content.pm.ApplicationInfo

fun Context.getAppName(): String {
    return try {
        val packageManager = this.packageManager
        val applicationInfo: ApplicationInfo = packageManager.getApplicationInfo(
            this.packageName,
            0
        )
        packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: Exception) {
        return "unknown"
    }
}
