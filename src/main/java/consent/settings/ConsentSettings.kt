package consent.settings

import app.lifecycle2.GdprFlags
import network.ConsentUrls
import network.HttpClient
import network.UrlBuilder
import org.json.JSONObject

class ConsentSettings {

    private var idReadAllowed: Boolean = false
    var basicConsent: Boolean = false
        private set
    var tcfString: String = ""
        private set
    var gdprApplies: Boolean = true
        private set
    var gpsAllowed: Boolean = false
        private set

    private val httpClient: HttpClient = HttpClient

    /**
     * Fetch or parse failures are dropped silently, so the previous values stay in place.
     */
    private fun loadSettings(params: Map<String, Any>) {
        try {
            parseResponse(fetchResponse(params))
        } catch (e: Exception) {
        }
    }

    private fun fetchResponse(params: Map<String, Any>): String {
        val url = UrlBuilder.build(ConsentUrls.ConsentUrl, params)
        return httpClient.fetch(url)
    }

    /**
     * Keys are read in order, so a missing key stops parsing: later fields keep their old values
     * while earlier ones are already updated.
     */
    private fun parseResponse(response: String) {
        val json = JSONObject(response)
        idReadAllowed = json.getBoolean("idReadAllowed")
        basicConsent = json.getBoolean("basicConsent")
        gpsAllowed = json.getBoolean("gpsAllowed")
    }

    /**
     * gdprApplies and tcfString change at once, but the three server-driven flags change later, on
     * another thread.
     */
    fun updateConsent(applies: Boolean, tcfString: String) {
        this.gdprApplies = applies
        this.tcfString = tcfString
        val params = mapOf(
            "gdpr" to GdprFlags.fromBoolean(applies),
            "gdpr_consent" to tcfString
        )
        // The settings request runs on its own background thread
        Thread {
            loadSettings(params)
        }.start()
    }
}
