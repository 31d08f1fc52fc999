package adyen.payment

import app.preferences.CheckoutEnvironmentSettings
import com.adyen.checkout.core.Environment

/** The Adyen environment of a checkout setting: live payments run in Adyen's European live environment. */
val CheckoutEnvironmentSettings.environment: Environment
    get() = when (this) {
        CheckoutEnvironmentSettings.Live -> Environment.EUROPE
        CheckoutEnvironmentSettings.Test -> Environment.TEST
    }
