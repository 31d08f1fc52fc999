// Stand-in for Huawei Mobile Services' API errors (com.huawei.hms.common, not served): a status
// code, and for a resolvable error the intent that would let the user fix it.
package com.huawei.hms.common

import android.app.PendingIntent

open class ApiException(private val statusCode: Int, message: String? = null) : Exception(message) {
    fun getStatusCode(): Int = statusCode
}

class ResolvableApiException(statusCode: Int, private val resolution: PendingIntent?) : ApiException(statusCode) {
    fun getResolution(): PendingIntent? = resolution
}
