// Stand-in for Adyen Checkout's checkout-core v5 (not served; only drop-in and ui-core are): the locale
// to and from a language tag, as the served drop-in keeps the shopper's locale in its preferences.
package com.adyen.checkout.core.internal.util

import java.util.Locale

object LocaleUtil {
    fun toLanguageTag(locale: Locale): String = locale.toLanguageTag()

    fun fromLanguageTag(tag: String): Locale = Locale.forLanguageTag(tag)
}
