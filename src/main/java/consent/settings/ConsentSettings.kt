/*
 * Holds consent state: updateConsent stores the GDPR flag and consent string at once, then fetches
 * settings on a new thread and parses three flags from the JSON reply. A generation counter plus a
 * lock let only the newest request load.
 */
package consent.settings

import app.lifecycle2.GdprFlags
import network.ConsentUrls
import network.HttpClient
import network.UrlBuilder
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

class ConsentSettings {

    @Volatile
    private var idReadAllowed: Boolean = false
    @Volatile
    var basicConsent: Boolean = false
        private set
    @Volatile
    var tcfString: String = ""
        private set
    @Volatile
    var gdprApplies: Boolean = true
        private set
    @Volatile
    var gpsAllowed: Boolean = false
        private set

    private val settingsLock = Any()
    /**
     * Incremented once per updateConsent call; each worker compares it with the value it captured.
     */
    private val requestGeneration = AtomicInteger()

    private val httpClient: HttpClient = HttpClient

    private fun loadSettings(params: Map<String, Any>) {
        // Any exception from building the URL, fetching or parsing is swallowed, so flags not yet
        // assigned keep their previous values.
        try {
            parseResponse(fetchResponse(params))
        } catch (e: Exception) {
        }
    }

    private fun fetchResponse(params: Map<String, Any>): String {
        val url = UrlBuilder.build(ConsentUrls.ConsentUrl, params)
        return httpClient.fetch(url)
    }

    private fun parseResponse(response: String) {
        val json = JSONObject(response)
        idReadAllowed = json.getBoolean("idReadAllowed")
        basicConsent = json.getBoolean("basicConsent")
        gpsAllowed = json.getBoolean("gpsAllowed")
    }

    fun updateConsent(applies: Boolean, tcfString: String) {
        // These are set before the request starts, so readers may briefly see new values next to
        // flags from an older reply.
        this.gdprApplies = applies
        this.tcfString = tcfString
        val params = mapOf(
            "gdpr" to GdprFlags.fromBoolean(applies),
            "gdpr_consent" to tcfString
        )
        val generation = requestGeneration.incrementAndGet()
        // The settings request runs on its own background thread; requests are serialized and
        // one superseded by a newer update is skipped
        Thread {
            synchronized(settingsLock) {
                // For example, two quick calls take generations 1 and 2; if the first thread gets
                // the lock after the second increment, 2 != 1 and it loads nothing.
                if (generation == requestGeneration.get()) {
                    loadSettings(params)
                }
            }
        }.start()
    }
}
