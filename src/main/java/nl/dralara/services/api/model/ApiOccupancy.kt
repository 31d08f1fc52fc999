/*
 * Six occupancy levels in declaration order, Unknown first, then Empty rising to Full.
 */
package nl.dralara.services.api.model

enum class ApiOccupancy {
    Unknown,
    Empty,
    Low,
    Medium,
    High,
    Full
}
