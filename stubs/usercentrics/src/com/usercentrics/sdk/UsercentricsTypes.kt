// Stand-in for the Usercentrics consent SDK (not served): the SDK's value types that the app uses,
// with only the members it calls. The choices are kept on the device by app.consent.UsercentricsSdk.
package com.usercentrics.sdk

/** The id of the settings the SDK loads; the stand-in keeps its choices under it. */
class UsercentricsOptions(val settingsId: String)

/** A choice for one service, by its name. */
data class UserDecision(val serviceId: String, val consent: Boolean)

/** The stored consent of one service: status is true when the user accepted it. */
data class UsercentricsServiceConsent(val name: String, val status: Boolean)

/** The answer to isReady: whether the user still has to choose, and the choices made so far. */
data class UsercentricsReadyStatus(
    val shouldCollectConsent: Boolean,
    val consents: List<UsercentricsServiceConsent>,
)

/** The TCF answer for the ad vendors: the consent per purpose id (the stand-in knows none). */
data class TCFData(val purposeConsents: Map<Int, Boolean>)

/** What the user did on a consent layer: accepted all, denied all, or closed it without a choice. */
enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, NO_INTERACTION }
