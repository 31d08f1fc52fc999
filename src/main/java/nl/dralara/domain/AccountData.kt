/*
 * Base for the kinds of account data, each reporting whether its contents are valid.
 */
package nl.dralara.domain

sealed class AccountData {
    abstract val isValid: Boolean
}
