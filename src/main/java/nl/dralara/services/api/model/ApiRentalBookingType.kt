/*
 * Booking kinds; ApiRentalBookingInfo parcels them by constant name.
 */
package nl.dralara.services.api.model

enum class ApiRentalBookingType {
    None,
    Min,
    Max,
}
