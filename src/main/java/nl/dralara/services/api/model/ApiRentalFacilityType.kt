/*
 * Lists the kinds of rental facility, including parking, taxi and Unknown.
 */
package nl.dralara.services.api.model

enum class ApiRentalFacilityType {
    RentalStation,
    VirtualStation,
    FreeFloating,
    Taxi,
    Parking,
    Unknown
}
