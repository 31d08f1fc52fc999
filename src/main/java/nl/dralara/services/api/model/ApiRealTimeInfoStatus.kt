/*
 * Real-time states; ApiRealTimeInfo flags only Delayed and Earlier as deviations.
 */
package nl.dralara.services.api.model

public enum class ApiRealTimeInfoStatus {
  Unknown,
  OnTime,
  Delayed,
  Earlier,
  Cancelled,
}
