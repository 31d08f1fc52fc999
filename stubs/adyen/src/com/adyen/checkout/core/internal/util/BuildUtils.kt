// Stand-in for Adyen Checkout's checkout-core v5 (not served; only drop-in and ui-core are): tells the
// served drop-in whether the app is a debuggable build (it then logs from DEBUG on).
package com.adyen.checkout.core.internal.util

import android.content.Context
import android.content.pm.ApplicationInfo

object BuildUtils {
    fun isDebugBuild(context: Context): Boolean =
        context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
