/*
 * Mutable SDK settings: the backend host, and the minimum level at which log writes to Android's
 * Log.
 */
package app.ble.lock

import android.util.Log

data class SdkConfig(
    var environment: Host = Host.LIVE,
    var logLevel: LogLevel = LogLevel.DEBUG,
) {
    enum class Host(private val defaultUrl: String) {
        LIVE("https://api.acme.example/"),
        TEST("https://staging.acme.example/");

        /** The system property dralara.lock.host (a host, e.g. http://127.0.0.1:8080) overrides it. */
        val baseUrl: String
            get() = System.getProperty("dralara.lock.host")?.let { "$it/" } ?: defaultUrl
    }

    enum class LogLevel {
        DEBUG,
        INFO,
        ERROR,
        OFF;
    }

    fun log(desiredLevel: LogLevel, message: String) {
        // Messages below the configured level are dropped. For example, with logLevel INFO a DEBUG
        // message (ordinal 0 < 1) is skipped. With OFF every message is dropped, and a message at
        // level OFF never prints anything.
        if (desiredLevel.ordinal < logLevel.ordinal) return
        when (desiredLevel) {
            LogLevel.DEBUG -> Log.d("AcmeSdk", message)
            LogLevel.INFO -> Log.i("AcmeSdk", message)
            LogLevel.ERROR -> Log.e("AcmeSdk", message)
            else -> {}
        }
    }

    override fun toString(): String =
        "DonkeyConfig(environment=$environment, logLevel=$logLevel)"

}
