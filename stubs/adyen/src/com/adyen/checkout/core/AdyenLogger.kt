// Stand-in for Adyen Checkout's checkout-core v5 (not served; only drop-in and ui-core are): the logger
// that the served drop-in writes to; it writes to Android's log from the level it was given on.
package com.adyen.checkout.core

import android.util.Log

interface AdyenLogger {
    fun shouldLog(level: AdyenLogLevel): Boolean

    fun log(level: AdyenLogLevel, tag: String, message: String, throwable: Throwable?)

    companion object {
        private var minLevel = AdyenLogLevel.NONE

        val logger: AdyenLogger = object : AdyenLogger {
            override fun shouldLog(level: AdyenLogLevel) = level.priority >= minLevel.priority

            override fun log(level: AdyenLogLevel, tag: String, message: String, throwable: Throwable?) {
                Log.println(level.priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
            }
        }

        fun setInitialLogLevel(level: AdyenLogLevel) {
            minLevel = level
        }
    }
}
