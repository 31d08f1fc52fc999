package nl.dralara.services.api.model

/**
 * Why the server refused to activate a wallet item. Reasons this app does not know read as
 * Unknown; the name is shown to the user.
 */
enum class ActivationFailureReason {
    Unknown,
}
