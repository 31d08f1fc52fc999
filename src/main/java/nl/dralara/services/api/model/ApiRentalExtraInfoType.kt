/*
 * Extra-info categories; ApiRentalExtraInfo parcels them by constant name.
 */
package nl.dralara.services.api.model

enum class ApiRentalExtraInfoType {
    Particularities,
    OpeningHours,
    RouteDescription,
    Failure,
    SelfService,
}
