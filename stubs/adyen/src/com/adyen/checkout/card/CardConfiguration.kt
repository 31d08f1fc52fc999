// Stand-in for Adyen Checkout's card component v5 (not served; only drop-in and ui-core are): the card
// form's configuration and the card {} that adds it to the checkout's configuration. The card form itself
// is not here: the billing stand-in takes no card and pays nothing.
package com.adyen.checkout.card

import com.adyen.checkout.action.core.internal.ActionHandlingPaymentMethodConfigurationBuilder
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

@Parcelize
class CardConfiguration(
    override val shopperLocale: Locale?,
    override val environment: Environment,
    override val clientKey: String,
    override val analyticsConfiguration: AnalyticsConfiguration?,
    override val amount: Amount?,
    val isHolderNameRequired: Boolean?,
    val isStorePaymentFieldVisible: Boolean?,
) : Configuration {

    class Builder(shopperLocale: Locale?, environment: Environment, clientKey: String) :
        ActionHandlingPaymentMethodConfigurationBuilder<CardConfiguration, Builder>(shopperLocale, environment, clientKey) {
        private var holderNameRequired: Boolean? = null
        private var showStorePaymentField: Boolean? = null

        fun setHolderNameRequired(isHolderNameRequired: Boolean): Builder = apply {
            holderNameRequired = isHolderNameRequired
        }

        fun setShowStorePaymentField(showStorePaymentField: Boolean): Builder = apply {
            this.showStorePaymentField = showStorePaymentField
        }

        override fun buildInternal() = CardConfiguration(
            shopperLocale, environment, clientKey, analyticsConfiguration, amount,
            holderNameRequired, showStorePaymentField,
        )
    }
}

/** Adds the card form's configuration, under the card payment method's type "scheme". */
fun CheckoutConfiguration.card(configuration: CardConfiguration.Builder.() -> Unit = {}): CheckoutConfiguration {
    val builder = CardConfiguration.Builder(shopperLocale, environment, clientKey)
    amount?.let { builder.setAmount(it) }
    analyticsConfiguration?.let { builder.setAnalyticsConfiguration(it) }
    addConfiguration("scheme", builder.apply(configuration).build())
    return this
}
