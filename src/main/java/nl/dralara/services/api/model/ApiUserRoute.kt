package nl.dralara.services.api.model

/**
 * The body that creates or updates a saved route: its ends by location id and the planner
 * options it is planned with. Modalities and the first and last mile travel by name.
 */
data class ApiUserRoute(
    val routePreviewAmount: Int,
    val departureId: String,
    val destinationId: String,
    val stopoverId: String?,
    val pathway: Int,
    val modes: List<String>,
    val processExtendedAccessibility: Boolean,
    val walkSpeed: Boolean,
    val typeOfStartTime: String,
    val typeOfEndTime: String,
)
