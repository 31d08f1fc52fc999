/*
 * An amount in cents with a currency that defaults to euro. Multiplying scales only the cents.
 */
package nl.dralara.domain

import java.util.Currency

data class Price(
    val cents: Long,
    val currency: Currency? = CURRENCY_DEFAULT,
) {
    operator fun times(amount: Int): Price = copy(cents = cents * amount)
}

val CURRENCY_DEFAULT: Currency = Currency.getInstance("EUR")
