/*
 * Declares two constants, WMO and WMO_ONLY, with no fields or behavior.
 */
package nl.dralara.services.api.model

enum class WmoType {
    WMO,
    WMO_ONLY,
}
