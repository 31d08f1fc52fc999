/*
 * Lists the funding sources, with Debit as the only value declared.
 */
package nl.dralara.services.api.model

enum class ApiFundingSource {
    Debit,
}
