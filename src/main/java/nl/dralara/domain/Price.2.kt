package nl.dralara.domain

import java.util.Currency

/**
 * Euro, looked up once by its ISO 4217 code.
 */
val CURRENCY_DEFAULT: Currency = Currency.getInstance("EUR")
