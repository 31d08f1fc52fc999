// Stand-in for Huawei Mobile Services' availability check (HMS is not served): HMS is never on this
// device, so every check answers "missing"; there is no HMS dialog to show.
package com.huawei.hms.api

import android.app.Activity
import android.content.Context

class HuaweiApiAvailability private constructor() {
    fun isHuaweiMobileServicesAvailable(context: Context, minApkVersion: Int): Int = SERVICE_MISSING

    fun showErrorDialogFragment(activity: Activity, errorCode: Int, requestCode: Int): Boolean = false

    companion object {
        const val SERVICES_VERSION_CODE = 40000000
        const val SERVICE_MISSING = 1
        private val instance = HuaweiApiAvailability()

        @JvmStatic
        fun getInstance(): HuaweiApiAvailability = instance
    }
}
