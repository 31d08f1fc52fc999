// Stand-in for Adyen Checkout's action-core v5 (not served; only drop-in and ui-core are): the base of the
// builders of configurations that can take a follow-up action; it builds the generic action configuration
// beside them. The billing stand-in takes no action, so no action kind has settings here.
package com.adyen.checkout.action.core.internal;

import android.content.Context;

import com.adyen.checkout.action.core.GenericActionConfiguration;
import com.adyen.checkout.components.core.internal.BaseConfigurationBuilder;
import com.adyen.checkout.components.core.internal.Configuration;
import com.adyen.checkout.core.Environment;

import java.util.Locale;

public abstract class ActionHandlingPaymentMethodConfigurationBuilder<C extends Configuration, B extends BaseConfigurationBuilder<C, B>>
        extends BaseConfigurationBuilder<C, B> {

    public ActionHandlingPaymentMethodConfigurationBuilder(Environment environment, String clientKey) {
        super(environment, clientKey);
    }

    public ActionHandlingPaymentMethodConfigurationBuilder(Locale shopperLocale, Environment environment, String clientKey) {
        super(shopperLocale, environment, clientKey);
    }

    public ActionHandlingPaymentMethodConfigurationBuilder(Context context, Environment environment, String clientKey) {
        super(context, environment, clientKey);
    }

    protected GenericActionConfiguration.Builder getGenericActionConfigurationBuilder() {
        GenericActionConfiguration.Builder builder =
                new GenericActionConfiguration.Builder(getShopperLocale(), getEnvironment(), getClientKey());
        builder.setAmount(getAmount());
        builder.setAnalyticsConfiguration(getAnalyticsConfiguration());
        return builder;
    }
}
