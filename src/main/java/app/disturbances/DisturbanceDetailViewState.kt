package app.disturbances

/**
 * State for displaying single disturbance data.
 */
data class DisturbanceDetailViewState(
    val disturbanceId: String,
    val title: String,
    val subjects: List<String>
)
