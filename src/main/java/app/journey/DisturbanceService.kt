/*
 * Forwards disturbance lookups, either one by id or a list optionally filtered by type and id, to
 * the API disturbance service.
 */
package app.journey

import nl.dralara.services.api.model.ApiDisturbanceType

class DisturbanceService(private val apiService: app.api.DisturbanceService) {
    suspend fun getDisturbances(disturbanceId: String) = apiService.getDisturbance(disturbanceId)
    suspend fun getDisturbancesOfType(type: ApiDisturbanceType?, disturbanceId: String?) = apiService.getDisturbances(disturbanceId, type)
}
