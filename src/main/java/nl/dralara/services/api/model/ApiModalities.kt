/*
 * Enumerates the eight modality values, from Train to Unknown.
 */
package nl.dralara.services.api.model

enum class ApiModalities {
  Train,
  Bus,
  Tram,
  Subway,
  Ferry,
  OnDemand,
  WithSurcharge,
  Unknown
}
