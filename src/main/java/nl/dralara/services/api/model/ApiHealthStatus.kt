/*
 * Overall health reported in a health-check reply, one of three values.
 */
package nl.dralara.services.api.model

enum class ApiHealthStatus {
  Healthy,
  Unhealthy,
  Unknown,
}
