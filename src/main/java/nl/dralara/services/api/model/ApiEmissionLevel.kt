/*
 * Rating categories for an emission; Unknown is the fallback ApiEmission uses.
 */
package nl.dralara.services.api.model

enum class ApiEmissionLevel {
    High, Medium, Low, Unknown
}
