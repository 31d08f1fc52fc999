/*
 * Three kinds of rental-related service: rental, parking and charging.
 */
package nl.dralara.services.api.model

enum class ApiRentalSpecific {
    Rental,
    Parking,
    Charging
}
