/*
 * Calls the ResolveInfoFlags overloads on Android 13 (TIRAMISU) and later, and the deprecated
 * int-flag overloads before that, so callers pass plain int flags on every version. The int is
 * widened to Long for ResolveInfoFlags.of.
 */
package app.android.util

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU

private fun Int.toResolveInfoFlags() = PackageManager.ResolveInfoFlags.of(toLong())

@Suppress("DEPRECATION")
fun PackageManager.queryActivities(intent: Intent, flags: Int = 0): List<ResolveInfo> = if (SDK_INT >= TIRAMISU) {
    queryIntentActivities(intent, flags.toResolveInfoFlags())
} else {
    queryIntentActivities(intent, flags)
}

@Suppress("DEPRECATION")
fun PackageManager.resolveActivityCompat(intent: Intent, flags: Int): ResolveInfo? = if (SDK_INT >= TIRAMISU) {
    resolveActivity(intent, flags.toResolveInfoFlags())
} else {
    resolveActivity(intent, flags)
}

@Suppress("DEPRECATION")
fun PackageManager.resolveServiceCompat(intent: Intent, flags: Int = 0): ResolveInfo? = if (SDK_INT >= TIRAMISU) {
    resolveService(intent, flags.toResolveInfoFlags())
} else {
    resolveService(intent, flags)
}
