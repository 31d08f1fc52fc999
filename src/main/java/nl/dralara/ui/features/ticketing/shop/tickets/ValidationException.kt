/*
 * Declares an exception type that is visible only within this module.
 */
package nl.dralara.ui.features.ticketing.shop.tickets

/**
 * It takes no message or cause, so only its type carries meaning.
 */
internal class ValidationException : Exception()
