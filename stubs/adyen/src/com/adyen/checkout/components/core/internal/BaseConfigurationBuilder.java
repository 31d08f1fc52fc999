// Stand-in for Adyen Checkout's components-core v5 (not served; only drop-in and ui-core are): the base of
// the configuration builders (the served drop-in's DropInConfiguration.Builder rests on it), in Java so
// that its fluent setters keep the library's signatures.
package com.adyen.checkout.components.core.internal;

import android.content.Context;

import com.adyen.checkout.components.core.AnalyticsConfiguration;
import com.adyen.checkout.components.core.Amount;
import com.adyen.checkout.core.Environment;

import java.util.Locale;

/**
 * Holds the shopper locale, environment, client key, amount and analytics settings for a
 * subclass's buildInternal(); each setter returns this cast to B so that chained calls keep the
 * subclass's type, and build() only hands off to buildInternal().
 */
public abstract class BaseConfigurationBuilder<C extends Configuration, B extends BaseConfigurationBuilder<C, B>> {
    private Locale shopperLocale;
    private final Environment environment;
    private final String clientKey;
    private Amount amount;
    private AnalyticsConfiguration analyticsConfiguration;

    public BaseConfigurationBuilder(Environment environment, String clientKey) {
        this((Locale) null, environment, clientKey);
    }

    public BaseConfigurationBuilder(Locale shopperLocale, Environment environment, String clientKey) {
        this.shopperLocale = shopperLocale;
        this.environment = environment;
        this.clientKey = clientKey;
    }

    public BaseConfigurationBuilder(Context context, Environment environment, String clientKey) {
        this((Locale) null, environment, clientKey);
    }

    public Locale getShopperLocale() {
        return shopperLocale;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public String getClientKey() {
        return clientKey;
    }

    public Amount getAmount() {
        return amount;
    }

    public AnalyticsConfiguration getAnalyticsConfiguration() {
        return analyticsConfiguration;
    }

    @SuppressWarnings("unchecked")
    public B setShopperLocale(Locale shopperLocale) {
        this.shopperLocale = shopperLocale;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setAmount(Amount amount) {
        this.amount = amount;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B setAnalyticsConfiguration(AnalyticsConfiguration analyticsConfiguration) {
        this.analyticsConfiguration = analyticsConfiguration;
        return (B) this;
    }

    protected abstract C buildInternal();

    public C build() {
        return buildInternal();
    }
}
