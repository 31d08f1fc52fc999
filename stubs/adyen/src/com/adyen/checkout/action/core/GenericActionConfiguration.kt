// Stand-in for Adyen Checkout's action-core v5 (not served; only drop-in and ui-core are): the
// configuration of the follow-up actions (redirects, 3-D Secure) that the drop-in carries; the billing
// stand-in takes no action, so it holds only the common settings.
package com.adyen.checkout.action.core

import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.BaseConfigurationBuilder
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
class GenericActionConfiguration(
    override val shopperLocale: Locale?,
    override val environment: Environment,
    override val clientKey: String,
    override val analyticsConfiguration: AnalyticsConfiguration?,
    override val amount: Amount?,
) : Configuration {

    class Builder(shopperLocale: Locale?, environment: Environment, clientKey: String) :
        BaseConfigurationBuilder<GenericActionConfiguration, Builder>(shopperLocale, environment, clientKey) {

        override fun buildInternal() =
            GenericActionConfiguration(shopperLocale, environment, clientKey, analyticsConfiguration, amount)
    }
}
