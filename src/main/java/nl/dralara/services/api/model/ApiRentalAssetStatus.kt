/*
 * Lists the states a rental asset can report, matched from JSON by exact constant name.
 */
package nl.dralara.services.api.model

enum class ApiRentalAssetStatus {
    Available,
    Disabled,
    Reserved;
}
