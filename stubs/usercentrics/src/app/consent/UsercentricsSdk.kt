// Stand-in for the Usercentrics consent SDK (not served), under the names the app imports: it
// keeps each service's choice on the device (SharedPreferences named after the settings id) and
// answers from there. The services of its settings (getCMPData) come from a small table here, as
// the SDK would load them for the settings id. It shows no consent screens and has no TCF vendors.
package app.consent

import android.content.Context
import android.content.SharedPreferences
import com.usercentrics.sdk.TCFData
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.UsercentricsCMPData
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsReadyStatus
import com.usercentrics.sdk.UsercentricsService
import com.usercentrics.sdk.UsercentricsServiceConsent

object UsercentricsSdk {
    private var instance: UsercentricsSdkInstance? = null

    fun initialize(context: Context, options: UsercentricsOptions) {
        val prefs = context.getSharedPreferences("usercentrics_${options.settingsId}", Context.MODE_PRIVATE)
        instance = UsercentricsSdkInstance(prefs, SETTINGS[options.settingsId].orEmpty())
    }

    /**
     * Fails until initialize has run; otherwise the user has to choose while no choice is stored.
     */
    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (Throwable) -> Unit) {
        val sdk = instance ?: return onFailure(IllegalStateException("Usercentrics is not initialized"))
        val consents = sdk.services
        onSuccess(UsercentricsReadyStatus(shouldCollectConsent = consents.isEmpty(), consents = consents))
    }

    fun instance(): UsercentricsSdkInstance =
        instance ?: throw IllegalStateException("Usercentrics is not initialized")
}

/** The settings the stand-in knows, by settings id: the services each asks consent for. */
private val SETTINGS = mapOf(
    "dralara-consent" to listOf(
        UsercentricsService(
            "DralaRa functional", "Keeps your saved places, stops, routes and journeys with the app's backend.",
            "DralaRa", listOf("Functionality"), listOf("User id", "Saved places, stops, routes and journeys"),
            "https://planner.example/privacy",
        ),
        UsercentricsService(
            "Firebase Analytics", "Measures how the app is used, so that it can be improved.",
            "Google Ireland Limited", listOf("Analytics"), listOf("App usage", "Device information", "User id"),
            "https://policies.google.com/privacy",
        ),
        UsercentricsService(
            "Google Ad Manager", "Shows advertisements in the app that match your interests.",
            "Google Ireland Limited", listOf("Advertising", "Personalisation"), listOf("Advertising id", "Device information"),
            "https://policies.google.com/privacy",
        ),
        UsercentricsService(
            "PubMatic OpenWrap", "Offers the app's advertising space to advertisers.",
            "PubMatic, Inc.", listOf("Advertising"), listOf("Advertising id", "Device information"),
            "https://pubmatic.com/legal/privacy-policy/",
        ),
    ),
)

class UsercentricsSdkInstance internal constructor(
    private val prefs: SharedPreferences,
    private val settingsServices: List<UsercentricsService>,
) {
    private val tcfListeners = mutableListOf<(TCFData) -> Unit>()

    val services: List<UsercentricsServiceConsent>
        get() = prefs.all.mapNotNull { (name, value) ->
            (value as? Boolean)?.let { UsercentricsServiceConsent(name, it) }
        }

    /**
     * Stores the services' statuses from the request and then the explicit decisions, which win.
     */
    fun saveDecisions(
        decisionsRequest: UsercentricsConsentRequest,
        consentLayer: ConsentLayer,
        servicesData: List<UserDecision>,
        consentSource: ConsentSource,
    ) {
        prefs.edit().apply {
            decisionsRequest.consentData.forEach { putBoolean(it.name, it.status) }
            servicesData.forEach { putBoolean(it.serviceId, it.consent) }
        }.apply()
        val tcfData = TCFData(purposeConsents = emptyMap())
        tcfListeners.forEach { it(tcfData) }
    }

    /** The services of the settings, whatever the user chose. */
    fun getCMPData(): UsercentricsCMPData = UsercentricsCMPData(settingsServices)

    /** The callback gets the TCF answer after each save. */
    fun onTcfDataReceived(callback: (TCFData) -> Unit) {
        tcfListeners += callback
    }
}

class UsercentricsConsentRequest(val consentData: List<UsercentricsServiceConsent>)

enum class ConsentLayer { FIRST_LAYER, SECOND_LAYER }

enum class ConsentSource { EXPLICIT, IMPLICIT }
