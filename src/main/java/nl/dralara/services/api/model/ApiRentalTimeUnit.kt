/*
 * Time units from Minute up to Year, in ascending order of length.
 */
package nl.dralara.services.api.model

enum class ApiRentalTimeUnit {
    Minute,
    Hour,
    Day,
    Week,
    Month,
    Year
}
