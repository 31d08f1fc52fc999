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

/**
 * What the user did on a consent layer: accepted all, denied all, chose service by service, or
 * closed it without a choice.
 */
enum class UsercentricsUserInteraction { ACCEPT_ALL, DENY_ALL, GRANULAR, NO_INTERACTION }

/**
 * A service of the consent settings: its name (the key of its choice), what it does, the company
 * that processes its data (its vendor), the purposes and the data it collects, and that company's
 * privacy statement.
 */
data class UsercentricsService(
    val name: String,
    val descriptionOfService: String,
    val nameOfProcessingCompany: String,
    val dataPurposes: List<String>,
    val dataCollectedList: List<String>,
    val privacyPolicyURL: String,
)

/** The consent settings that the SDK loaded: the services it asks consent for, in their order. */
class UsercentricsCMPData(val services: List<UsercentricsService>)
