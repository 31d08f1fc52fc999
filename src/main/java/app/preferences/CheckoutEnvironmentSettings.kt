package app.preferences

/**
 * The payment provider's environment that checkout uses: Live picks the live client keys, Test the
 * test keys.
 */
enum class CheckoutEnvironmentSettings {
    Live,
    Test,
}
