/*
 * Sealed layer of ApiJourneyLeg requiring each subtype to provide a non-null description.
 */
package nl.dralara.services.api.model

sealed class NonOvTravelLeg : ApiJourneyLeg() {
    abstract val description: String
}
