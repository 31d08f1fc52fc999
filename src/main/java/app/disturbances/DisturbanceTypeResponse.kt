package app.disturbances

/**
 * Api response for a type of disturbance
 */
data class DisturbanceTypeResponse(
    val totalDisturbances: Int,
    val disturbances: List<Any?>
)
