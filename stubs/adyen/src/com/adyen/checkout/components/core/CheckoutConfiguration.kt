// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the
// checkout's configuration, holding the configurations of the drop-in and the payment methods by key
// (the served drop-in's dropIn {} adds its own).
package com.adyen.checkout.components.core

import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
class CheckoutConfiguration(
    override val environment: Environment,
    override val clientKey: String,
    override val shopperLocale: Locale?,
    override val amount: Amount?,
    override val analyticsConfiguration: AnalyticsConfiguration?,
    private val availableConfigurations: HashMap<String, Configuration>,
) : Configuration {

    constructor(
        environment: Environment,
        clientKey: String,
        shopperLocale: Locale? = null,
        amount: Amount? = null,
        analyticsConfiguration: AnalyticsConfiguration? = null,
        config: CheckoutConfiguration.() -> Unit = {},
    ) : this(environment, clientKey, shopperLocale, amount, analyticsConfiguration, HashMap()) {
        config()
    }

    fun addConfiguration(configurationKey: String, configuration: Configuration) {
        availableConfigurations[configurationKey] = configuration
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Configuration> getConfiguration(configurationKey: String): T? =
        availableConfigurations[configurationKey] as T?
}
