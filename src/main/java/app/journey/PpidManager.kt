/*
 * Manages two stored anonymous ids: a permanent user id, created on first use and passed to
 * analytics at construction, and a PPID that exists only with consent. getPpid returns null
 * without consent, and otherwise the stored PPID or a new one from resetPpid. Without consent,
 * resetPpid instead sends a deletion request for the stored PPID and clears it.
 */
package app.journey

import analytics.AnalyticsService
import app.preferences.AppPreferences
import app.preferences.ConsentPreferences
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.LogLevel
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request

class PpidManager(private val preferencesService: AppPreferences, private val consentPreferencesService: ConsentPreferences, analyticsService: AnalyticsService) {

    init {
        analyticsService.setUserId(getOrCreatePpid())
    }

    /**
     * Overwrites the stored user id with a fresh random UUID.
     */
    fun createPpid(): String {
        return UUID.randomUUID().toString().also {
            preferencesService.anonymousUserId = it
        }
    }

    /**
     * Runs synchronously on the calling thread; every exception is caught and logged, and nothing
     * is logged when no log writer is set.
     */
    private fun sendPpidDeletion(ppid: String) {
        val url = "https://securepubads.g.doubleclick.net/user_data_deletion?ppid=$ppid&iu=AD_MANAGER_NETWORK_CODE"
        val client = OkHttpClient()
        val request = Request.Builder()
            .url(url)
            .build()
        try {
            client.newCall(request).execute().use { response ->
                Logger.writer?.let {
                    Logger.log(
                        it,
                        "92:ADS",
                        "PPID deleted, successful: ${response.isSuccessful}, code: ${response.code}",
                        null,
                        LogLevel.Warn
                    )
                }
            }
        } catch (ex: Exception) {
            Logger.writer?.let {
                Logger.log(it, "92:ADS", "PPID deleted failed: ${ex.message}", null, LogLevel.Warn)
            }
        }
    }

    fun resetPpid(): String? {
        return if (consentPreferencesService.isAccepted()) {
            UUID.randomUUID().toString().also { preferencesService.anonymousPPID = it }
        } else {
            // Block until the deletion request for the stored PPID has finished
            runBlocking {
                launch(Dispatchers.IO) {
                    val currentId = preferencesService.anonymousPPID
                    currentId?.let {
                        sendPpidDeletion(it)
                    }
                }
            }
            // Runs only after runBlocking returns, so the deletion coroutine has already read the
            // old value.
            preferencesService.anonymousPPID = null
            null
        }
    }

    fun getOrCreatePpid(): String {
        // The re-read under the lock stops two concurrent callers from each creating a different
        // id.
        return preferencesService.anonymousUserId ?: synchronized(this) {
            preferencesService.anonymousUserId ?: createPpid()
        }
    }

    fun getPpid(): String? {
        if (!consentPreferencesService.isAccepted()) return null
        return preferencesService.anonymousPPID ?: synchronized(this) {
            preferencesService.anonymousPPID ?: resetPpid()
        }
    }
}
