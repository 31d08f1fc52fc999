// Stand-in for PubMatic OpenWrap's SDK entry point (OpenWrap is not served): it keeps the settings
// the app gives it. There is no SDK to start, so initialize reports success at once; the stand-in
// banner still serves no ads.
package com.pubmatic.sdk.common

import android.content.Context

object OpenWrapSDK {
    var applicationInfo: POBApplicationInfo? = null
        private set
    var logLevel: LogLevel = LogLevel.Warn
        private set
    var locationAccessAllowed = true
        private set

    @JvmStatic
    fun initialize(context: Context, config: OpenWrapSDKConfig, listener: OpenWrapSDKInitializer.Listener?) {
        listener?.onSuccess()
    }

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        logLevel = level
    }

    @JvmStatic
    fun setApplicationInfo(info: POBApplicationInfo) {
        applicationInfo = info
    }

    @JvmStatic
    fun allowLocationAccess(allow: Boolean) {
        locationAccessAllowed = allow
    }

    enum class LogLevel { All, Verbose, Debug, Info, Warn, Error, Off }
}
