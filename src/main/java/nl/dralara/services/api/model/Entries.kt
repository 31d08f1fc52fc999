/*
 * Describes the decoded form of a JSON object that lists service entries: one Assembly value and
 * thirteen named ApiEntry values, of which only the DienstregelingAPI and ShoppingAPI entries may
 * be null. Each @Json name binds a property to its JSON key. The keys mix "API" and "Api" casing,
 * and they must match the payload exactly.
 */
package nl.dralara.services.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi reads and writes this class through EntriesJsonAdapter rather
 * than by reflection.
 */
@JsonClass(generateAdapter = true)
data class Entries(
    @Json(name = "Assembly")
    val assembly: nl.dralara.services.api.model.Assembly,
    @Json(name = "Database")
    val database: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "Configuration")
    val configuration: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "PlannerAPI")
    val plannerApi: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "IrisAPI")
    val irisAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "LocationsAPI")
    val locationsAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "RoutesAPI")
    val routesAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "TicketingAPI")
    val ticketingAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "OccupancyAPI")
    val occupancyAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "RealtimeAPI")
    val realtimeAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "ReservationsApi")
    val reservationsAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "ShareApi")
    val shareAPI: nl.dralara.services.api.model.ApiEntry,
    @Json(name = "DienstregelingAPI")
    val dienstregelingAPI: nl.dralara.services.api.model.ApiEntry?,
    @Json(name = "ShoppingAPI")
    val shoppingAPI: nl.dralara.services.api.model.ApiEntry?,
)
